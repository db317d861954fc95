/*
 * Attaches the single list view of the points-explanation screen to its activity, and nulls it on
 * unbind.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

public class IntegralIntroActivity$$ViewBinder<T extends IntegralIntroActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		target.rlvIntegralIntro = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_integral_intro, "field 'rlvIntegralIntro'"), R.id.rlv_integral_intro, "field 'rlvIntegralIntro'");
	}

	@Override
	public void unbind(T target) {
		target.rlvIntegralIntro = null;
	}
}
