/*
 * Connects AddPlantActivity's view fields to its inflated layout and sends clicks to its single
 * onClick method. bind looks up each view by resource id through the Finder, casts it to the
 * field's declared type and stores it on the target. Those fields must therefore stay non-private
 * and match the layout's widget types. Five views (back, time, picture area, picture, next) also
 * get a listener that forwards to onClick, which then switches on the view id. unbind only clears
 * the fields.
 */
package com.ixnemex.huabaike.mine.garden;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.CustomRoundAngleImageView;

public class AddPlantActivity$$ViewBinder<T extends AddPlantActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a listener, so the listener is attached
        // to the same instance that was stored on the target.
        View view;
        // findRequiredView fails with the given description when the id is absent from the layout,
        // rather than leaving the field null.
        view = (View) finder.findRequiredView(source, R.id.iv_add_plant_back, "field 'ivAddPlantBack' and method 'onClick'");
        target.ivAddPlantBack = (ImageView) finder.castView(view, R.id.iv_add_plant_back, "field 'ivAddPlantBack'");
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a
        // double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These three views are bound without listeners; the activity only reads or sets their
        // text.
        target.tvAddPlantTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_add_plant_title, "field 'tvAddPlantTitle'"), R.id.tv_add_plant_title, "field 'tvAddPlantTitle'");
        target.etAddPlantName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_add_plant_name, "field 'etAddPlantName'"), R.id.et_add_plant_name, "field 'etAddPlantName'");
        target.etAddPlantPzname = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_add_plant_pzname, "field 'etAddPlantPzname'"), R.id.et_add_plant_pzname, "field 'etAddPlantPzname'");
        view = (View) finder.findRequiredView(source, R.id.tv_add_plant_time, "field 'tvAddPlantTime' and method 'onClick'");
        target.tvAddPlantTime = (TextView) finder.castView(view, R.id.tv_add_plant_time, "field 'tvAddPlantTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_add_plant_pic, "field 'rlAddPlantPic' and method 'onClick'");
        target.rlAddPlantPic = (RelativeLayout) finder.castView(view, R.id.rl_add_plant_pic, "field 'rlAddPlantPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound without a listener; the activity only toggles its visibility.
        target.rlAddPlantChangepic = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_add_plant_changepic, "field 'rlAddPlantChangepic'"), R.id.rl_add_plant_changepic, "field 'rlAddPlantChangepic'");
        view = (View) finder.findRequiredView(source, R.id.iv_add_plant_pic, "field 'ivAddPlantPic' and method 'onClick'");
        target.ivAddPlantPic = (CustomRoundAngleImageView) finder.castView(view, R.id.iv_add_plant_pic, "field 'ivAddPlantPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_add_plant_next, "field 'tvAddPlantNext' and method 'onClick'");
        target.tvAddPlantNext = (TextView) finder.castView(view, R.id.tv_add_plant_next, "field 'tvAddPlantNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ivAddPlantBack = null;
        target.tvAddPlantTitle = null;
        target.etAddPlantName = null;
        target.etAddPlantPzname = null;
        target.tvAddPlantTime = null;
        target.rlAddPlantPic = null;
        target.rlAddPlantChangepic = null;
        target.ivAddPlantPic = null;
        target.tvAddPlantNext = null;
    }
}
