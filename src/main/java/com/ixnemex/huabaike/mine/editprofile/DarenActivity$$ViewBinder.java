/*
 * Connects DarenActivity's logo image and its name and description text views to the inflated
 * layout, and clears them on unbind. Each lookup is required, so a layout lacking one of the three
 * ids fails during bind rather than leaving a field null.
 */
package com.ixnemex.huabaike.mine.editprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

public class DarenActivity$$ViewBinder<T extends DarenActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_daren_logo, "field 'ivDarenLogo'");
        target.ivDarenLogo = (ImageView) finder.castView(view, R.id.iv_daren_logo, "field 'ivDarenLogo'");
        view = finder.findRequiredView(source, R.id.tv_daren_name, "field 'tvDarenName'");
        target.tvDarenName = (TextView) finder.castView(view, R.id.tv_daren_name, "field 'tvDarenName'");
        view = finder.findRequiredView(source, R.id.tv_daren_des, "field 'tvDarenDes'");
        target.tvDarenDes = (TextView) finder.castView(view, R.id.tv_daren_des, "field 'tvDarenDes'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the views held by the activity.
        target.ivDarenLogo = null;
        target.tvDarenName = null;
        target.tvDarenDes = null;
    }
}
