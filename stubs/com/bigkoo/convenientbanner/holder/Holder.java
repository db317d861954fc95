// Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner.holder): builds one page's view
// (createView) and then fills it with that page's data (UpdateUI).
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
