/*
 * Binds the edit text of the flower-number screen into the activity's field as a required view,
 * and unbind clears that reference.
 */
package com.ixnemex.huabaike.mine.editprofile;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

public class HuaHuaNoActivity$$ViewBinder<T extends HuaHuaNoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.etHuahuano = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_huahuano, "field 'etHuahuano'"), R.id.et_huahuano, "field 'etHuahuano'");
    }

    @Override
    public void unbind(T target) {
        target.etHuahuano = null;
    }
}
