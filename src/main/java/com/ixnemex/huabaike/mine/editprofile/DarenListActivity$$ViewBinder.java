/*
 * Connects DarenListActivity's grid of experts and its description text view to the inflated
 * layout and releases them on unbind; both views are required, so a missing id fails during bind.
 */
package com.ixnemex.huabaike.mine.editprofile;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

public class DarenListActivity$$ViewBinder<T extends DarenListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rlv_daren_list, "field 'rlvDarenList'");
        target.rlvDarenList = (RecyclerView) finder.castView(view, R.id.rlv_daren_list, "field 'rlvDarenList'");
        view = finder.findRequiredView(source, R.id.tv_daren_list_des, "field 'tvDarenListDes'");
        target.tvDarenListDes = (TextView) finder.castView(view, R.id.tv_daren_list_des, "field 'tvDarenListDes'");
    }

    @Override
    public void unbind(T target) {
        // After unbind both fields are null, so the activity must not touch them again.
        target.rlvDarenList = null;
        target.tvDarenListDes = null;
    }
}
