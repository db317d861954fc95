/*
 * Looks up each view of the publish screen by resource id from the source, casts it to the field's
 * declared type and stores it on the target activity. It then routes clicks on nine of those views
 * to the target's single onViewClicked(View). The description strings passed to findRequiredView
 * and castView name the field and method, and ButterKnife uses them in the exception it throws
 * when a required view is missing or has the wrong type. unbind nulls every field that bind
 * assigned so the views can be released.
 */
package com.ixnemex.huabaike.flower.flowersend;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.CustomRoundAngleImageView;
import com.ixnemex.huabaike.wedgit.topic.TopicEditText;

public class FlowerSendActivity$$ViewBinder<T extends FlowerSendActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_flower_send_back, "field 'ivFlowerSendBack' and method 'onViewClicked'");
    target.ivFlowerSendBack = (ImageView) finder.castView(view, R.id.iv_flower_send_back, "field 'ivFlowerSendBack'");
    // DebouncingOnClickListener drops a click that comes right after another accepted click, so a
    // double tap does not reach onViewClicked twice; the target tells the nine views apart by
    // getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_flower_send, "field 'tvFlowerSend' and method 'onViewClicked'");
    target.tvFlowerSend = (TextView) finder.castView(view, R.id.tv_flower_send, "field 'tvFlowerSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound in one nested call because this view gets no click listener; the same holds for the
    // other views bound this way.
    target.tetFlowerSendCon = (TopicEditText) finder.castView((View) finder.findRequiredView(source, R.id.tet_flower_send_con, "field 'tetFlowerSendCon'"), R.id.tet_flower_send_con, "field 'tetFlowerSendCon'");
    target.rlvFlowerSend = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_flower_send, "field 'rlvFlowerSend'"), R.id.rlv_flower_send, "field 'rlvFlowerSend'");
    view = (View) finder.findRequiredView(source, R.id.iv_flower_send_video, "field 'ivFlowerSendVideo' and method 'onViewClicked'");
    target.ivFlowerSendVideo = (CustomRoundAngleImageView) finder.castView(view, R.id.iv_flower_send_video, "field 'ivFlowerSendVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlFlowerSendVideo = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_flower_send_video, "field 'rlFlowerSendVideo'"), R.id.rl_flower_send_video, "field 'rlFlowerSendVideo'");
    view = (View) finder.findRequiredView(source, R.id.iv_flower_send_topic, "field 'ivFlowerSendTopic' and method 'onViewClicked'");
    target.ivFlowerSendTopic = (ImageView) finder.castView(view, R.id.iv_flower_send_topic, "field 'ivFlowerSendTopic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_flower_send_address, "field 'tvFlowerSendAddress' and method 'onViewClicked'");
    target.tvFlowerSendAddress = (TextView) finder.castView(view, R.id.tv_flower_send_address, "field 'tvFlowerSendAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_flower_send_del, "field 'ivFlowerSendDel' and method 'onViewClicked'");
    target.ivFlowerSendDel = (ImageView) finder.castView(view, R.id.iv_flower_send_del, "field 'ivFlowerSendDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_flower_send_camera, "field 'ivFlowerSendCamera' and method 'onViewClicked'");
    target.ivFlowerSendCamera = (ImageView) finder.castView(view, R.id.iv_flower_send_camera, "field 'ivFlowerSendCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_flower_send_imgs, "field 'ivFlowerSendImgs' and method 'onViewClicked'");
    target.ivFlowerSendImgs = (ImageView) finder.castView(view, R.id.iv_flower_send_imgs, "field 'ivFlowerSendImgs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_flower_send_at, "field 'ivFlowerSendAt' and method 'onViewClicked'");
    target.ivFlowerSendAt = (ImageView) finder.castView(view, R.id.iv_flower_send_at, "field 'ivFlowerSendAt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFlowerSendConNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_flower_send_con_num, "field 'tvFlowerSendConNum'"), R.id.tv_flower_send_con_num, "field 'tvFlowerSendConNum'");
  }

  @Override
  public void unbind(T target) {
    target.ivFlowerSendBack = null;
    target.tvFlowerSend = null;
    target.tetFlowerSendCon = null;
    target.rlvFlowerSend = null;
    target.ivFlowerSendVideo = null;
    target.rlFlowerSendVideo = null;
    target.ivFlowerSendTopic = null;
    target.tvFlowerSendAddress = null;
    target.ivFlowerSendDel = null;
    target.ivFlowerSendCamera = null;
    target.ivFlowerSendImgs = null;
    target.ivFlowerSendAt = null;
    target.tvFlowerSendConNum = null;
  }
}
