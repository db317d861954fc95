/*
 * Binds GardenActivity's nine view fields by resource id and clears them again. For each field,
 * bind finds the view in the source and casts it to the field's type before assigning it. The
 * quoted field name passed with each lookup is the text ButterKnife uses when it reports a missing
 * view or a wrong type. ButterKnife.bind in GardenActivity.onCreate runs this binder, and unbind
 * sets the same fields back to null.
 */
package com.ixnemex.huabaike.mine.garden;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class GardenActivity$$ViewBinder<T extends GardenActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws if the id is not in the inflated layout, so every id here must
        // exist in activity_garden. castView then fails if the view's class does not match the
        // field's declared type, for example if tv_garden_add were not a TextView.
        view = finder.findRequiredView(source, R.id.iv_garden_list, "field 'ivGardenList'");
        target.ivGardenList = finder.castView(view, R.id.iv_garden_list, "field 'ivGardenList'");

        view = finder.findRequiredView(source, R.id.rlv_garden_list, "field 'rlvGardenList'");
        target.rlvGardenList = finder.castView(view, R.id.rlv_garden_list, "field 'rlvGardenList'");

        view = finder.findRequiredView(source, R.id.cf_garden_list, "field 'cfGardenList'");
        target.cfGardenList = finder.castView(view, R.id.cf_garden_list, "field 'cfGardenList'");

        view = finder.findRequiredView(source, R.id.srl_garden_list, "field 'srlGardenList'");
        target.srlGardenList = finder.castView(view, R.id.srl_garden_list, "field 'srlGardenList'");

        view = finder.findRequiredView(source, R.id.tv_no_des, "field 'tvNoDes'");
        target.tvNoDes = finder.castView(view, R.id.tv_no_des, "field 'tvNoDes'");

        view = finder.findRequiredView(source, R.id.tv_no_send, "field 'tvNoSend'");
        target.tvNoSend = finder.castView(view, R.id.tv_no_send, "field 'tvNoSend'");

        view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
        target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");

        view = finder.findRequiredView(source, R.id.tv_garden_add, "field 'tvGardenAdd'");
        target.tvGardenAdd = finder.castView(view, R.id.tv_garden_add, "field 'tvGardenAdd'");

        view = finder.findRequiredView(source, R.id.et_garden_search, "field 'etGardenSearch'");
        target.etGardenSearch = finder.castView(view, R.id.et_garden_search, "field 'etGardenSearch'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the activity's references to its views, and any later use of
        // these fields would hit null.
        target.ivGardenList = null;
        target.rlvGardenList = null;
        target.cfGardenList = null;
        target.srlGardenList = null;
        target.tvNoDes = null;
        target.tvNoSend = null;
        target.llNoContent = null;
        target.tvGardenAdd = null;
        target.etGardenSearch = null;
    }
}
