/*
 * Binds the view with id rlv_plant_index into PlantIndexActivity's rlvPlantIndex field when
 * ButterKnife binds the activity, failing if that view is absent, and sets the field back to null
 * on unbind.
 */
package com.ixnemex.huabaike.knowledge.findflower;

import android.view.View;

import com.ixnemex.huabaike.R;

public class PlantIndexActivity$$ViewBinder<T extends com.ixnemex.huabaike.knowledge.findflower.PlantIndexActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rlv_plant_index, "field 'rlvPlantIndex'");
        target.rlvPlantIndex = finder.castView(view, R.id.rlv_plant_index, "field 'rlvPlantIndex'");
    }

    @Override
    public void unbind(T target) {
        target.rlvPlantIndex = null;
    }
}
