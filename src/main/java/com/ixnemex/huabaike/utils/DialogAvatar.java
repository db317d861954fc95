/*
 * A bottom-anchored, full-width dialog offering three text choices read from the dialog_avatar
 * layout. The constructor wires each choice to this dialog's own onClick, which hands the tapped
 * view to an optional PopAvatarClickListener. Tapping the root layout dismisses the dialog.
 * Tapping a choice never dismisses it by itself, so closing after a choice is left to the
 * listener.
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

public class DialogAvatar extends Dialog implements View.OnClickListener {

    private View view;
    private TextView tvChoicePopTakePhoto;
    private TextView tvChoicePopPhotoAlbum;
    private TextView tvChoicePopCancle;

    public DialogAvatar(Context context, int themeResId) {
        super(context, themeResId);

        view = LayoutInflater.from(context).inflate(R.layout.dialog_avatar, null);
        tvChoicePopTakePhoto = view.findViewById(R.id.tv_choice_pop_take_photo);
        tvChoicePopPhotoAlbum = view.findViewById(R.id.tv_choice_pop_photo_album);
        tvChoicePopCancle = view.findViewById(R.id.tv_choice_pop_cancle);
        // Only taps that land on the root layout, outside the three choices, reach this handler
        // and close the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvChoicePopTakePhoto.setOnClickListener(this);
        tvChoicePopPhotoAlbum.setOnClickListener(this);
        tvChoicePopCancle.setOnClickListener(this);

        setContentView(view);
        // The window attributes are changed after setContentView. The width is widened to the full
        // parent, and the gravity then pins the dialog to the bottom edge.
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.pop_anim);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private PopAvatarClickListener listener;

    public interface PopAvatarClickListener {
        void setOnPopAvatarItemClick(View v);
    }

    public void setPopAvatarClickListener(PopAvatarClickListener listener) {
        this.listener = listener;
    }

    /**
     * The listener receives the clicked view itself, so callers tell the choices apart by its id.
     * With no listener set, the cancel entry does nothing either.
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.setOnPopAvatarItemClick(view);
        }
    }
}
