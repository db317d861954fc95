/*
 * Binds the record screen's widgets from the layout into the activity's fields by resource id, and
 * routes clicks on the gallery, camera-switch and light icons to the activity's single
 * onViewClicked method. bind must run before the activity touches any of these fields. unbind
 * clears them afterwards.
 */
package com.ixnemex.huabaike.flower.flowersend;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

public class RecordVideoActivity$$ViewBinder<T extends com.ixnemex.huabaike.flower.flowersend.RecordVideoActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error naming the quoted field if the id is absent from
		// the source layout; castView then casts the view to the field's declared type.
		view = finder.findRequiredView(source, R.id.sfv_record_video, "field 'sfvRecordVideo'");
		target.sfvRecordVideo = finder.castView(view, R.id.sfv_record_video, "field 'sfvRecordVideo'");
		view = finder.findRequiredView(source, R.id.pb_record_video, "field 'pbRecordVideo'");
		target.pbRecordVideo = finder.castView(view, R.id.pb_record_video, "field 'pbRecordVideo'");
		view = finder.findRequiredView(source, R.id.btn_record_video, "field 'btnRecordVideo'");
		target.btnRecordVideo = finder.castView(view, R.id.btn_record_video, "field 'btnRecordVideo'");
		view = finder.findRequiredView(source, R.id.cbv_record_video, "field 'cbvRecordVideo'");
		target.cbvRecordVideo = finder.castView(view, R.id.cbv_record_video, "field 'cbvRecordVideo'");
		view = finder.findRequiredView(source, R.id.tv_record_video_time, "field 'tvRecordVideoTime'");
		target.tvRecordVideoTime = finder.castView(view, R.id.tv_record_video_time, "field 'tvRecordVideoTime'");
		// The description names both the field and the click method, so a missing view reports
		// both bindings in its error.
		view = finder.findRequiredView(source, R.id.iv_record_video_imgs, "field 'tvRecordVideoImgs' and method 'onViewClicked'");
		target.tvRecordVideoImgs = finder.castView(view, R.id.iv_record_video_imgs, "field 'tvRecordVideoImgs'");
		// ButterKnife's debouncing listener drops a click that arrives while an earlier one is
		// still being handled, then calls doClick.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// All three icons share onViewClicked, which tells them apart by view id.
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_record_video_turn, "field 'ivRecordVideoTurn' and method 'onViewClicked'");
		target.ivRecordVideoTurn = finder.castView(view, R.id.iv_record_video_turn, "field 'ivRecordVideoTurn'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_record_video_light, "field 'ivRecordVideoLight' and method 'onViewClicked'");
		target.ivRecordVideoLight = finder.castView(view, R.id.iv_record_video_light, "field 'ivRecordVideoLight'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Clears every field that bind set, so the activity stops referencing its views; the click
		// listeners stay attached to the views themselves.
		target.sfvRecordVideo = null;
		target.pbRecordVideo = null;
		target.btnRecordVideo = null;
		target.cbvRecordVideo = null;
		target.tvRecordVideoTime = null;
		target.tvRecordVideoImgs = null;
		target.ivRecordVideoTurn = null;
		target.ivRecordVideoLight = null;
	}
}
