/*
 * Builds confirm dialogs from one layout. Every public method ends in showAlertDialogTip, which
 * fills or hides each text line, sets the button labels with defaults and sizes the window to 80%
 * of the screen width. The login helpers and delDialog fix some of the labels and leave the cancel
 * button without a callback.
 */
package com.ixnemex.huabaike.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.LoginActivity;

/**
 * 通用提示框：登录提示、删除确认、带标题/说明的确认框。
 */
public class UtilDialog {

    /**
     * 点击确认按钮的回调
     */
    public interface ConfirmListener {
        void onConfirmClick();
    }

    /**
     * 未登录提示，确认后打开登录页
     */
    public static void login(final Context context) {
        // On confirm, LoginActivity is started from the same context that showed the dialog.
        login(context, () -> context.startActivity(new Intent(context, LoginActivity.class)));
    }

    /**
     * 未登录提示，确认后交给 listener（由调用方决定如何打开登录页）
     */
    public static void login(Context context, ConfirmListener listener) {
        showAlertDialog(context, "提示", "您还未登录，是否去登录？", "取消", "去登录", null, listener);
    }

    /**
     * 删除确认：取消 + confirm 文字的按钮
     */
    public static void delDialog(Context context, String title, String msg, String confirm, ConfirmListener listener) {
        // Cancel has no listener, so it only closes the dialog.
        showAlertDialog(context, title, msg, "取消", confirm, null, listener);
    }

    /**
     * 确认框。标题为空时不显示标题；点击任一按钮先关闭对话框，再回调对应监听（可为 null）。
     */
    public static Dialog showAlertDialog(Context context, String title, CharSequence msg, String cancel, String confirm,
                                         View.OnClickListener cancelListener, ConfirmListener confirmListener) {
        // Passing null for both tips hides both extra lines.
        return showAlertDialogTip(context, title, msg, null, null, cancel, confirm, cancelListener, confirmListener);
    }

    /**
     * 带两行补充说明的确认框：tip 为加粗的一行（如商品名），tip2 为灰色小字说明；为空的行不显示。
     */
    public static Dialog showAlertDialogTip(Context context, String title, CharSequence msg, String tip, String tip2,
                                            String cancel, String confirm,
                                            final View.OnClickListener cancelListener, final ConfirmListener confirmListener) {
        // Each call builds a new Dialog; the returned instance lets callers dismiss it themselves.
        final Dialog dialog = new Dialog(context, R.style.dialog_util_alert);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_util_alert, null);
        TextView tvTitle = view.findViewById(R.id.tv_dialog_util_title);
        TextView tvMsg = view.findViewById(R.id.tv_dialog_util_msg);
        TextView tvTip = view.findViewById(R.id.tv_dialog_util_tip);
        TextView tvTip2 = view.findViewById(R.id.tv_dialog_util_tip2);
        TextView tvCancel = view.findViewById(R.id.tv_dialog_util_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_dialog_util_confirm);
        setOrHide(tvTitle, title);
        setOrHide(tvMsg, msg);
        setOrHide(tvTip, tip);
        setOrHide(tvTip2, tip2);
        // A null or empty label falls back to 取消 for cancel and 确定 for confirm.
        tvCancel.setText(TextUtils.isEmpty(cancel) ? "取消" : cancel);
        tvConfirm.setText(TextUtils.isEmpty(confirm) ? "确定" : confirm);
        tvCancel.setOnClickListener(v -> {
            // Dismissing before the callback means a listener that opens another dialog or screen
            // finds this one already closed.
            dialog.dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirmClick();
            }
        });
        dialog.setContentView(view);
        // Tapping outside closes the dialog without calling either listener.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // A 1080px-wide screen gives an 864px-wide dialog; the height stays as the style and
            // layout decide.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(params);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Null or empty text hides the view with GONE, so it takes up no space.
     */
    private static void setOrHide(TextView textView, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }
}
