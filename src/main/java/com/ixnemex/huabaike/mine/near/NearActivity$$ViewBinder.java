/*
 * Binds NearActivity's six view fields and sends clicks on three of them to its one onClick
 * handler. unbind clears all six fields. Each view is found by id with findRequiredView, which
 * fails with the given description if the layout lacks that id, and is then cast into the target's
 * field.
 */
package com.ixnemex.huabaike.mine.near;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class NearActivity$$ViewBinder<T extends com.ixnemex.huabaike.mine.near.NearActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_near_title_back, "field 'ivNearTitleBack' and method 'onClick'");
    target.ivNearTitleBack = finder.castView(view, R.id.iv_near_title_back, "field 'ivNearTitleBack'");
    // DebouncingOnClickListener ignores a second click that comes before the main thread
    // re-enables clicks, so a double tap on back makes only one onClick call.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.iv_near_title, "field 'ivNearTitle' and method 'onClick'");
    target.ivNearTitle = finder.castView(view, R.id.iv_near_title, "field 'ivNearTitle'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
    // The title bar, map view and user list are stored as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.rl_near_title, "field 'rlNearTitle'");
    target.rlNearTitle = finder.castView(view, R.id.rl_near_title, "field 'rlNearTitle'");
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.bmapView, "field 'bmapView'");
    view = finder.findRequiredView(source, R.id.rl_local, "field 'rlLocal' and method 'onClick'");
    target.rlLocal = finder.castView(view, R.id.rl_local, "field 'rlLocal'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.rlv_near_user, "field 'rlvNearUser'");
    target.rlvNearUser = finder.castView(view, R.id.rlv_near_user, "field 'rlvNearUser'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so any use of a view before the next bind throws a
    // NullPointerException.
    target.ivNearTitleBack = null;
    target.ivNearTitle = null;
    target.rlNearTitle = null;
    target.bmapView = null;
    target.rlLocal = null;
    target.rlvNearUser = null;
  }
}
