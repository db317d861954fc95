/*
 * Wires the nickname input from the inflated layout into NicknameActivity when bound, failing if
 * that view is absent, and clears the reference again on unbind so the view can be released.
 */
package com.ixnemex.huabaike.mine.editprofile;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

public class NicknameActivity$$ViewBinder<T extends NicknameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.etNickname = finder.castView((View) finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'"), R.id.et_nickname, "field 'etNickname'");
  }

  @Override
  public void unbind(T target) {
    target.etNickname = null;
  }
}
