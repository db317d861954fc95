/*
 * Wires the account-binding screen's views into a BindAccountActivity instance. Taps on the phone
 * row and on the three platform switches all go to its single onViewClicked handler. bind looks up
 * each view by id, casts it to the type of its field and stores it. findRequiredView and castView
 * fail with a message naming the field when a view is absent or has another type. unbind nulls the
 * same five fields.
 */
package com.ixnemex.huabaike.mine.systemconfig;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class BindAccountActivity$$ViewBinder<T extends BindAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bind_account_tel, "field 'tvBindAccountTel'");
    target.tvBindAccountTel = finder.castView(view, R.id.tv_bind_account_tel, "field 'tvBindAccountTel'");
    view = finder.findRequiredView(source, R.id.ll_bind_account_tel, "field 'llBindAccountTel' and method 'onViewClicked'");
    target.llBindAccountTel = finder.castView(view, R.id.ll_bind_account_tel, "field 'llBindAccountTel'");
    // DebouncingOnClickListener filters out a tap that comes right after another one. A quick
    // double tap therefore starts one bind, unbind or screen change rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All four listeners pass the tapped view to the same method, which tells the cases apart by
    // view id.
    view = finder.findRequiredView(source, R.id.iv_bind_account_wechat, "field 'ivBindAccountWechat' and method 'onViewClicked'");
    target.ivBindAccountWechat = finder.castView(view, R.id.iv_bind_account_wechat, "field 'ivBindAccountWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bind_account_weibo, "field 'ivBindAccountWeibo' and method 'onViewClicked'");
    target.ivBindAccountWeibo = finder.castView(view, R.id.iv_bind_account_weibo, "field 'ivBindAccountWeibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bind_account_qq, "field 'ivBindAccountQq' and method 'onViewClicked'");
    target.ivBindAccountQq = finder.castView(view, R.id.iv_bind_account_qq, "field 'ivBindAccountQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here. The click listeners stay on the views and keep their
    // reference to the target until the views themselves are released.
    target.tvBindAccountTel = null;
    target.llBindAccountTel = null;
    target.ivBindAccountWechat = null;
    target.ivBindAccountWeibo = null;
    target.ivBindAccountQq = null;
  }
}
