/*
 * Connects the video page's layout to its fields. bind looks up the player and two image buttons
 * by id, stores them in the activity, and sends both buttons to the same onViewClicked handler;
 * unbind clears the fields again.
 */
package com.ixnemex.huabaike.flower.flowersend;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.PlayView;

public class VideoDemoActivity$$ViewBinder<T extends VideoDemoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a renamed
    // view breaks here at bind time.
    view = finder.findRequiredView(source, R.id.vv_video_demo, "field 'vvVideoDemo'");
    target.vvVideoDemo = finder.castView(view, R.id.vv_video_demo, "field 'vvVideoDemo'");
    view = finder.findRequiredView(source, R.id.iv_video_demo_back, "field 'ivVideoDemoBack' and method 'onViewClicked'");
    target.ivVideoDemoBack = finder.castView(view, R.id.iv_video_demo_back, "field 'ivVideoDemoBack'");
    // The debouncing listener ignores repeat clicks that come in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_video_demo_ok, "field 'ivVideoDemoOk' and method 'onViewClicked'");
    target.ivVideoDemoOk = finder.castView(view, R.id.iv_video_demo_ok, "field 'ivVideoDemoOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views after unbinding.
    target.vvVideoDemo = null;
    target.ivVideoDemoBack = null;
    target.ivVideoDemoOk = null;
  }
}
