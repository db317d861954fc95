/*
 * A bottom-anchored, full-width dialog with two action entries and a cancel entry. The isSelf flag
 * passed to the constructor decides whether the first entry and its divider line appear. Clicks on
 * the three text entries go to this dialog's onClick, which forwards the clicked view to an
 * optional PopMybkClickListener. Taps on the root layout dismiss the dialog.
 */
package com.ixnemex.huabaike.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixnemex.huabaike.R;

public class DialogMybk extends Dialog implements View.OnClickListener {
    private View view;
    private TextView tv_pop_mybk;
    private TextView tv_pop_mybk_big;
    private View view_line;
    private TextView tv_pop_mybk_cancle;

    /**
     * This field is only stored. Visibility is decided once in the constructor from the argument
     * of the same name, so reassigning this field later changes nothing on screen.
     */
    private boolean isSelf;

    public DialogMybk(Context context, int themeResId, boolean isSelf) {
        super(context, themeResId);
        this.isSelf = isSelf;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_my_bk, null);
        tv_pop_mybk = view.findViewById(R.id.tv_pop_mybk);
        tv_pop_mybk_big = view.findViewById(R.id.tv_pop_mybk_big);
        view_line = view.findViewById(R.id.view_line);
        tv_pop_mybk_cancle = view.findViewById(R.id.tv_pop_mybk_cancle);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_pop_mybk.setOnClickListener(this);
        tv_pop_mybk_big.setOnClickListener(this);
        tv_pop_mybk_cancle.setOnClickListener(this);

        // GONE, not INVISIBLE, removes the entry and its line from layout. The remaining entries
        // then close up with no empty gap.
        if (isSelf) {
            tv_pop_mybk.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        } else {
            tv_pop_mybk.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }

        // The window width and gravity are set after the content view, so the sheet spans the
        // screen and sits at the bottom.
        setContentView(view);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.pop_anim);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private PopMybkClickListener listener;

    public interface PopMybkClickListener {
        void setOnPopMybkItemClick(View v);
    }

    public void setPopMybkClickListener(PopMybkClickListener listener) {
        this.listener = listener;
    }

    /**
     * The clicked view is passed on unchanged, even when its entry is hidden. The dialog is not
     * dismissed here, so the listener must close it if needed. Without a listener, taps on entries
     * are ignored.
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.setOnPopMybkItemClick(view);
        }
    }
}
