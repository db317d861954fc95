/*
 * Binds the five views of a PlantListActivity from its layout into the activity's package-visible
 * fields, and clears them again. bind looks each view up by id and casts it to the field's type.
 * unbind sets the same five fields to null, so it only undoes a prior bind.
 */
package com.ixnemex.huabaike.knowledge.floweridentifiy;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

public class PlantListActivity$$ViewBinder<T extends PlantListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, when the id is not in the bound view
    // tree, so every one of these five ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_plant_list, "field 'ivPlantList'");
    target.ivPlantList = finder.castView(view, R.id.iv_plant_list, "field 'ivPlantList'");
    view = finder.findRequiredView(source, R.id.rlv_plant_list, "field 'rlvPlantList'");
    target.rlvPlantList = finder.castView(view, R.id.rlv_plant_list, "field 'rlvPlantList'");
    view = finder.findRequiredView(source, R.id.cf_plant_list, "field 'cfPlantList'");
    target.cfPlantList = finder.castView(view, R.id.cf_plant_list, "field 'cfPlantList'");
    view = finder.findRequiredView(source, R.id.srl_plant_list, "field 'srlPlantList'");
    target.srlPlantList = finder.castView(view, R.id.srl_plant_list, "field 'srlPlantList'");
    view = finder.findRequiredView(source, R.id.tv_plant_list, "field 'tvPlantList'");
    target.tvPlantList = finder.castView(view, R.id.tv_plant_list, "field 'tvPlantList'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be released once the activity no longer needs them.
    target.ivPlantList = null;
    target.rlvPlantList = null;
    target.cfPlantList = null;
    target.srlPlantList = null;
    target.tvPlantList = null;
  }
}
