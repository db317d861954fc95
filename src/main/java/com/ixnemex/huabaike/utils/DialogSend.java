/*
 * A bottom-anchored, full-width dialog with three text choices and an image cancel button from the
 * dialog_main_send layout. The constructor routes all four controls through this dialog's onClick,
 * which forwards the clicked view to an optional PopMainSendClickListener. The root layout's own
 * click handler, attached last, dismisses the dialog when the tap misses every control.
 */
package com.ixnemex.huabaike.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnemex.huabaike.R;

public class DialogSend extends Dialog implements View.OnClickListener {
    private View view_bk;
    private TextView tv_main_send_flower;
    private TextView tv_main_send_community;
    private TextView tv_main_send_reward;
    private ImageView iv_main_send_cancle;

    public DialogSend(Context context, int themeResId) {
        super(context, themeResId);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_main_send, null);
        view_bk = view.findViewById(R.id.view_bk);
        tv_main_send_flower = view.findViewById(R.id.tv_main_send_flower);
        tv_main_send_community = view.findViewById(R.id.tv_main_send_community);
        tv_main_send_reward = view.findViewById(R.id.tv_main_send_reward);
        iv_main_send_cancle = view.findViewById(R.id.iv_main_send_cancle);

        tv_main_send_flower.setOnClickListener(this);
        tv_main_send_community.setOnClickListener(this);
        tv_main_send_reward.setOnClickListener(this);
        iv_main_send_cancle.setOnClickListener(this);
        // The content view must be set before the window attributes are changed. The window is
        // widened to full width and pinned to the bottom with the pop_anim animation.
        setContentView(view);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.pop_anim);
        getWindow().setGravity(Gravity.BOTTOM);

        // Taps on the root layout that miss the four controls close the dialog.
        view.setOnClickListener(v -> dismiss());
    }

    private PopMainSendClickListener listener;

    public interface PopMainSendClickListener {
        void setOnPopMainSendClick(View v);
    }

    /**
     * A later call replaces any earlier listener. Passing null leaves every control inert.
     */
    public void setPopMainSendClickListener(PopMainSendClickListener listener) {
        this.listener = listener;

    }

    /**
     * The cancel image is forwarded like the three choices rather than dismissing directly. The
     * listener must call dismiss for any of them if the dialog should close.
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.setOnPopMainSendClick(view);
        }
    }
}
