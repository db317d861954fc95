/*
 * Binds the preview screen's views to the fields of a PreviewActivity and sends its clickable
 * views to that activity's click handler, using ButterKnife's Finder and ViewBinder types. bind
 * looks up each view by resource id in the source and casts it to the declared widget type. It
 * stores each view in the matching target field, and it gives the back, option, author-info and
 * edit views one shared debounced listener. unbind clears the same thirteen fields, so a caller
 * should pair each bind with a later unbind.
 */
package com.ixnemex.huabaike.mine.draft;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class PreviewActivity$$ViewBinder<T extends PreviewActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup goes through findRequiredView, so a layout that lacks one of these ids fails
     * here at bind time. The quoted text names the field and method in the error message. The same
     * applies to castView when a view is not of the expected widget type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The local view is reused for each view that also takes a click listener: it is found
        // once, cast into the field, and then given the listener. Views without a listener are
        // looked up and cast inline.
        view = (View) finder.findRequiredView(source, R.id.ll_draft_preview_back, "field 'llDraftPreviewBack' and method 'onViewClicked'");
        target.llDraftPreviewBack = (ImageView) finder.castView(view, R.id.ll_draft_preview_back, "field 'llDraftPreviewBack'");
        // DebouncingOnClickListener ignores a second click that arrives before the first one's
        // reset has run. A quick double tap on back or edit therefore reaches onViewClicked only
        // once. The handler tells the views apart by their ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDraftPreviewTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_draft_preview_title, "field 'tvDraftPreviewTitle'"), R.id.tv_draft_preview_title, "field 'tvDraftPreviewTitle'");
        view = (View) finder.findRequiredView(source, R.id.iv_draft_preview_option, "field 'ivDraftPreviewOption' and method 'onViewClicked'");
        target.ivDraftPreviewOption = (ImageView) finder.castView(view, R.id.iv_draft_preview_option, "field 'ivDraftPreviewOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.wvDraftPreview = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.wv_draft_preview, "field 'wvDraftPreview'"), R.id.wv_draft_preview, "field 'wvDraftPreview'");
        target.tvDraftPreviewSubject = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_draft_preview_subject, "field 'tvDraftPreviewSubject'"), R.id.tv_draft_preview_subject, "field 'tvDraftPreviewSubject'");
        target.ivDraftPreviewAvatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_draft_preview_avatar, "field 'ivDraftPreviewAvatar'"), R.id.iv_draft_preview_avatar, "field 'ivDraftPreviewAvatar'");
        target.tvDraftPreviewName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_draft_preview_name, "field 'tvDraftPreviewName'"), R.id.tv_draft_preview_name, "field 'tvDraftPreviewName'");
        target.tvDraftPreviewTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_draft_preview_time, "field 'tvDraftPreviewTime'"), R.id.tv_draft_preview_time, "field 'tvDraftPreviewTime'");
        view = (View) finder.findRequiredView(source, R.id.rl_draft_preview_info, "field 'rlDraftPreviewInfo' and method 'onViewClicked'");
        target.rlDraftPreviewInfo = (RelativeLayout) finder.castView(view, R.id.rl_draft_preview_info, "field 'rlDraftPreviewInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDraftPreviewState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_draft_preview_state, "field 'tvDraftPreviewState'"), R.id.tv_draft_preview_state, "field 'tvDraftPreviewState'");
        target.tvDraftPreviewDes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_draft_preview_des, "field 'tvDraftPreviewDes'"), R.id.tv_draft_preview_des, "field 'tvDraftPreviewDes'");
        view = (View) finder.findRequiredView(source, R.id.tv_draft_preview_edit, "field 'tvDraftPreviewEdit' and method 'onViewClicked'");
        target.tvDraftPreviewEdit = (TextView) finder.castView(view, R.id.tv_draft_preview_edit, "field 'tvDraftPreviewEdit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlDraftPreviewState = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_draft_preview_state, "field 'rlDraftPreviewState'"), R.id.rl_draft_preview_state, "field 'rlDraftPreviewState'");
    }

    /**
     * Nulls every field that bind assigned, thirteen in all, so the target no longer refers to
     * these views. The click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.llDraftPreviewBack = null;
        target.tvDraftPreviewTitle = null;
        target.ivDraftPreviewOption = null;
        target.wvDraftPreview = null;
        target.tvDraftPreviewSubject = null;
        target.ivDraftPreviewAvatar = null;
        target.tvDraftPreviewName = null;
        target.tvDraftPreviewTime = null;
        target.rlDraftPreviewInfo = null;
        target.tvDraftPreviewState = null;
        target.tvDraftPreviewDes = null;
        target.tvDraftPreviewEdit = null;
        target.rlDraftPreviewState = null;
    }
}
