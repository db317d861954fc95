/*
 * Generated ButterKnife binder for PrizeRuleActivity: bind finds the required tv_con view and
 * stores it in tvCon, and unbind sets that field back to null.
 */
package com.ixnemex.huabaike.mine.integral;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

public class PrizeRuleActivity$$ViewBinder<T extends com.ixnemex.huabaike.mine.integral.PrizeRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout has no tv_con view.
    view = finder.findRequiredView(source, R.id.tv_con, "field 'tvCon'");
    target.tvCon = (TextView) finder.castView(view, R.id.tv_con, "field 'tvCon'");
  }

  @Override
  public void unbind(T target) {
    target.tvCon = null;
  }
}
