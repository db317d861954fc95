/*
 * Copies each view from the activity's layout into the matching field of a
 * CommunityDetailActivity, and later clears those fields again. bind looks up every id through the
 * ButterKnife Finder, casts the view to the field's declared type and assigns it. unbind sets the
 * same sixteen fields back to null. The activity's initWeight dereferences these fields directly,
 * so bind has to have run before it.
 */
package com.ixnemex.huabaike.community.communitydetail;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

/**
 * The type parameter lets the same binder fill a subclass of the activity, but only the fields
 * declared on CommunityDetailActivity are touched.
 */
public class CommunityDetailActivity$$ViewBinder<T extends CommunityDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup; each findRequiredView below overwrites it
        // just before the matching cast.
        View view;
        // findRequiredView is the required variant of the lookup. A missing id raises an error
        // that names the field from the quoted description, instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.ll_community_detail_back, "field 'llCommunityDetailBack'");
        // castView converts the view to the field's declared type. A layout element of another
        // class under this id fails here with the same description, for example a view that is not
        // a Lottie view under the praise id.
        target.llCommunityDetailBack = finder.castView(view, R.id.ll_community_detail_back, "field 'llCommunityDetailBack'");
        view = finder.findRequiredView(source, R.id.tv_community_detail_name, "field 'tvCommunityDetailName'");
        target.tvCommunityDetailName = finder.castView(view, R.id.tv_community_detail_name, "field 'tvCommunityDetailName'");
        view = finder.findRequiredView(source, R.id.ll_community_detail_more, "field 'llCommunityDetailMore'");
        target.llCommunityDetailMore = finder.castView(view, R.id.ll_community_detail_more, "field 'llCommunityDetailMore'");
        view = finder.findRequiredView(source, R.id.tv_community_detail_floor_host, "field 'tvCommunityDetailFloorHost'");
        target.tvCommunityDetailFloorHost = finder.castView(view, R.id.tv_community_detail_floor_host, "field 'tvCommunityDetailFloorHost'");
        view = finder.findRequiredView(source, R.id.iv_community_detail_option, "field 'ivCommunityDetailOption'");
        target.ivCommunityDetailOption = finder.castView(view, R.id.iv_community_detail_option, "field 'ivCommunityDetailOption'");
        view = finder.findRequiredView(source, R.id.rl_actionbar, "field 'rlActionbar'");
        target.rlActionbar = finder.castView(view, R.id.rl_actionbar, "field 'rlActionbar'");
        view = finder.findRequiredView(source, R.id.ll_community_detail_comment, "field 'llCommunityDetailComment'");
        target.llCommunityDetailComment = finder.castView(view, R.id.ll_community_detail_comment, "field 'llCommunityDetailComment'");
        view = finder.findRequiredView(source, R.id.iv_community_detail_avatar, "field 'ivCommunityDetailAvatar'");
        target.ivCommunityDetailAvatar = finder.castView(view, R.id.iv_community_detail_avatar, "field 'ivCommunityDetailAvatar'");
        view = finder.findRequiredView(source, R.id.iv_community_detail_praise, "field 'ivCommunityDetailPraise'");
        target.ivCommunityDetailPraise = finder.castView(view, R.id.iv_community_detail_praise, "field 'ivCommunityDetailPraise'");
        view = finder.findRequiredView(source, R.id.tv_community_detail_praise_num, "field 'tvCommunityDetailPraiseNum'");
        target.tvCommunityDetailPraiseNum = finder.castView(view, R.id.tv_community_detail_praise_num, "field 'tvCommunityDetailPraiseNum'");
        view = finder.findRequiredView(source, R.id.iv_community_detail_reply, "field 'ivCommunityDetailReply'");
        target.ivCommunityDetailReply = finder.castView(view, R.id.iv_community_detail_reply, "field 'ivCommunityDetailReply'");
        view = finder.findRequiredView(source, R.id.tv_community_detail_reply_num, "field 'tvCommunityDetailReplyNum'");
        target.tvCommunityDetailReplyNum = finder.castView(view, R.id.tv_community_detail_reply_num, "field 'tvCommunityDetailReplyNum'");
        view = finder.findRequiredView(source, R.id.iv_community_detail_share, "field 'ivCommunityDetailShare'");
        target.ivCommunityDetailShare = finder.castView(view, R.id.iv_community_detail_share, "field 'ivCommunityDetailShare'");
        view = finder.findRequiredView(source, R.id.rlv_community_detail, "field 'rlvCommunityDetail'");
        target.rlvCommunityDetail = finder.castView(view, R.id.rlv_community_detail, "field 'rlvCommunityDetail'");
        view = finder.findRequiredView(source, R.id.cf_community_detail, "field 'cfCommunityDetail'");
        target.cfCommunityDetail = finder.castView(view, R.id.cf_community_detail, "field 'cfCommunityDetail'");
        view = finder.findRequiredView(source, R.id.srl_community_detail, "field 'srlCommunityDetail'");
        target.srlCommunityDetail = finder.castView(view, R.id.srl_community_detail, "field 'srlCommunityDetail'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every bound field so the activity no longer holds references to the views. Any
        // code that reads these fields after unbind sees null.
        target.llCommunityDetailBack = null;
        target.tvCommunityDetailName = null;
        target.llCommunityDetailMore = null;
        target.tvCommunityDetailFloorHost = null;
        target.ivCommunityDetailOption = null;
        target.rlActionbar = null;
        target.llCommunityDetailComment = null;
        target.ivCommunityDetailAvatar = null;
        target.ivCommunityDetailPraise = null;
        target.tvCommunityDetailPraiseNum = null;
        target.ivCommunityDetailReply = null;
        target.tvCommunityDetailReplyNum = null;
        target.ivCommunityDetailShare = null;
        target.rlvCommunityDetail = null;
        target.cfCommunityDetail = null;
        target.srlCommunityDetail = null;
    }
}
