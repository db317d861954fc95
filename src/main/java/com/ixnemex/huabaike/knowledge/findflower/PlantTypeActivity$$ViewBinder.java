/*
 * Binds five required views, found by id in the source, to the activity's non-private fields. It
 * casts each view to the field's type, and the field name in the description string labels any
 * lookup failure. Unbinding sets the same five fields back to null.
 */
package com.ixnemex.huabaike.knowledge.findflower;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class PlantTypeActivity$$ViewBinder<T extends PlantTypeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is absent from the layout, so each of these ids must
        // exist in the inflated view tree.
        target.ivPlantType = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_plant_type, "field 'ivPlantType'"), R.id.iv_plant_type, "field 'ivPlantType'");
        target.rlvPlantType = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_plant_type, "field 'rlvPlantType'"), R.id.rlv_plant_type, "field 'rlvPlantType'");
        target.cfPlantType = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.cf_plant_type, "field 'cfPlantType'"), R.id.cf_plant_type, "field 'cfPlantType'");
        target.srlPlantType = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_plant_type, "field 'srlPlantType'"), R.id.srl_plant_type, "field 'srlPlantType'");
        target.llNoContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'"), R.id.ll_no_content, "field 'llNoContent'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to its views once binding ends.
        target.ivPlantType = null;
        target.rlvPlantType = null;
        target.cfPlantType = null;
        target.srlPlantType = null;
        target.llNoContent = null;
    }
}
