/*
 * Binds the About screen's version text and three clickable rows to the activity's fields. Each
 * row gets a debounced listener that passes the clicked view to the single onViewClicked handler,
 * which tells the rows apart by id. unbind clears all four fields.
 */
package com.ixnemex.huabaike.mine.systemconfig;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_about_version, "field 'tvAboutVersion'");
    target.tvAboutVersion = finder.castView(view, R.id.tv_about_version, "field 'tvAboutVersion'");
    // Lookups are required, so a layout missing any of these ids fails at bind time rather than
    // later on a click.
    view = finder.findRequiredView(source, R.id.ll_about_intro, "field 'llAboutIntro' and method 'onViewClicked'");
    target.llAboutIntro = finder.castView(view, R.id.ll_about_intro, "field 'llAboutIntro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about_agreement, "field 'llAboutAgreement' and method 'onViewClicked'");
    target.llAboutAgreement = finder.castView(view, R.id.ll_about_agreement, "field 'llAboutAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about_policy, "field 'llAboutPolicy' and method 'onViewClicked'");
    target.llAboutPolicy = finder.castView(view, R.id.ll_about_policy, "field 'llAboutPolicy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.tvAboutVersion = null;
    target.llAboutIntro = null;
    target.llAboutAgreement = null;
    target.llAboutPolicy = null;
  }
}
