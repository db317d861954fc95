/*
 * Generated ButterKnife binder that wires the twelve view fields of KnowledgeDetailActivity to
 * their layout views and clears them again. bind runs once after the layout is set. It must run
 * before any code reads these fields. unbind drops every reference, so the activity no longer
 * holds the views.
 */
package com.ixnemex.huabaike.knowledge.knowledgedetail;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

public class KnowledgeDetailActivity$$ViewBinder<T extends KnowledgeDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is looked up with findRequiredView, which throws when the id is missing from the
     * layout, so a renamed or removed view fails here instead of as a later NullPointerException.
     * castView then casts the view to the field's declared type, so the layout widget must be that
     * type or a subtype. The quoted "field '…'" text only feeds the error message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.rlvKnowledgeDetail = finder.castView(finder.findRequiredView(source, R.id.rlv_knowledge_detail, "field 'rlvKnowledgeDetail'"), R.id.rlv_knowledge_detail, "field 'rlvKnowledgeDetail'");
        target.cfKnowledgeDetail = finder.castView(finder.findRequiredView(source, R.id.cf_knowledge_detail, "field 'cfKnowledgeDetail'"), R.id.cf_knowledge_detail, "field 'cfKnowledgeDetail'");
        target.srlKnowledgeDetail = finder.castView(finder.findRequiredView(source, R.id.srl_knowledge_detail, "field 'srlKnowledgeDetail'"), R.id.srl_knowledge_detail, "field 'srlKnowledgeDetail'");
        target.llKnowledgeDetail = finder.castView(finder.findRequiredView(source, R.id.ll_knowledge_detail, "field 'llKnowledgeDetail'"), R.id.ll_knowledge_detail, "field 'llKnowledgeDetail'");
        target.ivKnowledgeDetailAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_knowledge_detail_avatar, "field 'ivKnowledgeDetailAvatar'"), R.id.iv_knowledge_detail_avatar, "field 'ivKnowledgeDetailAvatar'");
        target.ivKnowledgeDetailComment = finder.castView(finder.findRequiredView(source, R.id.iv_knowledge_detail_comment, "field 'ivKnowledgeDetailComment'"), R.id.iv_knowledge_detail_comment, "field 'ivKnowledgeDetailComment'");
        target.tvKnowledgeDetailCommentNum = finder.castView(finder.findRequiredView(source, R.id.tv_knowledge_detail_comment_num, "field 'tvKnowledgeDetailCommentNum'"), R.id.tv_knowledge_detail_comment_num, "field 'tvKnowledgeDetailCommentNum'");
        target.ivKnowledgeDetailCollection = finder.castView(finder.findRequiredView(source, R.id.iv_knowledge_detail_collection, "field 'ivKnowledgeDetailCollection'"), R.id.iv_knowledge_detail_collection, "field 'ivKnowledgeDetailCollection'");
        target.rlPraise = finder.castView(finder.findRequiredView(source, R.id.rl_praise, "field 'rlPraise'"), R.id.rl_praise, "field 'rlPraise'");
        target.tvKnowledgeDetailPraiseNum = finder.castView(finder.findRequiredView(source, R.id.tv_knowledge_detail_praise_num, "field 'tvKnowledgeDetailPraiseNum'"), R.id.tv_knowledge_detail_praise_num, "field 'tvKnowledgeDetailPraiseNum'");
        target.ivKnowledgeDetailPraise = finder.castView(finder.findRequiredView(source, R.id.iv_knowledge_detail_praise, "field 'ivKnowledgeDetailPraise'"), R.id.iv_knowledge_detail_praise, "field 'ivKnowledgeDetailPraise'");
        target.ivKnowledgeDetailShare = finder.castView(finder.findRequiredView(source, R.id.iv_knowledge_detail_share, "field 'ivKnowledgeDetailShare'"), R.id.iv_knowledge_detail_share, "field 'ivKnowledgeDetailShare'");
    }

    /**
     * Sets every field that bind assigned back to null, in the same order. After this call the
     * activity must not touch these views. A new field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.rlvKnowledgeDetail = null;
        target.cfKnowledgeDetail = null;
        target.srlKnowledgeDetail = null;
        target.llKnowledgeDetail = null;
        target.ivKnowledgeDetailAvatar = null;
        target.ivKnowledgeDetailComment = null;
        target.tvKnowledgeDetailCommentNum = null;
        target.ivKnowledgeDetailCollection = null;
        target.rlPraise = null;
        target.tvKnowledgeDetailPraiseNum = null;
        target.ivKnowledgeDetailPraise = null;
        target.ivKnowledgeDetailShare = null;
    }
}
