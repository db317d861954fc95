/*
 * Finds the six views FlowerListFragment uses in its inflated layout, assigns them to the
 * fragment's package-private fields, and clears those fields again on unbind.
 */
package com.ixnemex.huabaike.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * ButterKnife.bind(this, view) in the fragment's initView reaches bind with the inflated view as
 * source, and ButterKnife.unbind in onDestroyView reaches unbind.
 */
public class FlowerListFragment$$ViewBinder<T extends com.ixnemex.huabaike.search.FlowerListFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description if the id is absent from the
		// source view, so every id here must exist in the layout; castView then casts to the
		// field's declared type.
		view = finder.findRequiredView(source, R.id.iv_search_list, "field 'ivSearchList'");
		target.ivSearchList = finder.castView(view, R.id.iv_search_list, "field 'ivSearchList'");
		view = finder.findRequiredView(source, R.id.rlv_search_list, "field 'rlvSearchList'");
		target.rlvSearchList = finder.castView(view, R.id.rlv_search_list, "field 'rlvSearchList'");
		view = finder.findRequiredView(source, R.id.cf_search_list, "field 'cfSearchList'");
		target.cfSearchList = finder.castView(view, R.id.cf_search_list, "field 'cfSearchList'");
		view = finder.findRequiredView(source, R.id.srl_search_list, "field 'srlSearchList'");
		target.srlSearchList = finder.castView(view, R.id.srl_search_list, "field 'srlSearchList'");
		view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
		target.tvNoContentDes = finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
		view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
		target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
	}

	@Override
	public void unbind(T target) {
		// Nulling the fields lets the fragment notice a destroyed view: its search callback checks
		// srlSearchList for null before touching any view.
		target.ivSearchList = null;
		target.rlvSearchList = null;
		target.cfSearchList = null;
		target.srlSearchList = null;
		target.tvNoContentDes = null;
		target.llNoContent = null;
	}
}
