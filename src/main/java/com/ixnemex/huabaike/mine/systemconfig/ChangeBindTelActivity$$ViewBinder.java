/*
 * Connects the views of the new-number screen to the fields of a ChangeBindTelActivity and sends
 * taps on the send-code text, the submit button and the area-code row to its onViewClicked. bind
 * looks up each view by resource id through the ButterKnife Finder, casts it to the field's type
 * and stores it. unbind clears the same six fields so the activity no longer holds the views.
 */
package com.ixnemex.huabaike.mine.systemconfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

public class ChangeBindTelActivity$$ViewBinder<T extends ChangeBindTelActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // The description string names the field, so the Finder can identify it if the view is
        // absent from the layout or has another type.
        target.etChangeBindPhoneNum = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_change_bind_phone_num, "field 'etChangeBindPhoneNum'"), R.id.et_change_bind_phone_num, "field 'etChangeBindPhoneNum'");
        target.etChangeBindCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_change_bind_code, "field 'etChangeBindCode'"), R.id.et_change_bind_code, "field 'etChangeBindCode'");
        // One View local is reused for each clickable view: it is looked up once, cast into its
        // field, and then given its listener.
        View view = (View) finder.findRequiredView(source, R.id.tv_change_bind_send_code, "field 'tvChangeBindSendCode' and method 'onViewClicked'");
        target.tvChangeBindSendCode = (TextView) finder.castView(view, R.id.tv_change_bind_send_code, "field 'tvChangeBindSendCode'");
        // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap does not
        // send two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on because onViewClicked switches on its id to choose
                // the action.
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_change_bind_submit, "field 'btnChangeBindSubmit' and method 'onViewClicked'");
        target.btnChangeBindSubmit = (Button) finder.castView(view, R.id.btn_change_bind_submit, "field 'btnChangeBindSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvChangeBindCode = (TextViewFont) finder.castView((View) finder.findRequiredView(source, R.id.tv_change_bind_code, "field 'tvChangeBindCode'"), R.id.tv_change_bind_code, "field 'tvChangeBindCode'");
        view = (View) finder.findRequiredView(source, R.id.ll_change_bind_code, "field 'llChangeBindCode' and method 'onViewClicked'");
        target.llChangeBindCode = (LinearLayout) finder.castView(view, R.id.ll_change_bind_code, "field 'llChangeBindCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Resets exactly the fields that bind filled; the listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.etChangeBindPhoneNum = null;
        target.etChangeBindCode = null;
        target.tvChangeBindSendCode = null;
        target.btnChangeBindSubmit = null;
        target.tvChangeBindCode = null;
        target.llChangeBindCode = null;
    }
}
