/*
 * Wires the order detail screen's ten view fields from its layout and attaches click handling to
 * the copy and cancel views. Both of those views forward clicks to the activity's single
 * onViewClicked method. unbind clears the ten fields again. The activity tells the two clicks
 * apart by view ID, so the IDs bound here must match the cases in onViewClicked.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView throws, with the quoted description in its message, when the layout
    // has no view with that ID, so every listed view must exist in the layout.
    View view;
    view = finder.findRequiredView(source, R.id.tv_orders_detail_state, "field 'tvOrdersDetailState'");
    target.tvOrdersDetailState = finder.castView(view, R.id.tv_orders_detail_state, "field 'tvOrdersDetailState'");
    view = finder.findRequiredView(source, R.id.tv_orders_detail_name, "field 'tvOrdersDetailName'");
    target.tvOrdersDetailName = finder.castView(view, R.id.tv_orders_detail_name, "field 'tvOrdersDetailName'");
    view = finder.findRequiredView(source, R.id.tv_orders_detail_phone, "field 'tvOrdersDetailPhone'");
    target.tvOrdersDetailPhone = finder.castView(view, R.id.tv_orders_detail_phone, "field 'tvOrdersDetailPhone'");
    view = finder.findRequiredView(source, R.id.tv_orders_detail_address, "field 'tvOrdersDetailAddress'");
    target.tvOrdersDetailAddress = finder.castView(view, R.id.tv_orders_detail_address, "field 'tvOrdersDetailAddress'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.tv_orders_detail_orders_num, "field 'tvOrdersDetailOrdersNum'");
    target.tvOrdersDetailOrdersNum = finder.castView(view, R.id.tv_orders_detail_orders_num, "field 'tvOrdersDetailOrdersNum'");
    // The description names both the field and the method because this view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.tv_orders_detail_orders_copy, "field 'tvOrdersDetailOrdersCopy' and method 'onViewClicked'");
    target.tvOrdersDetailOrdersCopy = finder.castView(view, R.id.tv_orders_detail_orders_copy, "field 'tvOrdersDetailOrdersCopy'");
    // DebouncingOnClickListener ignores further clicks until the previous click's reset has run on
    // the main thread, so a rapid double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_orders_detail_orders_time, "field 'tvOrdersDetailOrdersTime'");
    target.tvOrdersDetailOrdersTime = finder.castView(view, R.id.tv_orders_detail_orders_time, "field 'tvOrdersDetailOrdersTime'");
    // Follows the same pattern as the copy view: a field assignment plus a forwarded, debounced
    // click.
    view = finder.findRequiredView(source, R.id.tv_orders_detail_cancle, "field 'tvOrdersDetailCancle' and method 'onViewClicked'");
    target.tvOrdersDetailCancle = finder.castView(view, R.id.tv_orders_detail_cancle, "field 'tvOrdersDetailCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
  }

  @Override
  public void unbind(T target) {
    target.tvOrdersDetailState = null;
    target.tvOrdersDetailName = null;
    target.tvOrdersDetailPhone = null;
    target.tvOrdersDetailAddress = null;
    target.llContainer = null;
    target.tvOrdersDetailOrdersNum = null;
    target.tvOrdersDetailOrdersCopy = null;
    target.tvOrdersDetailOrdersTime = null;
    target.tvOrdersDetailCancle = null;
    target.bottom = null;
  }
}
