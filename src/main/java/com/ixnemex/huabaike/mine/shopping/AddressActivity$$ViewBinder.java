/*
 * Attaches the address list screen's views to an AddressActivity and detaches them again. bind
 * looks up each required view by id in the source, casts it to the field's type and stores it on
 * the target. The add-new button also gets a click listener that calls the target's onViewClicked.
 * unbind sets the same five fields back to null, so the activity no longer holds the views.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.recyclerview.SwipeRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		target.rlvAddress = (SwipeRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_address, "field 'rlvAddress'"), R.id.rlv_address, "field 'rlvAddress'");
		// The found view is kept in a local because it is used twice: once for the field and once
		// for the click listener.
		view = (View) finder.findRequiredView(source, R.id.tv_address_add_new, "field 'tvAddressAddNew' and method 'onViewClicked'");
		target.tvAddressAddNew = (TextView) finder.castView(view, R.id.tv_address_add_new, "field 'tvAddressAddNew'");
		// The debouncing listener ignores a second tap that arrives while the first is still being
		// handled, so a quick double tap opens the add screen only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
		target.tvNone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_none, "field 'tvNone'"), R.id.tv_none, "field 'tvNone'");
		target.cfAddressList = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.cf_address_list, "field 'cfAddressList'"), R.id.cf_address_list, "field 'cfAddressList'");
		target.srlAddress = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_address, "field 'srlAddress'"), R.id.srl_address, "field 'srlAddress'");
	}

	@Override
	public void unbind(T target) {
		target.rlvAddress = null;
		target.tvAddressAddNew = null;
		target.tvNone = null;
		target.cfAddressList = null;
		target.srlAddress = null;
	}
}
