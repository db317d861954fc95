/*
 * Binds the five views of the video screen into the activity's fields by resource id, and clears
 * them again on unbind. bind has to run after the layout is set, because every lookup reads from
 * the given source view tree.
 */
package com.ixnemex.huabaike.flower;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.PlayView;

public class VideoPlayActivity$$ViewBinder<T extends VideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text when the id is absent, and castView fails
    // with it when the view is not of the field's type, so a layout mismatch shows up during
    // binding.
    view = finder.findRequiredView(source, R.id.vv_video_play, "field 'vvVideoPlay'");
    target.vvVideoPlay = finder.castView(view, R.id.vv_video_play, "field 'vvVideoPlay'");
    view = finder.findRequiredView(source, R.id.iv_video_play, "field 'ivVideoPlay'");
    target.ivVideoPlay = finder.castView(view, R.id.iv_video_play, "field 'ivVideoPlay'");
    view = finder.findRequiredView(source, R.id.pb_video_play, "field 'pbVideoPlay'");
    target.pbVideoPlay = finder.castView(view, R.id.pb_video_play, "field 'pbVideoPlay'");
    view = finder.findRequiredView(source, R.id.iv_video_play_cover, "field 'ivVideoPlayCover'");
    target.ivVideoPlayCover = finder.castView(view, R.id.iv_video_play_cover, "field 'ivVideoPlayCover'");
    view = finder.findRequiredView(source, R.id.tv_load, "field 'tvLoad'");
    target.tvLoad = finder.castView(view, R.id.tv_load, "field 'tvLoad'");
  }

  /**
   * Only the five fields are nulled here, so the activity stops holding the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.vvVideoPlay = null;
    target.ivVideoPlay = null;
    target.pbVideoPlay = null;
    target.ivVideoPlayCover = null;
    target.tvLoad = null;
  }
}
