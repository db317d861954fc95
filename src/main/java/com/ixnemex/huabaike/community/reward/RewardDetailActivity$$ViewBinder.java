/*
 * Copies the four views that RewardDetailActivity needs from its layout into the activity's
 * fields, and clears those fields again on unbind. Each lookup uses findRequiredView, so a layout
 * that lacks any of these ids fails at bind time with a message that names the field. castView
 * then checks that the found view has the declared type.
 */
package com.ixnemex.huabaike.community.reward;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.DrawableCenterTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class RewardDetailActivity$$ViewBinder<T extends RewardDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.rlvRewardDetail = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_reward_detail, "field 'rlvRewardDetail'"), R.id.rlv_reward_detail, "field 'rlvRewardDetail'");
        target.cfRewardDetail = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.cf_reward_detail, "field 'cfRewardDetail'"), R.id.cf_reward_detail, "field 'cfRewardDetail'");
        target.srlRewardDetail = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_reward_detail, "field 'srlRewardDetail'"), R.id.srl_reward_detail, "field 'srlRewardDetail'");
        target.tvRewardDetailAnswer = (DrawableCenterTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reward_detail_answer, "field 'tvRewardDetailAnswer'"), R.id.tv_reward_detail_answer, "field 'tvRewardDetailAnswer'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views, so they stay null until
        // bind runs again.
        target.rlvRewardDetail = null;
        target.cfRewardDetail = null;
        target.srlRewardDetail = null;
        target.tvRewardDetailAnswer = null;
    }
}
