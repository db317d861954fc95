/*
 * Connects CityActivity's area list and container layout to the views of its inflated layout, and
 * releases them again; bind must run before the activity touches either field.
 */
package com.ixnemex.huabaike.mine.editprofile;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

public class CityActivity$$ViewBinder<T extends CityActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rlv_area, "field 'rlvArea'");
        target.rlvArea = (RecyclerView) finder.castView(view, R.id.rlv_area, "field 'rlvArea'");
        view = finder.findRequiredView(source, R.id.ll, "field 'll'");
        target.ll = (LinearLayout) finder.castView(view, R.id.ll, "field 'll'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields drops the activity's references to its views once it is unbound.
        target.rlvArea = null;
        target.ll = null;
    }
}
