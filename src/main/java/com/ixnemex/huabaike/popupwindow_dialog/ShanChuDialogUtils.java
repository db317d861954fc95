/*
 * Shows a standard confirm dialog with a title, message and positive-button text chosen by the
 * caller, plus a fixed "取消" button. Only the positive button reaches the caller's OkListener;
 * cancel just closes the dialog.
 */
package com.ixnemex.huabaike.popupwindow_dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ShanChuDialogUtils {

    public interface OkListener {
        void onOkClick();
    }

    /**
     * 参数1：context，参数2，title字，参数3，内容字，参数4，确定的字，参数5，接口监听事件。
     * @param context
     * @param biaoti
     * @param neirong
     * @param ok
     * @param listener
     */
    public static void createShanChuDialog(Context context, String biaoti, String neirong, String ok, final OkListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(biaoti)
                .setMessage(neirong)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is called without a null check, so callers must pass one;
                        // AlertDialog closes itself after either button.
                        listener.onOkClick();
                    }
                })
                .setNegativeButton("取消", null);
        builder.create().show();
    }
}
