/*
 * Binds the description screen's edit text and its character counter into the activity's fields as
 * required views, and unbind clears both references.
 */
package com.ixnemex.huabaike.mine.editprofile;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

public class DesActivity$$ViewBinder<T extends DesActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.etDes = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_des, "field 'etDes'"), R.id.et_des, "field 'etDes'");
        target.tvDesNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_des_num, "field 'tvDesNum'"), R.id.tv_des_num, "field 'tvDesNum'");
    }

    @Override
    public void unbind(T target) {
        target.etDes = null;
        target.tvDesNum = null;
    }
}
