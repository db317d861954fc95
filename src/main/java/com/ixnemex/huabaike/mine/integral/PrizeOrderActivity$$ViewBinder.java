/*
 * Connects the views of the prize order confirmation layout to the fields of PrizeOrderActivity
 * and sends taps on three of them to its onViewClicked method. bind looks up each view by id,
 * casts it to the field's type and stores it on the target. unbind clears the same ten fields, so
 * they hold views only between the two calls.
 */
package com.ixnemex.huabaike.mine.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

/**
 * PrizeOrderActivity 确认订单
 */

public class PrizeOrderActivity$$ViewBinder<T extends PrizeOrderActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * target is final because the three click listeners capture it. Each lookup fails with an
     * error naming the field when the id is absent from source or the view has another type, so a
     * layout missing any of these ids cannot be bound.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source){
        // One variable is reused for every lookup, so each setOnClickListener call must stay
        // directly after its own lookup. Moved lower, it would attach to whichever view was found
        // last.
        View view;
        view = finder.findRequiredView(source,R.id.tv_orders_address_no, "field 'tvOrdersAddressNo' and method 'onViewClicked'");
        target.tvOrdersAddressNo = finder.castView(view, R.id.tv_orders_address_no, "field 'tvOrdersAddressNo'");
        // The debouncing listener filters out rapid repeated taps, so one tap on the address
        // prompt opens the address screen once. The clicked view is passed on so onViewClicked can
        // branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0){
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source,R.id.tv_orders_name,"field 'tvOrdersName'");
        target.tvOrdersName = finder.castView(view, R.id.tv_orders_name, "field 'tvOrdersName'");
        view = finder.findRequiredView(source,R.id.tv_orders_phone,"field 'tvOrdersPhone'");
        target.tvOrdersPhone = finder.castView(view, R.id.tv_orders_phone, "field 'tvOrdersPhone'");
        view = finder.findRequiredView(source,R.id.tv_orders_default,"field 'tvOrdersDefault'");
        target.tvOrdersDefault = finder.castView(view, R.id.tv_orders_default, "field 'tvOrdersDefault'");
        view = finder.findRequiredView(source,R.id.tv_orders_address,"field 'tvOrdersAddress'");
        target.tvOrdersAddress = finder.castView(view, R.id.tv_orders_address, "field 'tvOrdersAddress'");
        view = finder.findRequiredView(source,R.id.rl_orders_address, "field 'rlOrdersAddress' and method 'onViewClicked'");
        target.rlOrdersAddress = finder.castView(view, R.id.rl_orders_address, "field 'rlOrdersAddress'");
        // The address block forwards taps the same way, so both it and the prompt above reach the
        // one handler and open the same screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0){
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source,R.id.iv_orders_pic,"field 'ivOrdersPic'");
        target.ivOrdersPic = finder.castView(view, R.id.iv_orders_pic, "field 'ivOrdersPic'");
        view = finder.findRequiredView(source,R.id.tv_orders_product_name,"field 'tvOrdersProductName'");
        target.tvOrdersProductName = finder.castView(view, R.id.tv_orders_product_name, "field 'tvOrdersProductName'");
        view = finder.findRequiredView(source,R.id.tv_orders_num,"field 'tvOrdersNum'");
        target.tvOrdersNum = finder.castView(view, R.id.tv_orders_num, "field 'tvOrdersNum'");
        // The commit button gets the same forwarding, and the debouncing helps keep a quick double
        // tap from starting two submissions.
        view = finder.findRequiredView(source,R.id.tv_orders_commit, "field 'tvOrdersCommit' and method 'onViewClicked'");
        target.tvOrdersCommit = finder.castView(view, R.id.tv_orders_commit, "field 'tvOrdersCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0){
                target.onViewClicked(p0);
            }
        });

    }

    /**
     * Drops the references to all ten views so the activity no longer holds them after unbinding;
     * any of these fields read afterwards is null.
     */
    @Override
    public void unbind(T target){
        target.tvOrdersAddressNo = null;
        target.tvOrdersName = null;
        target.tvOrdersPhone = null;
        target.tvOrdersDefault = null;
        target.tvOrdersAddress = null;
        target.rlOrdersAddress = null;
        target.ivOrdersPic = null;
        target.tvOrdersProductName = null;
        target.tvOrdersNum = null;
        target.tvOrdersCommit = null;

    }
}
