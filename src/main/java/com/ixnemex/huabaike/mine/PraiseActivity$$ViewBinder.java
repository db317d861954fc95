/*
 * Connects the views in a PraiseActivity layout to its fields and wires the two tab containers to
 * onViewClicked. bind looks up each id with findRequiredView, which fails if the id is missing
 * from the layout. castView then checks the view against the field's type, and the string
 * arguments name the field in those failure messages. unbind sets the same eleven fields back to
 * null.
 */
package com.ixnemex.huabaike.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.ProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class PraiseActivity$$ViewBinder<T extends PraiseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ivPraisePraiseLine = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_praise_praise_line, "field 'ivPraisePraiseLine'"), R.id.iv_praise_praise_line, "field 'ivPraisePraiseLine'");
        target.tvPraisePraise = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_praise_praise, "field 'tvPraisePraise'"), R.id.tv_praise_praise, "field 'tvPraisePraise'");
        View view;
        // Each tab view is looked up once into a local, so the same instance is both assigned to
        // the field and given the click listener.
        view = (View) finder.findRequiredView(source, R.id.ll_praise_praise, "field 'llPraisePraise' and method 'onViewClicked'");
        target.llPraisePraise = (LinearLayout) finder.castView(view, R.id.ll_praise_praise, "field 'llPraisePraise'");
        // DebouncingOnClickListener drops a click that follows another before the main thread has
        // moved on. A rapid double tap on a tab therefore triggers one onViewClicked call and one
        // list request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivPraiseLikeLine = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_praise_like_line, "field 'ivPraiseLikeLine'"), R.id.iv_praise_like_line, "field 'ivPraiseLikeLine'");
        target.tvPraiseLike = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_praise_like, "field 'tvPraiseLike'"), R.id.tv_praise_like, "field 'tvPraiseLike'");
        View view1;
        view1 = (View) finder.findRequiredView(source, R.id.ll_praise_like, "field 'llPraiseLike' and method 'onViewClicked'");
        target.llPraiseLike = (LinearLayout) finder.castView(view1, R.id.ll_praise_like, "field 'llPraiseLike'");
        // Same wiring for the second tab; onViewClicked tells the two tabs apart by view id.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivPraise = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_praise, "field 'ivPraise'"), R.id.iv_praise, "field 'ivPraise'");
        target.rvPraise = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_praise, "field 'rvPraise'"), R.id.rv_praise, "field 'rvPraise'");
        target.cfPraise = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.cf_praise, "field 'cfPraise'"), R.id.cf_praise, "field 'cfPraise'");
        target.srlPraise = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_praise, "field 'srlPraise'"), R.id.srl_praise, "field 'srlPraise'");
        // pvUpProgress is the view that PraiseActivity's RxBus subscriber updates.
        target.pvUpProgress = (ProgressView) finder.castView((View) finder.findRequiredView(source, R.id.pv_up_progress, "field 'pvUpProgress'"), R.id.pv_up_progress, "field 'pvUpProgress'");
    }

    @Override
    public void unbind(T target) {
        // If events still arrive after unbind, PraiseActivity's RxBus subscriber skips its update,
        // because it tests pvUpProgress for null first.
        target.ivPraisePraiseLine = null;
        target.tvPraisePraise = null;
        target.llPraisePraise = null;
        target.ivPraiseLikeLine = null;
        target.tvPraiseLike = null;
        target.llPraiseLike = null;
        target.ivPraise = null;
        target.rvPraise = null;
        target.cfPraise = null;
        target.srlPraise = null;
        target.pvUpProgress = null;
    }
}
