/*
 * Wires the friend picker's five views into the activity by resource id. It sends clicks on the
 * cancel icon and the confirm text to the activity's single onViewClicked handler, which tells
 * them apart by view id. unbind clears the fields again.
 */
package com.ixnemex.huabaike.flower.flowersend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.IndexLayout;

public class AtListActivity$$ViewBinder<T extends AtListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_at_cancle, "field 'ivAtCancle' and method 'onViewClicked'");
    target.ivAtCancle = finder.castView(view, R.id.iv_at_cancle, "field 'ivAtCancle'");
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // a fast double tap on cancel or confirm reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rlv_at_list, "field 'rlvAtList'");
    target.rlvAtList = finder.castView(view, R.id.rlv_at_list, "field 'rlvAtList'");
    view = finder.findRequiredView(source, R.id.il_at_index, "field 'ilAtIndex'");
    target.ilAtIndex = finder.castView(view, R.id.il_at_index, "field 'ilAtIndex'");
    view = finder.findRequiredView(source, R.id.tv_at_ok, "field 'tvAtOk' and method 'onViewClicked'");
    target.tvAtOk = finder.castView(view, R.id.tv_at_ok, "field 'tvAtOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_at_search, "field 'etAtSearch'");
    target.etAtSearch = finder.castView(view, R.id.et_at_search, "field 'etAtSearch'");
  }

  /**
   * Only the fields are nulled here; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.ivAtCancle = null;
    target.rlvAtList = null;
    target.ilAtIndex = null;
    target.tvAtOk = null;
    target.etAtSearch = null;
  }
}
