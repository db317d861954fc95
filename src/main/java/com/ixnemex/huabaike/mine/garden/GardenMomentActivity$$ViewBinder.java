/*
 * Binds eight views from a layout source onto the package-visible fields of a GardenMomentActivity
 * or subclass, and clears them again. bind looks each view up by resource id through the Finder as
 * a required view and casts it to the field's declared type. The quoted field name passed with
 * each id is used only in error messages. unbind sets the same eight fields to null so the target
 * stops referencing the views once unbinding runs.
 */
package com.ixnemex.huabaike.mine.garden;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class GardenMomentActivity$$ViewBinder<T extends GardenMomentActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * The source must already hold the inflated layout; GardenMomentActivity calls
     * ButterKnife.bind right after setContentView, so every id here must exist in
     * activity_garden_moment.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView reports an error naming the field if the id is absent, and castView
        // repeats the id and name so a view of the wrong type is reported the same way.
        target.ivGardenMomentList = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_garden_moment_list, "field 'ivGardenMomentList'"), R.id.iv_garden_moment_list, "field 'ivGardenMomentList'");
        target.rlvGardenMomentList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_garden_moment_list, "field 'rlvGardenMomentList'"), R.id.rlv_garden_moment_list, "field 'rlvGardenMomentList'");
        target.cfGardenMomentList = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.cf_garden_moment_list, "field 'cfGardenMomentList'"), R.id.cf_garden_moment_list, "field 'cfGardenMomentList'");
        target.srlGardenMomentList = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_garden_moment_list, "field 'srlGardenMomentList'"), R.id.srl_garden_moment_list, "field 'srlGardenMomentList'");
        target.rlGardenMomentListSend = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_garden_moment_list_send, "field 'rlGardenMomentListSend'"), R.id.rl_garden_moment_list_send, "field 'rlGardenMomentListSend'");
        target.llNo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no, "field 'llNo'"), R.id.ll_no, "field 'llNo'");
        target.tvNoDes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_des, "field 'tvNoDes'"), R.id.tv_no_des, "field 'tvNoDes'");
        target.ivNo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_no, "field 'ivNo'"), R.id.iv_no, "field 'ivNo'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the references to the views.
        target.ivGardenMomentList = null;
        target.rlvGardenMomentList = null;
        target.cfGardenMomentList = null;
        target.srlGardenMomentList = null;
        target.rlGardenMomentListSend = null;
        target.llNo = null;
        target.tvNoDes = null;
        target.ivNo = null;
    }
}
