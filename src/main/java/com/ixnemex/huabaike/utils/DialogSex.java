/*
 * A bottom-anchored, full-width dialog offering two gender choices and a cancel entry from the
 * dialog_sex layout. The three entries share this dialog's onClick, which passes the tapped view
 * to an optional PopSexClickListener. Taps on the root layout close the dialog instead.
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

public class DialogSex extends Dialog implements View.OnClickListener {
    private View view;
    private TextView tvPopSexMan;
    private TextView tvPopSexWoman;
    private TextView tvPopSexCancle;

    public DialogSex(Context context, int themeResId) {
        super(context, themeResId);

        view = LayoutInflater.from(context).inflate(R.layout.dialog_sex, null);
        tvPopSexMan = view.findViewById(R.id.tv_pop_sex_man);
        tvPopSexWoman = view.findViewById(R.id.tv_pop_sex_woman);
        tvPopSexCancle = view.findViewById(R.id.tv_pop_sex_cancle);
        // Only taps on the root layout outside the three entries land here and dismiss the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvPopSexMan.setOnClickListener(this);
        tvPopSexWoman.setOnClickListener(this);
        tvPopSexCancle.setOnClickListener(this);
        // The window width and bottom gravity are applied after setContentView, giving a
        // full-width bottom sheet.
        setContentView(view);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.pop_anim);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private PopSexClickListener listener;

    public interface PopSexClickListener {
        void setOnPopSexItemClick(View v);
    }

    public void setPopSexClickListener(PopSexClickListener listener) {
        this.listener = listener;
    }

    /**
     * The listener distinguishes the entries by the view's id. The dialog stays open unless the
     * listener dismisses it, and with no listener every entry, cancel included, does nothing.
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.setOnPopSexItemClick(view);
        }
    }
}
