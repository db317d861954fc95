/*
 * Assigns the points shop screen's five view fields from the inflated layout on bind and clears
 * them on unbind, so the activity's view fields are only set between those two calls.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.DrawableCenterTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class IntegralShopActivity$$ViewBinder<T extends IntegralShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView call throws, with the quoted field description in its message, when
    // the layout has no view with that ID. A missing view therefore stops binding rather than
    // leaving a null field, and castView then casts the view to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.dtv_shop_integral, "field 'dtvShopIntegral'");
    target.dtvShopIntegral = finder.castView(view, R.id.dtv_shop_integral, "field 'dtvShopIntegral'");
    view = finder.findRequiredView(source, R.id.dtv_shop_integral_record, "field 'dtvShopIntegralRecord'");
    target.dtvShopIntegralRecord = finder.castView(view, R.id.dtv_shop_integral_record, "field 'dtvShopIntegralRecord'");
    view = finder.findRequiredView(source, R.id.rlv_shop_list, "field 'rlvShopList'");
    target.rlvShopList = finder.castView(view, R.id.rlv_shop_list, "field 'rlvShopList'");
    view = finder.findRequiredView(source, R.id.cf_shop_list, "field 'cfShopList'");
    target.cfShopList = finder.castView(view, R.id.cf_shop_list, "field 'cfShopList'");
    view = finder.findRequiredView(source, R.id.srl_shop_list, "field 'srlShopList'");
    target.srlShopList = finder.castView(view, R.id.srl_shop_list, "field 'srlShopList'");
  }

  /**
   * Only the field references are cleared; nothing on the views themselves is changed.
   */
  @Override
  public void unbind(T target) {
    target.dtvShopIntegral = null;
    target.dtvShopIntegralRecord = null;
    target.rlvShopList = null;
    target.cfShopList = null;
    target.srlShopList = null;
  }
}
