/*
 * Binds MyRewardActivity's layout views into its fields and clears them again. bind looks up each
 * view by id in the given source, casts it to the field's declared type and stores it on the
 * target. The three tab containers also get a click listener that forwards to the target's
 * onViewClicked. unbind nulls every field that bind filled, so the two methods must list the same
 * fields: a new @Bind field on the activity needs both a lookup here and a matching null
 * assignment.
 */
package com.ixnemex.huabaike.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.ProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Every field is assigned directly from this class, so none of the activity's bound fields can be
 * private; T lets a subclass of MyRewardActivity be bound by the same code.
 */
public class MyRewardActivity$$ViewBinder<T extends MyRewardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step pairs findRequiredView with castView. findRequiredView throws, quoting the
   * description, when the id is absent from source. castView throws when the found view is not of
   * the field's type. A layout that lacks one of these ids, or holds another widget class under
   * it, stops binding at that step. Fields bound before the failure stay set and the later ones
   * are left untouched.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_myreward_send, "field 'tvMyrewardSend'");
    target.tvMyrewardSend = finder.castView(view, R.id.tv_myreward_send, "field 'tvMyrewardSend'");
    view = finder.findRequiredView(source, R.id.iv_myreward_send_line, "field 'ivMyrewardSendLine'");
    target.ivMyrewardSendLine = finder.castView(view, R.id.iv_myreward_send_line, "field 'ivMyrewardSendLine'");
    // The description names both the field and onViewClicked because this single lookup feeds both
    // of them. The listener is attached to view before view is reused for the next lookup.
    view = finder.findRequiredView(source, R.id.ll_myreward_send, "field 'llMyrewardSend' and method 'onViewClicked'");
    target.llMyrewardSend = finder.castView(view, R.id.ll_myreward_send, "field 'llMyrewardSend'");
    // ButterKnife's debouncing listener filters rapid repeat clicks. All three tab containers
    // route to the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_myreward_answer, "field 'tvMyrewardAnswer'");
    target.tvMyrewardAnswer = finder.castView(view, R.id.tv_myreward_answer, "field 'tvMyrewardAnswer'");
    view = finder.findRequiredView(source, R.id.iv_myreward_answer_line, "field 'ivMyrewardAnswerLine'");
    target.ivMyrewardAnswerLine = finder.castView(view, R.id.iv_myreward_answer_line, "field 'ivMyrewardAnswerLine'");
    view = finder.findRequiredView(source, R.id.ll_myreward_answer, "field 'llMyrewardAnswer' and method 'onViewClicked'");
    target.llMyrewardAnswer = finder.castView(view, R.id.ll_myreward_answer, "field 'llMyrewardAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_myreward_got, "field 'tvMyrewardGot'");
    target.tvMyrewardGot = finder.castView(view, R.id.tv_myreward_got, "field 'tvMyrewardGot'");
    view = finder.findRequiredView(source, R.id.iv_myreward_got_line, "field 'ivMyrewardGotLine'");
    target.ivMyrewardGotLine = finder.castView(view, R.id.iv_myreward_got_line, "field 'ivMyrewardGotLine'");
    view = finder.findRequiredView(source, R.id.ll_myreward_got, "field 'llMyrewardGot' and method 'onViewClicked'");
    target.llMyrewardGot = finder.castView(view, R.id.ll_myreward_got, "field 'llMyrewardGot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of the three lists comes as four views: a loading image, the RecyclerView, the footer
    // of its refresh layout and the SmartRefreshLayout itself. They are bound in send, answer, got
    // order.
    view = finder.findRequiredView(source, R.id.iv_myreward_send_list, "field 'ivMyrewardSendList'");
    target.ivMyrewardSendList = finder.castView(view, R.id.iv_myreward_send_list, "field 'ivMyrewardSendList'");
    view = finder.findRequiredView(source, R.id.rlv_myreward_send_list, "field 'rlvMyrewardSendList'");
    target.rlvMyrewardSendList = finder.castView(view, R.id.rlv_myreward_send_list, "field 'rlvMyrewardSendList'");
    view = finder.findRequiredView(source, R.id.cf_myreward_send_list, "field 'cfMyrewardSendList'");
    target.cfMyrewardSendList = finder.castView(view, R.id.cf_myreward_send_list, "field 'cfMyrewardSendList'");
    view = finder.findRequiredView(source, R.id.srl_myreward_send_list, "field 'srlMyrewardSendList'");
    target.srlMyrewardSendList = finder.castView(view, R.id.srl_myreward_send_list, "field 'srlMyrewardSendList'");
    view = finder.findRequiredView(source, R.id.iv_myreward_answer_list, "field 'ivMyrewardAnswerList'");
    target.ivMyrewardAnswerList = finder.castView(view, R.id.iv_myreward_answer_list, "field 'ivMyrewardAnswerList'");
    view = finder.findRequiredView(source, R.id.rlv_myreward_answer_list, "field 'rlvMyrewardAnswerList'");
    target.rlvMyrewardAnswerList = finder.castView(view, R.id.rlv_myreward_answer_list, "field 'rlvMyrewardAnswerList'");
    view = finder.findRequiredView(source, R.id.cf_myreward_answer_list, "field 'cfMyrewardAnswerList'");
    target.cfMyrewardAnswerList = finder.castView(view, R.id.cf_myreward_answer_list, "field 'cfMyrewardAnswerList'");
    view = finder.findRequiredView(source, R.id.srl_myreward_answer_list, "field 'srlMyrewardAnswerList'");
    target.srlMyrewardAnswerList = finder.castView(view, R.id.srl_myreward_answer_list, "field 'srlMyrewardAnswerList'");
    view = finder.findRequiredView(source, R.id.iv_myreward_got_list, "field 'ivMyrewardGotList'");
    target.ivMyrewardGotList = finder.castView(view, R.id.iv_myreward_got_list, "field 'ivMyrewardGotList'");
    view = finder.findRequiredView(source, R.id.rlv_myreward_got_list, "field 'rlvMyrewardGotList'");
    target.rlvMyrewardGotList = finder.castView(view, R.id.rlv_myreward_got_list, "field 'rlvMyrewardGotList'");
    view = finder.findRequiredView(source, R.id.cf_myreward_got_list, "field 'cfMyrewardGotList'");
    target.cfMyrewardGotList = finder.castView(view, R.id.cf_myreward_got_list, "field 'cfMyrewardGotList'");
    view = finder.findRequiredView(source, R.id.srl_myreward_got_list, "field 'srlMyrewardGotList'");
    target.srlMyrewardGotList = finder.castView(view, R.id.srl_myreward_got_list, "field 'srlMyrewardGotList'");
    // These empty-state views and the ProgressView are shared by all tabs rather than kept per
    // list.
    view = finder.findRequiredView(source, R.id.tv_no_des, "field 'tvNoDes'");
    target.tvNoDes = finder.castView(view, R.id.tv_no_des, "field 'tvNoDes'");
    view = finder.findRequiredView(source, R.id.tv_no_send, "field 'tvNoSend'");
    target.tvNoSend = finder.castView(view, R.id.tv_no_send, "field 'tvNoSend'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
    view = finder.findRequiredView(source, R.id.pv_up_progress, "field 'pvUpProgress'");
    target.pvUpProgress = finder.castView(view, R.id.pv_up_progress, "field 'pvUpProgress'");
  }

  /**
   * Drops each reference set by bind so the target no longer holds the views. No click listener is
   * removed, so the tab containers still reference the target through their listeners.
   */
  @Override
  public void unbind(T target) {
    target.tvMyrewardSend = null;
    target.ivMyrewardSendLine = null;
    target.llMyrewardSend = null;
    target.tvMyrewardAnswer = null;
    target.ivMyrewardAnswerLine = null;
    target.llMyrewardAnswer = null;
    target.tvMyrewardGot = null;
    target.ivMyrewardGotLine = null;
    target.llMyrewardGot = null;
    target.ivMyrewardSendList = null;
    target.rlvMyrewardSendList = null;
    target.cfMyrewardSendList = null;
    target.srlMyrewardSendList = null;
    target.ivMyrewardAnswerList = null;
    target.rlvMyrewardAnswerList = null;
    target.cfMyrewardAnswerList = null;
    target.srlMyrewardAnswerList = null;
    target.ivMyrewardGotList = null;
    target.rlvMyrewardGotList = null;
    target.cfMyrewardGotList = null;
    target.srlMyrewardGotList = null;
    target.tvNoDes = null;
    target.tvNoSend = null;
    target.llNoContent = null;
    target.pvUpProgress = null;
  }
}
