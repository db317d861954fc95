/*
 * ButterKnife binder for OpuDetailsActivity. bind looks up each view in the source by resource id
 * and casts it into the matching package-private field of the target. unbind sets the same eleven
 * fields back to null. The activity calls ButterKnife.bind in onCreate, and that call reaches this
 * class, so these fields are filled before the activity's own setup code reads them.
 */
package com.ixnemex.huabaike.mine.draft;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

/**
 * T is bounded by the activity class so that bind and unbind can write its package-private view
 * fields directly. Those fields must therefore stay non-private.
 */
public class OpuDetailsActivity$$ViewBinder<T extends com.ixnemex.huabaike.mine.draft.OpuDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView infers its return type from the field being assigned. If a field's declared
        // type differs from the view class in the layout, binding fails here instead of later at
        // first use.
        view = finder.findRequiredView(source, R.id.rlv_knowledge_detail, "field 'rlvKnowledgeDetail'");
        target.rlvKnowledgeDetail = finder.castView(view, R.id.rlv_knowledge_detail, "field 'rlvKnowledgeDetail'");
        view = finder.findRequiredView(source, R.id.cf_knowledge_detail, "field 'cfKnowledgeDetail'");
        target.cfKnowledgeDetail = finder.castView(view, R.id.cf_knowledge_detail, "field 'cfKnowledgeDetail'");
        view = finder.findRequiredView(source, R.id.srl_knowledge_detail, "field 'srlKnowledgeDetail'");
        target.srlKnowledgeDetail = finder.castView(view, R.id.srl_knowledge_detail, "field 'srlKnowledgeDetail'");
        view = finder.findRequiredView(source, R.id.iv_knowledge_detail_avatar, "field 'ivKnowledgeDetailAvatar'");
        target.ivKnowledgeDetailAvatar = finder.castView(view, R.id.iv_knowledge_detail_avatar, "field 'ivKnowledgeDetailAvatar'");
        view = finder.findRequiredView(source, R.id.ll_knowledge_detail, "field 'llKnowledgeDetail'");
        target.llKnowledgeDetail = finder.castView(view, R.id.ll_knowledge_detail, "field 'llKnowledgeDetail'");
        view = finder.findRequiredView(source, R.id.iv_knowledge_detail_praise, "field 'ivKnowledgeDetailPraise'");
        target.ivKnowledgeDetailPraise = finder.castView(view, R.id.iv_knowledge_detail_praise, "field 'ivKnowledgeDetailPraise'");
        view = finder.findRequiredView(source, R.id.tv_knowledge_detail_praise_num, "field 'tvKnowledgeDetailPraiseNum'");
        target.tvKnowledgeDetailPraiseNum = finder.castView(view, R.id.tv_knowledge_detail_praise_num, "field 'tvKnowledgeDetailPraiseNum'");
        view = finder.findRequiredView(source, R.id.iv_knowledge_detail_comment, "field 'ivKnowledgeDetailComment'");
        target.ivKnowledgeDetailComment = finder.castView(view, R.id.iv_knowledge_detail_comment, "field 'ivKnowledgeDetailComment'");
        view = finder.findRequiredView(source, R.id.tv_knowledge_detail_comment_num, "field 'tvKnowledgeDetailCommentNum'");
        target.tvKnowledgeDetailCommentNum = finder.castView(view, R.id.tv_knowledge_detail_comment_num, "field 'tvKnowledgeDetailCommentNum'");
        view = finder.findRequiredView(source, R.id.iv_knowledge_detail_collection, "field 'ivKnowledgeDetailCollection'");
        target.ivKnowledgeDetailCollection = finder.castView(view, R.id.iv_knowledge_detail_collection, "field 'ivKnowledgeDetailCollection'");
        view = finder.findRequiredView(source, R.id.iv_knowledge_detail_share, "field 'ivKnowledgeDetailShare'");
        target.ivKnowledgeDetailShare = finder.castView(view, R.id.iv_knowledge_detail_share, "field 'ivKnowledgeDetailShare'");
    }

    /**
     * Nulls exactly the fields that bind sets, so no view references are held after unbinding. Any
     * view added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.rlvKnowledgeDetail = null;
        target.cfKnowledgeDetail = null;
        target.srlKnowledgeDetail = null;
        target.ivKnowledgeDetailAvatar = null;
        target.llKnowledgeDetail = null;
        target.ivKnowledgeDetailPraise = null;
        target.tvKnowledgeDetailPraiseNum = null;
        target.ivKnowledgeDetailComment = null;
        target.tvKnowledgeDetailCommentNum = null;
        target.ivKnowledgeDetailCollection = null;
        target.ivKnowledgeDetailShare = null;
    }
}
