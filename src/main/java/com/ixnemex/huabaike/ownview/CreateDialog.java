package com.ixnemex.huabaike.ownview;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The old screens' "加载中..." progress dialog, returned not yet shown.
 */
public class CreateDialog {

    public static ProgressDialog getDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
