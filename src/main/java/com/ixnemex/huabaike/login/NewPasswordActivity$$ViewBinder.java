/*
 * Binds NewPasswordActivity's two password inputs, its confirm button and its back arrow by id
 * from the given source. Only the button and the arrow get debouncing click listeners, which
 * forward to onViewClicked. The text fields are only assigned and are read when the button is
 * clicked. unbind sets all four fields to null.
 */
package com.ixnemex.huabaike.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class NewPasswordActivity$$ViewBinder<T extends NewPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // No listener is attached to either input; onViewClicked reads their text when the confirm
    // button is pressed.
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.et_new_password, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.et_new_password_sure, "field 'etNewPasswordSure'");
    target.etNewPasswordSure = finder.castView(view, R.id.et_new_password_sure, "field 'etNewPasswordSure'");
    // The confirm button and back arrow share one handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_new_password, "field 'btnNewPassword' and method 'onViewClicked'");
    target.btnNewPassword = finder.castView(view, R.id.btn_new_password, "field 'btnNewPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_new_password_back, "field 'ivNewPasswordBack' and method 'onViewClicked'");
    target.ivNewPasswordBack = finder.castView(view, R.id.iv_new_password_back, "field 'ivNewPasswordBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the activity's four references are cleared; any listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.etNewPassword = null;
    target.etNewPasswordSure = null;
    target.btnNewPassword = null;
    target.ivNewPasswordBack = null;
  }
}
