package com.hc.base.util;

import android.app.Activity;
import android.content.Context;

import com.hc.base.R;
import com.hc.base.wedgit.LoadingDialog;

/**
 * Creates, shows and hides the blocking loading dialog. Start and stop accept null and ignore
 * repeated calls.
 */
public class LoadingUtil {

    public static LoadingDialog creatLoadingDialog(Context context) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.loading_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void startLoading(LoadingDialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        Context context = dialog.getContext();
        // A dialog whose activity is closing cannot be shown.
        Activity activity = LoadingDialog.findActivity(context);
        if (activity != null && activity.isFinishing()) {
            return;
        }
        dialog.show();
    }

    public static void stopLoading(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
