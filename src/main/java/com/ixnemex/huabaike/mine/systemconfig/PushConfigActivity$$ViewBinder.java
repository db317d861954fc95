/*
 * Connects the fields of PushConfigActivity to the views in its layout, and sends clicks from
 * three of those views to the activity's onViewClicked. bind looks up each required view by id,
 * casts it into the matching target field, and gives the push switch, the time row and the open
 * row a DebouncingOnClickListener. unbind sets the same six fields back to null. The activity
 * calls ButterKnife.bind(this) before it uses any of these fields.
 */
package com.ixnemex.huabaike.mine.systemconfig;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class PushConfigActivity$$ViewBinder<T extends PushConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the inflated layout, and the description string
    // is used in that error message, so renaming a field or id needs the string changed too.
    view = finder.findRequiredView(source, R.id.rb_push_config, "field 'rbPushConfig' and method 'onViewClicked'");
    target.rbPushConfig = finder.castView(view, R.id.rb_push_config, "field 'rbPushConfig'");
    // The debouncing listener drops extra clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_push_config_time, "field 'tvPushConfigTime'");
    target.tvPushConfigTime = finder.castView(view, R.id.tv_push_config_time, "field 'tvPushConfigTime'");
    view = finder.findRequiredView(source, R.id.tv_push_config_des, "field 'tvPushConfigDes'");
    target.tvPushConfigDes = finder.castView(view, R.id.tv_push_config_des, "field 'tvPushConfigDes'");
    view = finder.findRequiredView(source, R.id.ll_push_config_time, "field 'llPushConfigTime' and method 'onViewClicked'");
    target.llPushConfigTime = finder.castView(view, R.id.ll_push_config_time, "field 'llPushConfigTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_push_config_open, "field 'llPushConfigOpen' and method 'onViewClicked'");
    target.llPushConfigOpen = finder.castView(view, R.id.ll_push_config_open, "field 'llPushConfigOpen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back image is bound with no click listener, so any handling of it is outside this
    // binder.
    view = finder.findRequiredView(source, R.id.left_image_include, "field 'leftImageInclude'");
    target.leftImageInclude = finder.castView(view, R.id.left_image_include, "field 'leftImageInclude'");
  }

  /**
   * Clearing every bound field lets the views be released, and any later use of these fields would
   * hit null.
   */
  @Override public void unbind(T target) {
    target.rbPushConfig = null;
    target.tvPushConfigTime = null;
    target.tvPushConfigDes = null;
    target.llPushConfigTime = null;
    target.llPushConfigOpen = null;
    target.leftImageInclude = null;
  }
}
