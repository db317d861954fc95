/*
 * Wires the talent-type screen's views into the activity's fields through a ButterKnife finder. It
 * also attaches a debounced click handler on the submit button that calls the activity's
 * onViewClicked. Each required lookup carries the quoted field description, which the finder uses
 * when that view is absent. unbind clears the same six fields so the activity stops referencing
 * those views.
 */
package com.ixnemex.huabaike.mine.editprofile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class DarenTypeActivity$$ViewBinder<T extends DarenTypeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rlvDarenType1 = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_daren_type1, "field 'rlvDarenType1'"), R.id.rlv_daren_type1, "field 'rlvDarenType1'");
        target.rlvDarenType2 = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_daren_type2, "field 'rlvDarenType2'"), R.id.rlv_daren_type2, "field 'rlvDarenType2'");
        target.etDarenTypeDes = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_daren_type_des, "field 'etDarenTypeDes'"), R.id.et_daren_type_des, "field 'etDarenTypeDes'");
        // The button view is looked up once and used both for the field and for the listener, so
        // its description names both the field and onViewClicked.
        View view = (View) finder.findRequiredView(source, R.id.btn_daren_type, "field 'btnDarenType' and method 'onViewClicked'");
        target.btnDarenType = (Button) finder.castView(view, R.id.btn_daren_type, "field 'btnDarenType'");
        // The debouncing listener drops clicks that arrive right after another one, so a double
        // tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.ll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll, "field 'll'");
        // This field is a plain View, so it needs no castView step.
        target.view = (View) finder.findRequiredView(source, R.id.view, "field 'view'");
    }

    @Override
    public void unbind(T target) {
        target.rlvDarenType1 = null;
        target.rlvDarenType2 = null;
        target.etDarenTypeDes = null;
        target.btnDarenType = null;
        target.ll = null;
        target.view = null;
    }
}
