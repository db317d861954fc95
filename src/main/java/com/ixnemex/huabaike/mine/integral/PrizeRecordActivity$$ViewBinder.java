/*
 * Connects the six views of the prize record layout to the fields of PrizeRecordActivity: the
 * list, its refresh container and footer, and the empty-state image, text and panel. It attaches
 * no click handlers, because row taps reach the activity through the list adapter's item listener.
 */
package com.ixnemex.huabaike.mine.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * PrizeRecordActivity 兑换记录
 */
public class PrizeRecordActivity$$ViewBinder<T extends PrizeRecordActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup fails with an error naming the field if the id is missing from source or the
     * view is of another type, so the layout must contain all six ids.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rlv_prize_recard, "field 'rlvPrizeRecard'");
        target.rlvPrizeRecard = finder.castView(view, R.id.rlv_prize_recard, "field 'rlvPrizeRecard'");
        view = finder.findRequiredView(source, R.id.cf_prize_recard, "field 'cfPrizeRecard'");
        target.cfPrizeRecard = finder.castView(view, R.id.cf_prize_recard, "field 'cfPrizeRecard'");
        view = finder.findRequiredView(source, R.id.srl_prize_recard, "field 'srlPrizeRecard'");
        target.srlPrizeRecard = finder.castView(view, R.id.srl_prize_recard, "field 'srlPrizeRecard'");
        view = finder.findRequiredView(source, R.id.iv_prize_list, "field 'ivPrizeList'");
        target.ivPrizeList = finder.castView(view, R.id.iv_prize_list, "field 'ivPrizeList'");
        view = finder.findRequiredView(source, R.id.tv_no_content_des, "field 'tvNoContentDes'");
        target.tvNoContentDes = finder.castView(view, R.id.tv_no_content_des, "field 'tvNoContentDes'");
        view = finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
        target.llNoContent = finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
    }

    /**
     * Clears all six fields set by bind, so the activity no longer holds its views after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.rlvPrizeRecard = null;
        target.cfPrizeRecard = null;
        target.srlPrizeRecard = null;
        target.ivPrizeList = null;
        target.tvNoContentDes = null;
        target.llNoContent = null;
    }

}
