package com.ixnemex.huabaike.gongjubao;

import android.app.Activity;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.statusbar.StatusBarUtil;

/**
 * The old screens' status bar: the app's white bar with dark icons.
 */
public class SetBarColor {

    public static void setStatusBar(Activity activity) {
        StatusBarUtil.setStatusBarColor(activity, activity.getResources().getColor(R.color.bk_w), true);
    }
}
