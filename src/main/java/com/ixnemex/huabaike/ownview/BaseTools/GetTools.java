package com.ixnemex.huabaike.ownview.BaseTools;

import android.app.Activity;

import com.ixnemex.huabaike.utils.DisplayUtil;

/**
 * Screen measures for the old screens.
 */
public class GetTools {

    public static int getWindowsWidth(Activity activity) {
        return DisplayUtil.getScreenWidth();
    }
}
