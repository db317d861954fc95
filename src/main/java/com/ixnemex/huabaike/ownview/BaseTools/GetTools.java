package com.ixnemex.huabaike.ownview.BaseTools;

import android.app.Activity;

/**
 * Screen measures for the old screens.
 */
public class GetTools {

    public static int getWindowsWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
