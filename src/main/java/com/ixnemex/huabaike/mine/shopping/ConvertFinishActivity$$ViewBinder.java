/*
 * Attaches the completion screen's two buttons and its message view to a ConvertFinishActivity,
 * and clears them on unbind. Both buttons get debouncing click listeners that call the same
 * onViewClicked(View) with the tapped view. The activity tells the two buttons apart by the view's
 * id.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class ConvertFinishActivity$$ViewBinder<T extends ConvertFinishActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.tv_convert_ok_look, "field 'tvConvertOkLook' and method 'onViewClicked'");
		target.tvConvertOkLook = (TextView) finder.castView(view, R.id.tv_convert_ok_look, "field 'tvConvertOkLook'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The local view is reused for the second button. Its listener passes its own view, so the
		// id check in the activity sees the back button's id.
		view = (View) finder.findRequiredView(source, R.id.tv_convert_ok_back, "field 'tvConvertOkBack' and method 'onViewClicked'");
		target.tvConvertOkBack = (TextView) finder.castView(view, R.id.tv_convert_ok_back, "field 'tvConvertOkBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.tvType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
	}

	@Override
	public void unbind(T target) {
		target.tvConvertOkLook = null;
		target.tvConvertOkBack = null;
		target.tvType = null;
	}
}
