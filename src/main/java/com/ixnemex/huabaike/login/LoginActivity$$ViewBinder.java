/*
 * Wires the login screen's eight views into a LoginActivity. For each id, it finds the required
 * view in the given source, casts it into the matching field, and adds a debouncing click listener
 * that forwards to onViewClicked. As a result, every click on these views lands in one switch on
 * the activity, which tells them apart by id. unbind sets the same eight fields back to null, so
 * the fields are usable only between bind and unbind.
 */
package com.ixnemex.huabaike.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

/**
 * The type bound lets one binder serve LoginActivity and its subclasses, since it touches only
 * fields and the method declared on LoginActivity.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the layout lacks this id; the quoted
    // text names the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.ll_login_login, "field 'llLoginLogin' and method 'onViewClicked'");
    target.llLoginLogin = finder.castView(view, R.id.ll_login_login, "field 'llLoginLogin'");
    // ButterKnife's debouncing listener ignores a second click that arrives before its reset runs
    // on the main thread, so a fast double tap does not start the same flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view itself is passed on, which is how the single onViewClicked switch knows
        // which of the eight was tapped.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_weibo, "field 'llLoginWeibo' and method 'onViewClicked'");
    target.llLoginWeibo = finder.castView(view, R.id.ll_login_weibo, "field 'llLoginWeibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_userpass, "field 'llLoginUserpass' and method 'onViewClicked'");
    target.llLoginUserpass = finder.castView(view, R.id.ll_login_userpass, "field 'llLoginUserpass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_qq, "field 'llLoginQq' and method 'onViewClicked'");
    target.llLoginQq = finder.castView(view, R.id.ll_login_qq, "field 'llLoginQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_phone, "field 'tvLoginPhone' and method 'onViewClicked'");
    target.tvLoginPhone = finder.castView(view, R.id.tv_login_phone, "field 'tvLoginPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_agreement, "field 'tvLoginAgreement' and method 'onViewClicked'");
    target.tvLoginAgreement = finder.castView(view, R.id.tv_login_agreement, "field 'tvLoginAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_policy, "field 'tvLoginPolicy' and method 'onViewClicked'");
    target.tvLoginPolicy = finder.castView(view, R.id.tv_login_policy, "field 'tvLoginPolicy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back arrow shares the same handler; its case in onViewClicked simply finishes the
    // activity.
    view = finder.findRequiredView(source, R.id.iv_login_back, "field 'ivLoginBack' and method 'onViewClicked'");
    target.ivLoginBack = finder.castView(view, R.id.iv_login_back, "field 'ivLoginBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the eight fields that bind filled, dropping the activity's references to its
   * views; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.llLoginLogin = null;
    target.llLoginWeibo = null;
    target.llLoginUserpass = null;
    target.llLoginQq = null;
    target.tvLoginPhone = null;
    target.tvLoginAgreement = null;
    target.tvLoginPolicy = null;
    target.ivLoginBack = null;
  }
}
