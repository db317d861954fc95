/*
 * Binds the phone login screen's views into PhoneLoginActivity's package-private fields and routes
 * four of them to its single onViewClicked(View) handler. bind looks up each id in the source,
 * casts the view to the field's type and assigns it. Each clickable view gets a debouncing
 * listener that passes the clicked view on, so the activity tells them apart by id. unbind only
 * nulls the seven fields.
 */
package com.ixnemex.huabaike.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

public class PhoneLoginActivity$$ViewBinder<T extends PhoneLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given description when the id is missing, so every one of
    // these views must exist in the inflated layout; castView then checks the declared type.
    target.etPhoneLoginPhoneNum = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.et_phone_login_phone_num, "field 'etPhoneLoginPhoneNum'"), R.id.et_phone_login_phone_num, "field 'etPhoneLoginPhoneNum'");
    target.etPhoneLoginCode = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.et_phone_login_code, "field 'etPhoneLoginCode'"), R.id.et_phone_login_code, "field 'etPhoneLoginCode'");
    View view;
    // One lookup serves both the field and the click listener, which is why the description names
    // both.
    view = (View) finder.findRequiredView(source, R.id.tv_phone_login_send_code, "field 'tvPhoneLoginSendCode' and method 'onViewClicked'");
    target.tvPhoneLoginSendCode = (TextView) finder.castView(view, R.id.tv_phone_login_send_code, "field 'tvPhoneLoginSendCode'");
    // DebouncingOnClickListener filters rapid repeated taps before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_phone_login_login, "field 'btnPhoneLoginLogin' and method 'onViewClicked'");
    target.btnPhoneLoginLogin = (TextView) finder.castView(view, R.id.btn_phone_login_login, "field 'btnPhoneLoginLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_phone_login_back, "field 'ivPhoneLoginBack' and method 'onViewClicked'");
    target.ivPhoneLoginBack = (ImageView) finder.castView(view, R.id.iv_phone_login_back, "field 'ivPhoneLoginBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // tvPhoneLoginCode only shows the region code and gets no listener; taps for choosing a code
    // go to llPhoneLoginCode below.
    target.tvPhoneLoginCode = (TextViewFont) finder.castView((View)finder.findRequiredView(source, R.id.tv_phone_login_code, "field 'tvPhoneLoginCode'"), R.id.tv_phone_login_code, "field 'tvPhoneLoginCode'");
    view = (View) finder.findRequiredView(source, R.id.ll_phone_login_code, "field 'llPhoneLoginCode' and method 'onViewClicked'");
    target.llPhoneLoginCode = (LinearLayout) finder.castView(view, R.id.ll_phone_login_code, "field 'llPhoneLoginCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigned, so the activity keeps no view references
    // afterwards; the click listeners already set on the views are not removed.
    target.etPhoneLoginPhoneNum = null;
    target.etPhoneLoginCode = null;
    target.tvPhoneLoginSendCode = null;
    target.btnPhoneLoginLogin = null;
    target.ivPhoneLoginBack = null;
    target.tvPhoneLoginCode = null;
    target.llPhoneLoginCode = null;
  }
}
