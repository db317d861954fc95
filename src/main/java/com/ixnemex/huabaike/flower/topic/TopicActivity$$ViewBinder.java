/*
 * Connects the topic screen's layout views to the fields of TopicActivity and routes its clicks
 * there. bind finds each view by resource id in the source, casts it to the field's declared type
 * and stores it on the target. Four views (back, edit and the two list tabs) also get debounced
 * click listeners that all call target.onViewClicked, which tells them apart by view id. unbind
 * clears every field that bind set, so it is meant to run after bind on the same target.
 */
package com.ixnemex.huabaike.flower.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.ProgressView;
import com.ixnemex.huabaike.wedgit.CustomRoundAngleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * T is bounded by TopicActivity so bind and unbind can write its package-private view fields
 * directly.
 */
public class TopicActivity$$ViewBinder<T extends com.ixnemex.huabaike.flower.topic.TopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so each field is non-null once bind returns;
    // the quoted text names the field in that error.
    view = (View) finder.findRequiredView(source, R.id.iv_topic_img, "field 'ivTopicImg'");
    // castView checks the view against the field type and reports the same field name if the cast
    // fails.
    target.ivTopicImg = (CustomRoundAngleImageView) finder.castView(view, R.id.iv_topic_img, "field 'ivTopicImg'");
    view = (View) finder.findRequiredView(source, R.id.tv_topic_title, "field 'tvTopicTitle'");
    target.tvTopicTitle = (TextView) finder.castView(view, R.id.tv_topic_title, "field 'tvTopicTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_topic_partake, "field 'tvTopicPartake'");
    target.tvTopicPartake = (TextView) finder.castView(view, R.id.tv_topic_partake, "field 'tvTopicPartake'");
    view = (View) finder.findRequiredView(source, R.id.tv_topic_read, "field 'tvTopicRead'");
    target.tvTopicRead = (TextView) finder.castView(view, R.id.tv_topic_read, "field 'tvTopicRead'");
    // The description names both the field and onViewClicked because this view is stored and also
    // given a click listener below.
    view = (View) finder.findRequiredView(source, R.id.iv_topic_back, "field 'ivTopicBack' and method 'onViewClicked'");
    target.ivTopicBack = (ImageView) finder.castView(view, R.id.iv_topic_back, "field 'ivTopicBack'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap on back or edit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final bind parameter captured by the listener, so the click goes to the
        // activity that was bound.
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_topic_edit, "field 'tvTopicEdit' and method 'onViewClicked'");
    target.tvTopicEdit = (TextView) finder.castView(view, R.id.tv_topic_edit, "field 'tvTopicEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.collapsing, "field 'collapsing'");
    target.collapsing = (CollapsingToolbarLayout) finder.castView(view, R.id.collapsing, "field 'collapsing'");
    view = (View) finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = (AppBarLayout) finder.castView(view, R.id.appbar, "field 'appbar'");
    view = (View) finder.findRequiredView(source, R.id.rlv_topic, "field 'rlvTopic'");
    target.rlvTopic = (RecyclerView) finder.castView(view, R.id.rlv_topic, "field 'rlvTopic'");
    view = (View) finder.findRequiredView(source, R.id.cf_topic_footer, "field 'cfTopicFooter'");
    target.cfTopicFooter = (ClassicsFooter) finder.castView(view, R.id.cf_topic_footer, "field 'cfTopicFooter'");
    view = (View) finder.findRequiredView(source, R.id.srl_topic, "field 'srlTopic'");
    target.srlTopic = (SmartRefreshLayout) finder.castView(view, R.id.srl_topic, "field 'srlTopic'");
    view = (View) finder.findRequiredView(source, R.id.tv_topic_flower_addnum, "field 'tvTopicFlowerAddnum'");
    target.tvTopicFlowerAddnum = (TextView) finder.castView(view, R.id.tv_topic_flower_addnum, "field 'tvTopicFlowerAddnum'");
    // Both tab views share the same handler; onViewClicked switches on the id to pick the sort
    // type.
    view = (View) finder.findRequiredView(source, R.id.tv_topic_flower, "field 'tvTopicFlower' and method 'onViewClicked'");
    target.tvTopicFlower = (TextView) finder.castView(view, R.id.tv_topic_flower, "field 'tvTopicFlower'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_topic_likability, "field 'tvTopicLikability' and method 'onViewClicked'");
    target.tvTopicLikability = (TextView) finder.castView(view, R.id.tv_topic_likability, "field 'tvTopicLikability'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_topic, "field 'ivTopic'");
    target.ivTopic = (ImageView) finder.castView(view, R.id.iv_topic, "field 'ivTopic'");
    view = (View) finder.findRequiredView(source, R.id.tv_topic_des, "field 'tvTopicDes'");
    target.tvTopicDes = (TextView) finder.castView(view, R.id.tv_topic_des, "field 'tvTopicDes'");
    view = (View) finder.findRequiredView(source, R.id.pv_up_progress, "field 'pvUpProgress'");
    // The progress view is bound like the rest; the activity reads it from its event subscription.
    target.pvUpProgress = (ProgressView) finder.castView(view, R.id.pv_up_progress, "field 'pvUpProgress'");
  }

  @Override
  public void unbind(T target) {
    // Only references are cleared here; the click listeners set in bind stay on the views.
    target.ivTopicImg = null;
    target.tvTopicTitle = null;
    target.tvTopicPartake = null;
    target.tvTopicRead = null;
    target.ivTopicBack = null;
    target.tvTitle = null;
    target.tvTopicEdit = null;
    target.toolbar = null;
    target.collapsing = null;
    target.appbar = null;
    target.rlvTopic = null;
    target.cfTopicFooter = null;
    target.srlTopic = null;
    target.tvTopicFlowerAddnum = null;
    target.tvTopicFlower = null;
    target.tvTopicLikability = null;
    target.ivTopic = null;
    target.tvTopicDes = null;
    target.pvUpProgress = null;
  }
}
