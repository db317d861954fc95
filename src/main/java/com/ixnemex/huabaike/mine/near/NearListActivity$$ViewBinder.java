/*
 * Connects NearListActivity's layout views to its fields and sends clicks from three of them to
 * its onClick. bind looks each view up by id with findRequiredView, which fails with the quoted
 * field description when the id is absent from the source. castView then casts the view to the
 * field's type. The back arrow, the settings text and the location prompt get
 * DebouncingOnClickListener instances that pass the clicked view to target.onClick, which switches
 * on its id. unbind sets every bound field back to null.
 */
package com.ixnemex.huabaike.mine.near;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class NearListActivity$$ViewBinder<T extends com.ixnemex.huabaike.mine.near.NearListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each view that needs both a field and a click listener, so the listener is attached to
    // the same object that was assigned to the field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_near_list_title_back, "field 'ivNearListTitleBack' and method 'onClick'");
    target.ivNearListTitleBack = (ImageView) finder.castView(view, R.id.iv_near_list_title_back, "field 'ivNearListTitleBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a listener are looked up and cast in one expression, since the view is needed
    // only for the field.
    target.ivNearList = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_near_list, "field 'ivNearList'"), R.id.iv_near_list, "field 'ivNearList'");
    target.rlvNearList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_near_list, "field 'rlvNearList'"), R.id.rlv_near_list, "field 'rlvNearList'");
    target.cfNearList = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.cf_near_list, "field 'cfNearList'"), R.id.cf_near_list, "field 'cfNearList'");
    target.srlNearList = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_near_list, "field 'srlNearList'"), R.id.srl_near_list, "field 'srlNearList'");
    view = (View) finder.findRequiredView(source, R.id.tv_near_list_config, "field 'tvNearListConfig' and method 'onClick'");
    target.tvNearListConfig = (TextView) finder.castView(view, R.id.tv_near_list_config, "field 'tvNearListConfig'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_local, "field 'tvLocal' and method 'onClick'");
    target.tvLocal = (TextView) finder.castView(view, R.id.tv_local, "field 'tvLocal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.llLocal = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_local, "field 'llLocal'"), R.id.ll_local, "field 'llLocal'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same nine fields that bind set, so code that uses them after unbind gets null.
    target.ivNearListTitleBack = null;
    target.ivNearList = null;
    target.rlvNearList = null;
    target.cfNearList = null;
    target.srlNearList = null;
    target.tvNearListConfig = null;
    target.tvLocal = null;
    target.tvTitle = null;
    target.llLocal = null;
  }
}
