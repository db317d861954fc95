/*
 * Connects the logistics screen's fields to views in its inflated layout and wires one click
 * handler. bind looks up each view by id through the finder, casts it to the field's type and
 * stores it on the target. unbind clears the same seven fields so the views can be released. bind
 * must run after the layout exists, because every lookup is required.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.CustomRoundAngleImageView;

public class TranInfoActivity$$ViewBinder<T extends TranInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_orders_tran_pic, "field 'ivItemOrdersTranPic'");
    target.ivItemOrdersTranPic = finder.castView(view, R.id.iv_item_orders_tran_pic, "field 'ivItemOrdersTranPic'");
    view = finder.findRequiredView(source, R.id.tv_item_orders_tran_state, "field 'tvItemOrdersTranState'");
    target.tvItemOrdersTranState = finder.castView(view, R.id.tv_item_orders_tran_state, "field 'tvItemOrdersTranState'");
    view = finder.findRequiredView(source, R.id.tv_item_orders_tran, "field 'tvItemOrdersTran'");
    target.tvItemOrdersTran = finder.castView(view, R.id.tv_item_orders_tran, "field 'tvItemOrdersTran'");
    view = finder.findRequiredView(source, R.id.tv_item_orders_tran_num, "field 'tvItemOrdersTranNum'");
    target.tvItemOrdersTranNum = finder.castView(view, R.id.tv_item_orders_tran_num, "field 'tvItemOrdersTranNum'");
    // The description names both the field and the handler, so a missing view is reported against
    // both of its uses.
    view = finder.findRequiredView(source, R.id.tv_orders_tran_copy, "field 'tvOrdersTranCopy' and method 'onViewClicked'");
    target.tvOrdersTranCopy = finder.castView(view, R.id.tv_orders_tran_copy, "field 'tvOrdersTranCopy'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a rapid
    // double tap does not trigger two copies.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_orders_tran_no, "field 'tvOrdersTranNo'");
    target.tvOrdersTranNo = finder.castView(view, R.id.tv_orders_tran_no, "field 'tvOrdersTranNo'");
    view = finder.findRequiredView(source, R.id.rlv_orders_tran, "field 'rlvOrdersTran'");
    target.rlvOrdersTran = finder.castView(view, R.id.rlv_orders_tran, "field 'rlvOrdersTran'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is reset here, which keeps the two methods in step when a view is
    // added or removed.
    target.ivItemOrdersTranPic = null;
    target.tvItemOrdersTranState = null;
    target.tvItemOrdersTran = null;
    target.tvItemOrdersTranNum = null;
    target.tvOrdersTranCopy = null;
    target.tvOrdersTranNo = null;
    target.rlvOrdersTran = null;
  }
}
