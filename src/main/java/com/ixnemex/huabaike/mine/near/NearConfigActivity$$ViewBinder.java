/*
 * Binds NearConfigActivity's privacy radio button and its clear-location text. Both are required
 * views, and clicks on either go to onViewClicked through a debounced listener. unbind nulls both
 * fields.
 */
package com.ixnemex.huabaike.mine.near;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class NearConfigActivity$$ViewBinder<T extends com.ixnemex.huabaike.mine.near.NearConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the error raised when this id is missing from the layout.
    view = finder.findRequiredView(source, R.id.rb_near_config_privately, "field 'rbNearConfigPrivately' and method 'onViewClicked'");
    target.rbNearConfigPrivately = finder.castView(view, R.id.rb_near_config_privately, "field 'rbNearConfigPrivately'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.onViewClicked(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.tv_near_list_backclear, "field 'tvNearListBackclear' and method 'onViewClicked'");
    target.tvNearListBackclear = finder.castView(view, R.id.tv_near_list_backclear, "field 'tvNearListBackclear'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.onViewClicked(p0);
          }
        });
  }

  @Override
  public void unbind(T target) {
    // Once these are null, a late network callback in NearConfigActivity that touches the radio
    // button would throw.
    target.rbNearConfigPrivately = null;
    target.tvNearListBackclear = null;
  }
}
