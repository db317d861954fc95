/*
 * Wires the profile screen's views onto DataActivity's package-private fields and sends clicks on
 * four of them (the remark row, the blacklist switch, the follow button and the complaint row) to
 * its single onViewClicked handler. bind looks up each id through the Finder, casts the view to
 * the field's type and stores it. unbind clears the same twelve fields, so the activity keeps no
 * view references afterwards. bind needs the content view to be set already, because every lookup
 * is required.
 */
package com.ixnemex.huabaike.mine.moment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class DataActivity$$ViewBinder<T extends DataActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. The text passed with each id names the field, and
        // the method where there is one, in the error findRequiredView raises when that id is
        // absent from the layout.
        View view;
        view = finder.findRequiredView(source, R.id.tv_data_huahuano, "field 'tvDataHuahuano'");
        target.tvDataHuahuano = finder.castView(view, R.id.tv_data_huahuano, "field 'tvDataHuahuano'");
        view = finder.findRequiredView(source, R.id.tv_data_nickname, "field 'tvDataNickname'");
        target.tvDataNickname = finder.castView(view, R.id.tv_data_nickname, "field 'tvDataNickname'");
        view = finder.findRequiredView(source, R.id.tv_data_remark, "field 'tvDataRemark'");
        target.tvDataRemark = finder.castView(view, R.id.tv_data_remark, "field 'tvDataRemark'");
        view = finder.findRequiredView(source, R.id.ll_data_remark, "field 'llDataRemark' and method 'onViewClicked'");
        target.llDataRemark = finder.castView(view, R.id.ll_data_remark, "field 'llDataRemark'");
        // DebouncingOnClickListener ignores a click that arrives right after another, so a double
        // tap cannot start two requests or open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_data_sex, "field 'tvDataSex'");
        target.tvDataSex = finder.castView(view, R.id.tv_data_sex, "field 'tvDataSex'");
        view = finder.findRequiredView(source, R.id.tv_data_area, "field 'tvDataArea'");
        target.tvDataArea = finder.castView(view, R.id.tv_data_area, "field 'tvDataArea'");
        view = finder.findRequiredView(source, R.id.tv_data_des, "field 'tvDataDes'");
        target.tvDataDes = finder.castView(view, R.id.tv_data_des, "field 'tvDataDes'");
        view = finder.findRequiredView(source, R.id.iv_data_black, "field 'ivDataBlack' and method 'onViewClicked'");
        target.ivDataBlack = finder.castView(view, R.id.iv_data_black, "field 'ivDataBlack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // llDataBlack is bound without a listener; blacklist clicks arrive only through
        // ivDataBlack.
        view = finder.findRequiredView(source, R.id.ll_data_black, "field 'llDataBlack'");
        target.llDataBlack = finder.castView(view, R.id.ll_data_black, "field 'llDataBlack'");
        view = finder.findRequiredView(source, R.id.tv_data_unfollow, "field 'tvDataUnfollow' and method 'onViewClicked'");
        target.tvDataUnfollow = finder.castView(view, R.id.tv_data_unfollow, "field 'tvDataUnfollow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_data_complain, "field 'rlDataComplain' and method 'onViewClicked'");
        target.rlDataComplain = finder.castView(view, R.id.rl_data_complain, "field 'rlDataComplain'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_data_daren, "field 'tvDataDaren'");
        target.tvDataDaren = finder.castView(view, R.id.tv_data_daren, "field 'tvDataDaren'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the debouncing listeners stay attached to the views
        // themselves.
        target.tvDataHuahuano = null;
        target.tvDataNickname = null;
        target.tvDataRemark = null;
        target.llDataRemark = null;
        target.tvDataSex = null;
        target.tvDataArea = null;
        target.tvDataDes = null;
        target.ivDataBlack = null;
        target.llDataBlack = null;
        target.tvDataUnfollow = null;
        target.rlDataComplain = null;
        target.tvDataDaren = null;
    }
}
