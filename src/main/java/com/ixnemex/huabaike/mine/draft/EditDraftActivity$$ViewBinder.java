/*
 * Connects EditDraftActivity's views for Butter Knife. bind looks up each required view by
 * resource id in the source, casts it into the matching field of the activity, and gives the
 * thirteen clickable views a DebouncingOnClickListener that forwards to target.onViewClicked,
 * which dispatches on the view id. unbind sets the same sixteen fields back to null. The activity
 * calls ButterKnife.bind in onCreate, before its own setup code reads these fields.
 */
package com.ixnemex.huabaike.mine.draft;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

import jp.wasabeef.richeditor.RichEditor;

/**
 * The generic bound T lets the same binder fill an EditDraftActivity subclass. The fields it
 * writes must stay non-private in the activity for these direct assignments to compile.
 */
public class EditDraftActivity$$ViewBinder<T extends EditDraftActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every clickable view so the same View instance gets both the
		// field assignment and the listener.
		View view;
		view = (View) finder.findRequiredView(source, R.id.iv_edit_draft_back, "field 'ivEditDraftBack' and method 'onViewClicked'");
		target.ivEditDraftBack = (ImageView) finder.castView(view, R.id.iv_edit_draft_back, "field 'ivEditDraftBack'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		// The word counter is only read and written, never clicked, so it is looked up and cast in
		// one expression without a listener.
		target.tvEditDraftWordNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_edit_draft_word_num, "field 'tvEditDraftWordNum'"), R.id.tv_edit_draft_word_num, "field 'tvEditDraftWordNum'");
		view = (View) finder.findRequiredView(source, R.id.tv_edit_draft_preview, "field 'tvEditDraftPreview' and method 'onViewClicked'");
		target.tvEditDraftPreview = (TextView) finder.castView(view, R.id.tv_edit_draft_preview, "field 'tvEditDraftPreview'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.tv_edit_draft_send, "field 'tvEditDraftSend' and method 'onViewClicked'");
		target.tvEditDraftSend = (TextView) finder.castView(view, R.id.tv_edit_draft_send, "field 'tvEditDraftSend'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		// The rich editor is bound without a click listener; its image clicks, focus, styles and
		// text length reach the activity through the editor's own listeners.
		target.reEditDraft = (RichEditor) finder.castView((View) finder.findRequiredView(source, R.id.re_edit_draft, "field 'reEditDraft'"), R.id.re_edit_draft, "field 'reEditDraft'");
		view = (View) finder.findRequiredView(source, R.id.ib_edit_draft_pic, "field 'ibEditDraftPic' and method 'onViewClicked'");
		target.ibEditDraftPic = (ImageButton) finder.castView(view, R.id.ib_edit_draft_pic, "field 'ibEditDraftPic'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.ib_edit_draft_font, "field 'ibEditDraftFont' and method 'onViewClicked'");
		target.ibEditDraftFont = (ImageButton) finder.castView(view, R.id.ib_edit_draft_font, "field 'ibEditDraftFont'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.ib_edit_draft_line, "field 'ibEditDraftLine' and method 'onViewClicked'");
		target.ibEditDraftLine = (ImageButton) finder.castView(view, R.id.ib_edit_draft_line, "field 'ibEditDraftLine'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.ib_edit_draft_pre, "field 'ibEditDraftPre' and method 'onViewClicked'");
		target.ibEditDraftPre = (ImageButton) finder.castView(view, R.id.ib_edit_draft_pre, "field 'ibEditDraftPre'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.ib_edit_draft_next, "field 'ibEditDraftNext' and method 'onViewClicked'");
		target.ibEditDraftNext = (ImageButton) finder.castView(view, R.id.ib_edit_draft_next, "field 'ibEditDraftNext'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.ib_edit_draft_save, "field 'ibEditDraftSave' and method 'onViewClicked'");
		target.ibEditDraftSave = (ImageButton) finder.castView(view, R.id.ib_edit_draft_save, "field 'ibEditDraftSave'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.ib_edit_draft_keybord, "field 'ibEditDraftKeybord' and method 'onViewClicked'");
		target.ibEditDraftKeybord = (ImageButton) finder.castView(view, R.id.ib_edit_draft_keybord, "field 'ibEditDraftKeybord'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.ib_edit_draft_blod, "field 'ibEditDraftBlod' and method 'onViewClicked'");
		target.ibEditDraftBlod = (ImageButton) finder.castView(view, R.id.ib_edit_draft_blod, "field 'ibEditDraftBlod'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.ib_edit_draft_underline, "field 'ibEditDraftUnderline' and method 'onViewClicked'");
		target.ibEditDraftUnderline = (ImageButton) finder.castView(view, R.id.ib_edit_draft_underline, "field 'ibEditDraftUnderline'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.ib_edit_draft_h1, "field 'ibEditDraftH1' and method 'onViewClicked'");
		target.ibEditDraftH1 = (ImageButton) finder.castView(view, R.id.ib_edit_draft_h1, "field 'ibEditDraftH1'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		// The font panel is only shown or hidden by the activity, so it gets no listener either.
		target.llFontType = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_font_type, "field 'llFontType'"), R.id.ll_font_type, "field 'llFontType'");
	}

	@Override
	public void unbind(T target) {
		target.ivEditDraftBack = null;
		target.tvEditDraftWordNum = null;
		target.tvEditDraftPreview = null;
		target.tvEditDraftSend = null;
		target.reEditDraft = null;
		target.ibEditDraftPic = null;
		target.ibEditDraftFont = null;
		target.ibEditDraftLine = null;
		target.ibEditDraftPre = null;
		target.ibEditDraftNext = null;
		target.ibEditDraftSave = null;
		target.ibEditDraftKeybord = null;
		target.ibEditDraftBlod = null;
		target.ibEditDraftUnderline = null;
		target.ibEditDraftH1 = null;
		target.llFontType = null;
	}
}
