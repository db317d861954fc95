/*
 * Binds ProvinceActivity's area list, the two option labels and their container from the layout,
 * failing if any of them is missing. Both labels forward clicks through a debouncing listener to
 * onViewClicked, which tells them apart by view id. Unbind nulls the four fields.
 */
package com.ixnemex.huabaike.mine.editprofile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class ProvinceActivity$$ViewBinder<T extends ProvinceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rlvArea = finder.castView((View) finder.findRequiredView(source, R.id.rlv_area, "field 'rlvArea'"), R.id.rlv_area, "field 'rlvArea'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_province_notshow, "field 'tvProvinceNotshow' and method 'onViewClicked'");
    target.tvProvinceNotshow = finder.castView(view, R.id.tv_province_notshow, "field 'tvProvinceNotshow'");
    // The debouncing listener ignores repeat taps that arrive right after the first, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_province_location, "field 'tvProvinceLocation' and method 'onViewClicked'");
    target.tvProvinceLocation = finder.castView(view, R.id.tv_province_location, "field 'tvProvinceLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll = finder.castView((View) finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll, "field 'll'");
  }

  @Override
  public void unbind(T target) {
    target.rlvArea = null;
    target.tvProvinceNotshow = null;
    target.tvProvinceLocation = null;
    target.ll = null;
  }
}
