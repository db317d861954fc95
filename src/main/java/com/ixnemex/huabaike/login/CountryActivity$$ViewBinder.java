/*
 * Wires the country-list screen's back icon, list and index layout into the activity's fields. A
 * click on the back icon, folded when taps come fast, calls target.onViewClicked with no argument.
 * unbind clears the three fields again.
 */
package com.ixnemex.huabaike.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class CountryActivity$$ViewBinder<T extends com.ixnemex.huabaike.login.CountryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_country_back, "field 'ivCountryBack' and method 'onViewClicked'");
    target.ivCountryBack = finder.castView(view, R.id.iv_country_back, "field 'ivCountryBack'");
    // onViewClicked takes no view here, because the back icon is the only clickable view on this
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rlv_country, "field 'rlvCountry'");
    target.rlvCountry = finder.castView(view, R.id.rlv_country, "field 'rlvCountry'");
    view = finder.findRequiredView(source, R.id.il_country_index, "field 'ilCountryIndex'");
    target.ilCountryIndex = finder.castView(view, R.id.il_country_index, "field 'ilCountryIndex'");
  }

  @Override
  public void unbind(T target) {
    target.ivCountryBack = null;
    target.rlvCountry = null;
    target.ilCountryIndex = null;
  }
}
