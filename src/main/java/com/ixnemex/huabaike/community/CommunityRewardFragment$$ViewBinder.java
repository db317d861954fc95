/*
 * Connects CommunityRewardFragment to its inflated layout. bind looks up each view by resource id
 * in the given source, casts it to the field's type and stores it on the target; unbind sets each
 * of those fields back to null. The eight tab containers get click listeners that forward to the
 * target's onViewClicked, which tells them apart by view id. Four of them sit in the header and
 * four, suffixed 02, sit in the pinned title row. bind must run before the fragment touches any of
 * these fields, and after unbind they are null again.
 */
package com.ixnemex.huabaike.community;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

/**
 * Generic over T so the same binder serves CommunityRewardFragment or a subclass, assigning its
 * package-visible fields directly.
 */
public class CommunityRewardFragment$$ViewBinder<T extends CommunityRewardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of statements first finds a view and then
    // casts it into its field.
    View view;
    // findRequiredView fails with an exception whose message includes the quoted description when
    // the id is absent from the layout, so a missing view is reported by field name instead of
    // surfacing later as a null field.
    view = finder.findRequiredView(source, R.id.iv_fm_community_reward, "field 'ivFmCommunityReward'");
    // castView checks the found view against the field's declared type and fails the same way,
    // naming the field, on a mismatch.
    target.ivFmCommunityReward = finder.castView(view, R.id.iv_fm_community_reward, "field 'ivFmCommunityReward'");
    view = finder.findRequiredView(source, R.id.cb_head_community_pager, "field 'cbHeadCommunityPager'");
    target.cbHeadCommunityPager = finder.castView(view, R.id.cb_head_community_pager, "field 'cbHeadCommunityPager'");
    view = finder.findRequiredView(source, R.id.collapsing, "field 'collapsing'");
    target.collapsing = finder.castView(view, R.id.collapsing, "field 'collapsing'");
    // The description names both the field and onViewClicked because this one view serves the
    // field and the click binding.
    view = finder.findRequiredView(source, R.id.ll_new_question, "field 'llNewQuestion' and method 'onViewClicked'");
    target.llNewQuestion = finder.castView(view, R.id.ll_new_question, "field 'llNewQuestion'");
    // DebouncingOnClickListener ignores further clicks arriving in quick succession, so a fast
    // double tap runs onViewClicked, and therefore the list reload, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id; each header tab and
        // its 02 twin share one case there.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_no_answer, "field 'llNoAnswer' and method 'onViewClicked'");
    target.llNoAnswer = finder.castView(view, R.id.ll_no_answer, "field 'llNoAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_will_accept, "field 'llWillAccept' and method 'onViewClicked'");
    target.llWillAccept = finder.castView(view, R.id.ll_will_accept, "field 'llWillAccept'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_accepted, "field 'llAccepted' and method 'onViewClicked'");
    target.llAccepted = finder.castView(view, R.id.ll_accepted, "field 'llAccepted'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.rlv_fm_community_reward, "field 'rlvFmCommunityReward'");
    target.rlvFmCommunityReward = finder.castView(view, R.id.rlv_fm_community_reward, "field 'rlvFmCommunityReward'");
    view = finder.findRequiredView(source, R.id.cf_fm_community_reward, "field 'cfFmCommunityReward'");
    target.cfFmCommunityReward = finder.castView(view, R.id.cf_fm_community_reward, "field 'cfFmCommunityReward'");
    view = finder.findRequiredView(source, R.id.srl_fm_community_reward, "field 'srlFmCommunityReward'");
    target.srlFmCommunityReward = finder.castView(view, R.id.srl_fm_community_reward, "field 'srlFmCommunityReward'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
    // The 02 tabs live in llTitle02, which the fragment shows only once the app bar has scrolled
    // past the banner; wiring them to the same handler makes both tab rows behave identically.
    view = finder.findRequiredView(source, R.id.ll_new_question02, "field 'llNewQuestion02' and method 'onViewClicked'");
    target.llNewQuestion02 = finder.castView(view, R.id.ll_new_question02, "field 'llNewQuestion02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_no_answer02, "field 'llNoAnswer02' and method 'onViewClicked'");
    target.llNoAnswer02 = finder.castView(view, R.id.ll_no_answer02, "field 'llNoAnswer02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_will_accept02, "field 'llWillAccept02' and method 'onViewClicked'");
    target.llWillAccept02 = finder.castView(view, R.id.ll_will_accept02, "field 'llWillAccept02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_accepted02, "field 'llAccepted02' and method 'onViewClicked'");
    target.llAccepted02 = finder.castView(view, R.id.ll_accepted02, "field 'llAccepted02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_title02, "field 'llTitle02'");
    target.llTitle02 = finder.castView(view, R.id.ll_title02, "field 'llTitle02'");
    view = finder.findRequiredView(source, R.id.tv_new_question, "field 'tvNewQuestion'");
    target.tvNewQuestion = finder.castView(view, R.id.tv_new_question, "field 'tvNewQuestion'");
    view = finder.findRequiredView(source, R.id.tv_no_answer, "field 'tvNoAnswer'");
    target.tvNoAnswer = finder.castView(view, R.id.tv_no_answer, "field 'tvNoAnswer'");
    view = finder.findRequiredView(source, R.id.tv_will_accept, "field 'tvWillAccept'");
    target.tvWillAccept = finder.castView(view, R.id.tv_will_accept, "field 'tvWillAccept'");
    view = finder.findRequiredView(source, R.id.tv_accepted, "field 'tvAccepted'");
    target.tvAccepted = finder.castView(view, R.id.tv_accepted, "field 'tvAccepted'");
    view = finder.findRequiredView(source, R.id.tv_new_question02, "field 'tvNewQuestion02'");
    target.tvNewQuestion02 = finder.castView(view, R.id.tv_new_question02, "field 'tvNewQuestion02'");
    view = finder.findRequiredView(source, R.id.tv_no_answer02, "field 'tvNoAnswer02'");
    target.tvNoAnswer02 = finder.castView(view, R.id.tv_no_answer02, "field 'tvNoAnswer02'");
    view = finder.findRequiredView(source, R.id.tv_will_accept02, "field 'tvWillAccept02'");
    target.tvWillAccept02 = finder.castView(view, R.id.tv_will_accept02, "field 'tvWillAccept02'");
    view = finder.findRequiredView(source, R.id.tv_accepted02, "field 'tvAccepted02'");
    target.tvAccepted02 = finder.castView(view, R.id.tv_accepted02, "field 'tvAccepted02'");
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh'");
    target.tvRefresh = finder.castView(view, R.id.tv_refresh, "field 'tvRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.ivFmCommunityReward = null;
    target.cbHeadCommunityPager = null;
    target.collapsing = null;
    target.llNewQuestion = null;
    target.llNoAnswer = null;
    target.llWillAccept = null;
    target.llAccepted = null;
    target.appbar = null;
    target.rlvFmCommunityReward = null;
    target.cfFmCommunityReward = null;
    target.srlFmCommunityReward = null;
    target.llNoContent = null;
    target.llNewQuestion02 = null;
    target.llNoAnswer02 = null;
    target.llWillAccept02 = null;
    target.llAccepted02 = null;
    target.llTitle02 = null;
    target.tvNewQuestion = null;
    target.tvNoAnswer = null;
    target.tvWillAccept = null;
    target.tvAccepted = null;
    target.tvNewQuestion02 = null;
    target.tvNoAnswer02 = null;
    target.tvWillAccept02 = null;
    target.tvAccepted02 = null;
    target.tvRefresh = null;
  }
}
