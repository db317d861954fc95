/*
 * Connects AddFriendsActivity to its layout through ButterKnife. It looks up eight views by id,
 * casts them into the activity's package-private fields, and sends clicks on ll, tv_hhh and
 * tv_local to the single onViewClicked method. unbind nulls the same eight fields again.
 */
package com.ixnemex.huabaike.mine.privateletter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class AddFriendsActivity$$ViewBinder<T extends AddFriendsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for each view that also gets a click handler, so the
        // listener is attached to the same instance that was stored in the field.
        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // source, so the layout must contain every one of these ids.
        view = (View) finder.findRequiredView(source, R.id.ll, "field 'll' and method 'onViewClicked'");
        target.ll = (RelativeLayout) finder.castView(view, R.id.ll, "field 'll'");
        // DebouncingOnClickListener drops rapid repeat taps before forwarding the view to
        // onViewClicked, which then switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_hhh, "field 'tvHhh' and method 'onViewClicked'");
        target.tvHhh = (TextView) finder.castView(view, R.id.tv_hhh, "field 'tvHhh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Views that need no click handler are found and cast in a single expression.
        target.ivNearList = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_near_list, "field 'ivNearList'"), R.id.iv_near_list, "field 'ivNearList'");
        target.rlvNearList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_near_list, "field 'rlvNearList'"), R.id.rlv_near_list, "field 'rlvNearList'");
        target.cfNearList = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.cf_near_list, "field 'cfNearList'"), R.id.cf_near_list, "field 'cfNearList'");
        target.srlNearList = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_near_list, "field 'srlNearList'"), R.id.srl_near_list, "field 'srlNearList'");
        view = (View) finder.findRequiredView(source, R.id.tv_local, "field 'tvLocal' and method 'onViewClicked'");
        target.tvLocal = (TextView) finder.castView(view, R.id.tv_local, "field 'tvLocal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.llLocal = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_local, "field 'llLocal'"), R.id.ll_local, "field 'llLocal'");
    }

    @Override
    public void unbind(T target) {
        target.ll = null;
        target.tvHhh = null;
        target.ivNearList = null;
        target.rlvNearList = null;
        target.cfNearList = null;
        target.srlNearList = null;
        target.tvLocal = null;
        target.llLocal = null;
    }
}
