/*
 * Wires the phone-check screen's views into the activity's fields and sends four of them to one
 * click handler. bind looks up each required view by id in the source, casts it to the field's
 * type and assigns it. For the send label, the next button, the country-code row and the back
 * icon, it also installs a listener that calls target.onViewClicked with the clicked view, so the
 * activity tells them apart by id. unbind clears all seven fields, and bind must run before the
 * activity touches any of them.
 */
package com.ixnemex.huabaike.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class CheckPhoneNumActivity$$ViewBinder<T extends com.ixnemex.huabaike.login.CheckPhoneNumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.et_check_phone, "field 'etCheckPhone'");
    target.etCheckPhone = finder.castView(view, R.id.et_check_phone, "field 'etCheckPhone'");
    view = finder.findRequiredView(source, R.id.et_check_phone_code, "field 'etCheckPhoneCode'");
    target.etCheckPhoneCode = finder.castView(view, R.id.et_check_phone_code, "field 'etCheckPhoneCode'");
    // The same view local is reused for each lookup, so every listener is attached to the view
    // found just before it.
    view = finder.findRequiredView(source, R.id.tv_check_phone_send, "field 'tvCheckPhoneSend' and method 'onViewClicked'");
    target.tvCheckPhoneSend = finder.castView(view, R.id.tv_check_phone_send, "field 'tvCheckPhoneSend'");
    // DebouncingOnClickListener folds rapid repeated taps into one doClick, so a double tap on
    // send does not fire two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_check_phone_next, "field 'btnCheckPhoneNext' and method 'onViewClicked'");
    target.btnCheckPhoneNext = finder.castView(view, R.id.btn_check_phone_next, "field 'btnCheckPhoneNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_check_phone_code, "field 'tvCheckPhoneCode'");
    target.tvCheckPhoneCode = finder.castView(view, R.id.tv_check_phone_code, "field 'tvCheckPhoneCode'");
    view = finder.findRequiredView(source, R.id.ll_check_phone_code, "field 'llCheckPhoneCode' and method 'onViewClicked'");
    target.llCheckPhoneCode = finder.castView(view, R.id.ll_check_phone_code, "field 'llCheckPhoneCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_check_phone_back, "field 'ivCheckPhoneBack' and method 'onViewClicked'");
    target.ivCheckPhoneBack = finder.castView(view, R.id.iv_check_phone_back, "field 'ivCheckPhoneBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views; any use of them after
    // unbind would meet null.
    target.etCheckPhone = null;
    target.etCheckPhoneCode = null;
    target.tvCheckPhoneSend = null;
    target.btnCheckPhoneNext = null;
    target.tvCheckPhoneCode = null;
    target.llCheckPhoneCode = null;
    target.ivCheckPhoneBack = null;
  }
}
