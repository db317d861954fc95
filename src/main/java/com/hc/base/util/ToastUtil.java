package com.hc.base.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.base.R;

/**
 * Short toasts on the application context, so they outlive the calling screen. Must be called on
 * the main thread.
 */
public class ToastUtil {

    public static void showMessage(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sign-in notice: the server's message with the task name and progress, e.g. "签到成功" and
     * "每日签到 1/7".
     */
    public static void showMessage(Context context, String current, String total, String name, String message) {
        showBottom(context, message, name + " " + current + "/" + total);
    }

    /**
     * Points notice near the bottom: the task name and the points it earned, e.g. "阅读文章" and
     * "积分+5".
     */
    public static void showMessageBottom(Context context, String name, String jifen) {
        showBottom(context, name, "积分+" + jifen);
    }

    private static void showBottom(Context context, String first, String second) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        View view = LayoutInflater.from(app).inflate(R.layout.toast_integral, null);
        TextView tvName = view.findViewById(R.id.tv_toast_integral_name);
        TextView tvNum = view.findViewById(R.id.tv_toast_integral_num);
        tvName.setText(first);
        tvNum.setText(second);
        Toast toast = new Toast(app);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
        toast.show();
    }
}
