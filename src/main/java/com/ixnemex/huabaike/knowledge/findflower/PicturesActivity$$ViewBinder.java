/*
 * Connects the gallery screen's layout views to its fields. bind looks up each required view by id
 * in the source, casts it to the field's type and stores it on the target. unbind sets the same
 * five fields back to null so the target no longer holds the views.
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

public class PicturesActivity$$ViewBinder<T extends PicturesActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup passes a field description that ButterKnife's finder puts in its error
        // message when the id is absent or the view has another type, so binding fails at once
        // instead of leaving a null field.
        target.rlvPictures = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_pictures, "field 'rlvPictures'"), R.id.rlv_pictures, "field 'rlvPictures'");
        target.srlPictures = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_pictures, "field 'srlPictures'"), R.id.srl_pictures, "field 'srlPictures'");
        target.llNoContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'"), R.id.ll_no_content, "field 'llNoContent'");
        target.ivPictures = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_pictures, "field 'ivPictures'"), R.id.iv_pictures, "field 'ivPictures'");
        target.cfPictures = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.cf_pictures, "field 'cfPictures'"), R.id.cf_pictures, "field 'cfPictures'");
    }

    @Override
    public void unbind(T target) {
        target.rlvPictures = null;
        target.srlPictures = null;
        target.llNoContent = null;
        target.ivPictures = null;
        target.cfPictures = null;
    }
}
