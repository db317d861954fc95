/*
 * Connects the submission-center layout to the activity's view fields. bind looks up each required
 * view by id in the source, casts it to the field's type and stores it on the target. It also
 * wires the four row layouts and the edit button to the target's single onViewClicked handler.
 * unbind clears the same twelve fields, so bind must run before any field is read, and unbind only
 * once the views are no longer used.
 */
package com.ixnemex.huabaike.mine.draft;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.DrawableCenterTextView;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

/**
 * Typed to the activity so it can write the activity's package-private view fields directly; T may
 * also be a subclass.
 */
public class MyDraftActivity$$ViewBinder<T extends com.ixnemex.huabaike.mine.draft.MyDraftActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each listener is attached to the view found
        // just before it.
        View view;
        // findRequiredView throws an exception naming the quoted field when the id is absent from
        // the layout, so binding stops at that point instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.tv_draft_eye, "field 'tvDraftEye'");
        // castView also throws if the found view is not a TextViewFont, using the same id and
        // description in its message.
        target.tvDraftEye = (TextViewFont) finder.castView(view, R.id.tv_draft_eye, "field 'tvDraftEye'");
        view = finder.findRequiredView(source, R.id.tv_draft_praise, "field 'tvDraftPraise'");
        target.tvDraftPraise = (TextViewFont) finder.castView(view, R.id.tv_draft_praise, "field 'tvDraftPraise'");
        view = finder.findRequiredView(source, R.id.tv_draft_opus_num, "field 'tvDraftOpusNum'");
        target.tvDraftOpusNum = (TextViewFont) finder.castView(view, R.id.tv_draft_opus_num, "field 'tvDraftOpusNum'");
        // The description names both the field and the handler because the same view backs both of
        // them.
        view = finder.findRequiredView(source, R.id.ll_draft_opus, "field 'llDraftOpus' and method 'onViewClicked'");
        target.llDraftOpus = (LinearLayout) finder.castView(view, R.id.ll_draft_opus, "field 'llDraftOpus'");
        // The debouncing listener filters rapid repeated taps, so a double tap does not run the
        // handler twice; every clickable view forwards to the same method, which tells them apart
        // by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_draft_draft_num, "field 'tvDraftDraftNum'");
        target.tvDraftDraftNum = (TextViewFont) finder.castView(view, R.id.tv_draft_draft_num, "field 'tvDraftDraftNum'");
        view = finder.findRequiredView(source, R.id.ll_draft_draft, "field 'llDraftDraft' and method 'onViewClicked'");
        target.llDraftDraft = (LinearLayout) finder.castView(view, R.id.ll_draft_draft, "field 'llDraftDraft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_draft_mes_num, "field 'tvDraftMesNum'");
        target.tvDraftMesNum = (TextViewFont) finder.castView(view, R.id.tv_draft_mes_num, "field 'tvDraftMesNum'");
        view = finder.findRequiredView(source, R.id.ll_draft_mes, "field 'llDraftMes' and method 'onViewClicked'");
        target.llDraftMes = (LinearLayout) finder.castView(view, R.id.ll_draft_mes, "field 'llDraftMes'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_draft_reward_num, "field 'tvDraftRewardNum'");
        target.tvDraftRewardNum = (TextViewFont) finder.castView(view, R.id.tv_draft_reward_num, "field 'tvDraftRewardNum'");
        view = finder.findRequiredView(source, R.id.ll_draft_reward, "field 'llDraftReward' and method 'onViewClicked'");
        target.llDraftReward = (LinearLayout) finder.castView(view, R.id.ll_draft_reward, "field 'llDraftReward'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The banner gets no listener here; its item clicks are set up by the activity once data
        // has loaded.
        view = finder.findRequiredView(source, R.id.cb_draft_reward_banner, "field 'cbDraftRewardBanner'");
        target.cbDraftRewardBanner = (ConvenientBanner) finder.castView(view, R.id.cb_draft_reward_banner, "field 'cbDraftRewardBanner'");
        view = finder.findRequiredView(source, R.id.tv_draft_reward_edit, "field 'tvDraftRewardEdit' and method 'onViewClicked'");
        target.tvDraftRewardEdit = (DrawableCenterTextView) finder.castView(view, R.id.tv_draft_reward_edit, "field 'tvDraftRewardEdit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvDraftEye = null;
        target.tvDraftPraise = null;
        target.tvDraftOpusNum = null;
        target.llDraftOpus = null;
        target.tvDraftDraftNum = null;
        target.llDraftDraft = null;
        target.tvDraftMesNum = null;
        target.llDraftMes = null;
        target.tvDraftRewardNum = null;
        target.llDraftReward = null;
        target.cbDraftRewardBanner = null;
        target.tvDraftRewardEdit = null;
    }
}
