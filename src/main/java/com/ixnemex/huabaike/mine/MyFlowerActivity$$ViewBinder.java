/*
 * Finds each view the activity needs by resource id in the given source, casts it to the declared
 * type of the matching field and stores it on the target activity. It also makes the two tab
 * containers forward taps to the activity's click handler. bind fills the fields, and unbind sets
 * the same fields back to null so the activity stops referring to its views. The activity calls
 * bind right after setContentView, because every lookup here is a required one and throws when its
 * id is absent from the inflated layout.
 */
package com.ixnemex.huabaike.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class MyFlowerActivity$$ViewBinder<T extends MyFlowerActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One View local is reused for every lookup. The castView after each lookup converts it to
		// the field's type, so a layout element of the wrong class fails here, at bind time, and
		// not later when the field is first used.
		View view;
		view = finder.findRequiredView(source, R.id.tv_mycard_send, "field 'tvMycardSend'");
		target.tvMycardSend = finder.castView(view, R.id.tv_mycard_send, "field 'tvMycardSend'");
		view = finder.findRequiredView(source, R.id.iv_mycard_send_line, "field 'ivMycardSendLine'");
		target.ivMycardSendLine = finder.castView(view, R.id.iv_mycard_send_line, "field 'ivMycardSendLine'");
		// The description names both the field and the click method because this container gets a
		// listener as well as a field assignment. The string only appears in the error thrown when
		// the view is missing.
		view = finder.findRequiredView(source, R.id.ll_mycard_send, "field 'llMycardSend' and method 'onViewClicked'");
		target.llMycardSend = finder.castView(view, R.id.ll_mycard_send, "field 'llMycardSend'");
		((View)view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				// Both tab containers share onViewClicked, which tells them apart by view id, so a
				// third tab needs its own case there.
				target.onViewClicked(clicked);
			}
		});

		view = finder.findRequiredView(source, R.id.tv_mycard_partake, "field 'tvMycardPartake'");
		target.tvMycardPartake = finder.castView(view, R.id.tv_mycard_partake, "field 'tvMycardPartake'");
		view = finder.findRequiredView(source, R.id.iv_mycard_partake_line, "field 'ivMycardPartakeLine'");
		target.ivMycardPartakeLine = finder.castView(view, R.id.iv_mycard_partake_line, "field 'ivMycardPartakeLine'");
		view = finder.findRequiredView(source, R.id.ll_mycard_partake, "field 'llMycardPartake' and method 'onViewClicked'");
		target.llMycardPartake = finder.castView(view, R.id.ll_mycard_partake, "field 'llMycardPartake'");
		((View)view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});

		// The remaining lookups cover the loading images, the two lists, their footers and refresh
		// layouts, and the empty-state views. None of them gets a listener here; the activity
		// attaches its own in initWeight.
		view = finder.findRequiredView(source, R.id.iv_mycard_send_list, "field 'ivMycardSendList'");
		target.ivMycardSendList = finder.castView(view, R.id.iv_mycard_send_list, "field 'ivMycardSendList'");
		view = finder.findRequiredView(source, R.id.rlv_mycard_send_list, "field 'rlvMycardSendList'");
		target.rlvMycardSendList = finder.castView(view, R.id.rlv_mycard_send_list, "field 'rlvMycardSendList'");
		view = finder.findRequiredView(source, R.id.cf_mycard_send_list, "field 'cfMycardSendList'");
		target.cfMycardSendList = finder.castView(view, R.id.cf_mycard_send_list, "field 'cfMycardSendList'");
		view = finder.findRequiredView(source, R.id.srl_mycard_send_list, "field 'srlMycardSendList'");
		target.srlMycardSendList = finder.castView(view, R.id.srl_mycard_send_list, "field 'srlMycardSendList'");
		view = finder.findRequiredView(source, R.id.iv_mycard_partake_list, "field 'ivMycardPartakeList'");
		target.ivMycardPartakeList = finder.castView(view, R.id.iv_mycard_partake_list, "field 'ivMycardPartakeList'");
		view = finder.findRequiredView(source, R.id.rlv_mycard_partake_list, "field 'rlvMycardPartakeList'");
		target.rlvMycardPartakeList = finder.castView(view, R.id.rlv_mycard_partake_list, "field 'rlvMycardPartakeList'");
		view = finder.findRequiredView(source, R.id.cf_mycard_partake_list, "field 'cfMycardPartakeList'");
		target.cfMycardPartakeList = finder.castView(view, R.id.cf_mycard_partake_list, "field 'cfMycardPartakeList'");
		view = finder.findRequiredView(source, R.id.srl_mycard_partake_list, "field 'srlMycardPartakeList'");
		target.srlMycardPartakeList = finder.castView(view, R.id.srl_mycard_partake_list, "field 'srlMycardPartakeList'");
		view = finder.findRequiredView(source, R.id.tv_no_des, "field 'tvNoDes'");
		target.tvNoDes = finder.castView(view, R.id.tv_no_des, "field 'tvNoDes'");
		view = finder.findRequiredView(source, R.id.tv_no_send, "field 'tvNoSend'");
		target.tvNoSend = finder.castView(view, R.id.tv_no_send, "field 'tvNoSend'");
		view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
		target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
	}

	@Override
	public void unbind(T target) {
		// Clears every field that bind assigned, in the same order. Listeners already set on the
		// views are left as they are; only the activity's references are dropped.
		target.tvMycardSend = null;
		target.ivMycardSendLine = null;
		target.llMycardSend = null;
		target.tvMycardPartake = null;
		target.ivMycardPartakeLine = null;
		target.llMycardPartake = null;
		target.ivMycardSendList = null;
		target.rlvMycardSendList = null;
		target.cfMycardSendList = null;
		target.srlMycardSendList = null;
		target.ivMycardPartakeList = null;
		target.rlvMycardPartakeList = null;
		target.cfMycardPartakeList = null;
		target.srlMycardPartakeList = null;
		target.tvNoDes = null;
		target.tvNoSend = null;
		target.llNoContent = null;
	}
}
