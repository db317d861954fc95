/*
 * Connects RewardActivity's six view fields to its layout: bind looks each view up by resource id
 * and casts it to the field's type, and unbind clears the same fields. The two methods must stay
 * in step whenever a field is added or removed.
 */
package com.ixnemex.huabaike.community.reward;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

public class RewardActivity$$ViewBinder<T extends RewardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every id, so a layout missing any of these ids fails when bind
    // runs. The quoted field name is the text used to describe a view that is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.iv_reward_community_list, "field 'ivRewardCommunityList'");
    target.ivRewardCommunityList = finder.castView(view, R.id.iv_reward_community_list, "field 'ivRewardCommunityList'");
    view = finder.findRequiredView(source, R.id.rlv_reward_community_list, "field 'rlvRewardCommunityList'");
    target.rlvRewardCommunityList = finder.castView(view, R.id.rlv_reward_community_list, "field 'rlvRewardCommunityList'");
    view = finder.findRequiredView(source, R.id.cf_reward_community_list, "field 'cfRewardCommunityList'");
    target.cfRewardCommunityList = finder.castView(view, R.id.cf_reward_community_list, "field 'cfRewardCommunityList'");
    view = finder.findRequiredView(source, R.id.srl_reward_community_list, "field 'srlRewardCommunityList'");
    target.srlRewardCommunityList = finder.castView(view, R.id.srl_reward_community_list, "field 'srlRewardCommunityList'");
    view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    target.tvNoContentDes = finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
    view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
    target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to its views once it is unbound.
    target.ivRewardCommunityList = null;
    target.rlvRewardCommunityList = null;
    target.cfRewardCommunityList = null;
    target.srlRewardCommunityList = null;
    target.tvNoContentDes = null;
    target.llNoContent = null;
  }
}
