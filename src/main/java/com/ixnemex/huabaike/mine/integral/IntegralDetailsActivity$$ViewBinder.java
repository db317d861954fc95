/*
 * Fills the list, footer and refresh-layout fields of IntegralDetailsActivity from the layout by
 * id, and clears them again. bind must run before initWeight configures these views. castView must
 * find a RecyclerView, a ClassicsFooter and a SmartRefreshLayout under these ids.
 */
package com.ixnemex.huabaike.mine.integral;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

public class IntegralDetailsActivity$$ViewBinder<T extends IntegralDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv_integral_detail, "field 'rlvIntegralDetail'");
    target.rlvIntegralDetail = finder.castView(view, R.id.rlv_integral_detail, "field 'rlvIntegralDetail'");
    view = finder.findRequiredView(source, R.id.cf_integral_detail, "field 'cfIntegralDetail'");
    target.cfIntegralDetail = finder.castView(view, R.id.cf_integral_detail, "field 'cfIntegralDetail'");
    view = finder.findRequiredView(source, R.id.srl_integral_detail, "field 'srlIntegralDetail'");
    target.srlIntegralDetail = finder.castView(view, R.id.srl_integral_detail, "field 'srlIntegralDetail'");
  }

  /**
   * Nulls exactly the three fields that bind set.
   */
  @Override
  public void unbind(T target) {
    target.rlvIntegralDetail = null;
    target.cfIntegralDetail = null;
    target.srlIntegralDetail = null;
  }
}
