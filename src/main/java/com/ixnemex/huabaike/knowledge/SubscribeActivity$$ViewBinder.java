/*
 * Binds the two subscription grids of a SubscribeActivity for ButterKnife: bind finds each
 * required view in the source by id and casts it into the target's field, failing if a view is
 * absent, and unbind sets both fields back to null.
 */
package com.ixnemex.huabaike.knowledge;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

public class SubscribeActivity$$ViewBinder<T extends SubscribeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv_subscribe_my, "field 'rlvSubscribeMy'");
    target.rlvSubscribeMy = finder.castView(view, R.id.rlv_subscribe_my, "field 'rlvSubscribeMy'");
    view = finder.findRequiredView(source, R.id.rlv_subscribe_add, "field 'rlvSubscribeAdd'");
    target.rlvSubscribeAdd = finder.castView(view, R.id.rlv_subscribe_add, "field 'rlvSubscribeAdd'");
  }

  @Override public void unbind(T target) {
    target.rlvSubscribeMy = null;
    target.rlvSubscribeAdd = null;
  }
}
