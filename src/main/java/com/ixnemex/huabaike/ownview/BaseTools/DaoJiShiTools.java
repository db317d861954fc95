package com.ixnemex.huabaike.ownview.BaseTools;

import android.widget.TextView;

import com.ixnemex.huabaike.utils.CountdownUtil;

/**
 * The old screens' 60-second countdown on the "get code" button; {@link #execute()} starts it.
 */
public class DaoJiShiTools extends CountdownUtil {

    public DaoJiShiTools(TextView textView) {
        super(textView, 60 * 1000, 1000);
    }

    public void execute() {
        start();
    }
}
