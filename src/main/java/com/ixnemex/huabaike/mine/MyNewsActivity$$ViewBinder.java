/*
 * Binds the views of the news screen's layout into MyNewsActivity's fields and wires the two tab
 * containers' clicks to its onViewClicked method. bind looks up each view by resource id in the
 * source through the ButterKnife Finder, casts it to the field's declared type and stores it on
 * the target. unbind later sets every one of those fields back to null. This class has to sit in
 * the same package as the activity, because the target's fields have no access modifier and Java
 * only lets same-package code assign them.
 */
package com.ixnemex.huabaike.mine;

import android.view.View;

public class MyNewsActivity$$ViewBinder<T extends com.ixnemex.huabaike.mine.MyNewsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.ixnemex.huabaike.R.id.iv_news_reply_me_line, "field 'ivNewsReplyMeLine'");
    target.ivNewsReplyMeLine = finder.castView(view, com.ixnemex.huabaike.R.id.iv_news_reply_me_line, "field 'ivNewsReplyMeLine'");
    // Both tab containers, this one and ll_news_system, get the same kind of handler forwarding to
    // onViewClicked. That method tells them apart only by view id, so the ids bound here and the
    // cases in its switch must stay in step.
    view = finder.findRequiredView(source, com.ixnemex.huabaike.R.id.ll_news_reply_me, "field 'llNewsReplyMe' and method 'onViewClicked'");
    target.llNewsReplyMe = finder.castView(view, com.ixnemex.huabaike.R.id.ll_news_reply_me, "field 'llNewsReplyMe'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.ixnemex.huabaike.R.id.iv_news_system_line, "field 'ivNewsSystemLine'");
    target.ivNewsSystemLine = finder.castView(view, com.ixnemex.huabaike.R.id.iv_news_system_line, "field 'ivNewsSystemLine'");
    view = finder.findRequiredView(source, com.ixnemex.huabaike.R.id.ll_news_system, "field 'llNewsSystem' and method 'onViewClicked'");
    target.llNewsSystem = finder.castView(view, com.ixnemex.huabaike.R.id.ll_news_system, "field 'llNewsSystem'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.ixnemex.huabaike.R.id.iv_news_system, "field 'ivNewsSystem'");
    target.ivNewsSystem = finder.castView(view, com.ixnemex.huabaike.R.id.iv_news_system, "field 'ivNewsSystem'");
    view = finder.findRequiredView(source, com.ixnemex.huabaike.R.id.rlv_news_system, "field 'rlvNewsSystem'");
    target.rlvNewsSystem = finder.castView(view, com.ixnemex.huabaike.R.id.rlv_news_system, "field 'rlvNewsSystem'");
    view = finder.findRequiredView(source, com.ixnemex.huabaike.R.id.cf_news_system, "field 'cfNewsSystem'");
    target.cfNewsSystem = finder.castView(view, com.ixnemex.huabaike.R.id.cf_news_system, "field 'cfNewsSystem'");
    view = finder.findRequiredView(source, com.ixnemex.huabaike.R.id.srl_news_system, "field 'srlNewsSystem'");
    target.srlNewsSystem = finder.castView(view, com.ixnemex.huabaike.R.id.srl_news_system, "field 'srlNewsSystem'");
    view = finder.findRequiredView(source, com.ixnemex.huabaike.R.id.iv_news_reply_me, "field 'ivNewsReplyMe'");
    target.ivNewsReplyMe = finder.castView(view, com.ixnemex.huabaike.R.id.iv_news_reply_me, "field 'ivNewsReplyMe'");
    view = finder.findRequiredView(source, com.ixnemex.huabaike.R.id.rlv_news_reply_me, "field 'rlvNewsReplyMe'");
    target.rlvNewsReplyMe = finder.castView(view, com.ixnemex.huabaike.R.id.rlv_news_reply_me, "field 'rlvNewsReplyMe'");
    view = finder.findRequiredView(source, com.ixnemex.huabaike.R.id.cf_news_reply_me, "field 'cfNewsReplyMe'");
    target.cfNewsReplyMe = finder.castView(view, com.ixnemex.huabaike.R.id.cf_news_reply_me, "field 'cfNewsReplyMe'");
    view = finder.findRequiredView(source, com.ixnemex.huabaike.R.id.srl_news_reply_me, "field 'srlNewsReplyMe'");
    target.srlNewsReplyMe = finder.castView(view, com.ixnemex.huabaike.R.id.srl_news_reply_me, "field 'srlNewsReplyMe'");
    view = finder.findRequiredView(source, com.ixnemex.huabaike.R.id.tv_news_reply_me, "field 'tvNewsReplyMe'");
    target.tvNewsReplyMe = finder.castView(view, com.ixnemex.huabaike.R.id.tv_news_reply_me, "field 'tvNewsReplyMe'");
    view = finder.findRequiredView(source, com.ixnemex.huabaike.R.id.tv_news_system, "field 'tvNewsSystem'");
    target.tvNewsSystem = finder.castView(view, com.ixnemex.huabaike.R.id.tv_news_system, "field 'tvNewsSystem'");
    view = finder.findRequiredView(source, com.ixnemex.huabaike.R.id.pv_up_progress, "field 'pvUpProgress'");
    target.pvUpProgress = finder.castView(view, com.ixnemex.huabaike.R.id.pv_up_progress, "field 'pvUpProgress'");
  }

  @Override
  public void unbind(T target) {
    target.ivNewsReplyMeLine = null;
    target.llNewsReplyMe = null;
    target.ivNewsSystemLine = null;
    target.llNewsSystem = null;
    target.ivNewsSystem = null;
    target.rlvNewsSystem = null;
    target.cfNewsSystem = null;
    target.srlNewsSystem = null;
    target.ivNewsReplyMe = null;
    target.rlvNewsReplyMe = null;
    target.cfNewsReplyMe = null;
    target.srlNewsReplyMe = null;
    target.tvNewsReplyMe = null;
    target.tvNewsSystem = null;
    target.pvUpProgress = null;
  }
}
