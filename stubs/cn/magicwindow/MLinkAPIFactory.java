// Stand-in for the MagicWindow deep-link SDK (cn.magicwindow): hands out an MLink that finds no
// deep link.
package cn.magicwindow;

import android.content.Context;

public class MLinkAPIFactory {

    public static MLink createAPI(Context context) {
        return new MLink();
    }
}
