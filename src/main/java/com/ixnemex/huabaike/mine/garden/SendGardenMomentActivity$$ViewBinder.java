/*
 * Finds each view of SendGardenMomentActivity by its resource id, casts it into the matching
 * activity field, and sends clicks from five of them (back, send, sync row, video thumbnail and
 * video delete) to the activity's single onClick, which tells them apart by view id. bind has to
 * run before the activity reads any of these fields. unbind clears the same twelve fields again.
 */
package com.ixnemex.huabaike.mine.garden;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class SendGardenMomentActivity$$ViewBinder<T extends SendGardenMomentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_add_plant_back, "field 'ivAddPlantBack' and method 'onClick'");
    target.ivAddPlantBack = finder.castView(view, R.id.iv_add_plant_back, "field 'ivAddPlantBack'");
    // A DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one expression, with no local kept.
    target.tvSendMomentTitle = finder.castView(finder.findRequiredView(source, R.id.tv_send_moment_title, "field 'tvSendMomentTitle'"), R.id.tv_send_moment_title, "field 'tvSendMomentTitle'");
    view = finder.findRequiredView(source, R.id.tv_send_moment_more, "field 'tvSendMomentMore' and method 'onClick'");
    target.tvSendMomentMore = finder.castView(view, R.id.tv_send_moment_more, "field 'tvSendMomentMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gvSendMomentPic = finder.castView(finder.findRequiredView(source, R.id.gv_send_moment_pic, "field 'gvSendMomentPic'"), R.id.gv_send_moment_pic, "field 'gvSendMomentPic'");
    target.etSendMomentDes = finder.castView(finder.findRequiredView(source, R.id.et_send_moment_des, "field 'etSendMomentDes'"), R.id.et_send_moment_des, "field 'etSendMomentDes'");
    target.tflSendMomentLable = finder.castView(finder.findRequiredView(source, R.id.tfl_send_moment_lable, "field 'tflSendMomentLable'"), R.id.tfl_send_moment_lable, "field 'tflSendMomentLable'");
    target.tvSendMomentTb = finder.castView(finder.findRequiredView(source, R.id.tv_send_moment_tb, "field 'tvSendMomentTb'"), R.id.tv_send_moment_tb, "field 'tvSendMomentTb'");
    target.ivSendMomentTb = finder.castView(finder.findRequiredView(source, R.id.iv_send_moment_tb, "field 'ivSendMomentTb'"), R.id.iv_send_moment_tb, "field 'ivSendMomentTb'");
    view = finder.findRequiredView(source, R.id.ll_send_moment_tb, "field 'llSendMomentTb' and method 'onClick'");
    target.llSendMomentTb = finder.castView(view, R.id.ll_send_moment_tb, "field 'llSendMomentTb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_send_moment_video, "field 'ivSendMomentVideo' and method 'onClick'");
    target.ivSendMomentVideo = finder.castView(view, R.id.iv_send_moment_video, "field 'ivSendMomentVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_send_moment_del, "field 'ivSendMomentDel' and method 'onClick'");
    target.ivSendMomentDel = finder.castView(view, R.id.iv_send_moment_del, "field 'ivSendMomentDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlSendMomentVideo = finder.castView(finder.findRequiredView(source, R.id.rl_send_moment_video, "field 'rlSendMomentVideo'"), R.id.rl_send_moment_video, "field 'rlSendMomentVideo'");
  }

  @Override
  public void unbind(T target) {
    target.ivAddPlantBack = null;
    target.tvSendMomentTitle = null;
    target.tvSendMomentMore = null;
    target.gvSendMomentPic = null;
    target.etSendMomentDes = null;
    target.tflSendMomentLable = null;
    target.tvSendMomentTb = null;
    target.ivSendMomentTb = null;
    target.llSendMomentTb = null;
    target.ivSendMomentVideo = null;
    target.ivSendMomentDel = null;
    target.rlSendMomentVideo = null;
  }
}
