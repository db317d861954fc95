/*
 * Connects an inflated MySendActivity layout to the activity. bind looks up each view by resource
 * id, casts it to the field's type, stores it on the target and hooks the three tab headers to the
 * target's onViewClicked. unbind clears the same fields. The finder decides how lookups are done,
 * and source is the root they search. bind must run after the layout exists, and after unbind each
 * of these fields on the target stays null until bind runs again.
 */
package com.ixnemex.huabaike.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.ProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class MySendActivity$$ViewBinder<T extends com.ixnemex.huabaike.mine.MySendActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup is required. findRequiredView throws, naming the quoted field, when the id is
     * absent from source, and castView throws when the view found is not of the field's type. A
     * layout change that drops or retypes one of these ids therefore fails at bind time instead of
     * leaving a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each tab has the same four views, bound in the order flower, community, comment: a
        // loading image, the RecyclerView, the ClassicsFooter used for load-more, and the
        // SmartRefreshLayout.
        target.ivFlowerList = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_flower_list, "field 'ivFlowerList'"), R.id.iv_flower_list, "field 'ivFlowerList'");
        target.rlvFlowerList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_flower_list, "field 'rlvFlowerList'"), R.id.rlv_flower_list, "field 'rlvFlowerList'");
        target.cfFlowerList = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.cf_flower_list, "field 'cfFlowerList'"), R.id.cf_flower_list, "field 'cfFlowerList'");
        target.srlFlowerList = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_flower_list, "field 'srlFlowerList'"), R.id.srl_flower_list, "field 'srlFlowerList'");
        target.ivCommunityList = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_community_list, "field 'ivCommunityList'"), R.id.iv_community_list, "field 'ivCommunityList'");
        target.rlvCommunityList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_community_list, "field 'rlvCommunityList'"), R.id.rlv_community_list, "field 'rlvCommunityList'");
        target.cfCommunityList = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.cf_community_list, "field 'cfCommunityList'"), R.id.cf_community_list, "field 'cfCommunityList'");
        target.srlCommunityList = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_community_list, "field 'srlCommunityList'"), R.id.srl_community_list, "field 'srlCommunityList'");
        target.ivCommentList = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_comment_list, "field 'ivCommentList'"), R.id.iv_comment_list, "field 'ivCommentList'");
        target.rlvCommentList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_comment_list, "field 'rlvCommentList'"), R.id.rlv_comment_list, "field 'rlvCommentList'");
        target.cfCommentList = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.cf_comment_list, "field 'cfCommentList'"), R.id.cf_comment_list, "field 'cfCommentList'");
        target.srlCommentList = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_comment_list, "field 'srlCommentList'"), R.id.srl_comment_list, "field 'srlCommentList'");
        // Header row of the flower tab: its label text and the underline image whose visibility
        // marks the selected tab.
        target.tvMysendFlower = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_mysend_flower, "field 'tvMysendFlower'"), R.id.tv_mysend_flower, "field 'tvMysendFlower'");
        target.ivMysendFlowerLine = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_mysend_flower_line, "field 'ivMysendFlowerLine'"), R.id.iv_mysend_flower_line, "field 'ivMysendFlowerLine'");
        // Each tab header is looked up once into this shared local, so the same view both fills
        // the field and gets the click listener. The description names both the field and the
        // method, so a missing id reports both uses.
        View view;
        view = (View) finder.findRequiredView(source, R.id.ll_mysend_flower, "field 'llMysendFlower' and method 'onViewClicked'");
        target.llMysendFlower = (RelativeLayout) finder.castView(view, R.id.ll_mysend_flower, "field 'llMysendFlower'");
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so
        // a fast double tap on a tab runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                // All three headers call the same target method, which tells them apart by the id
                // of p0.
                target.onViewClicked(p0);
            }
        });
        target.tvMysendCommunity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_mysend_community, "field 'tvMysendCommunity'"), R.id.tv_mysend_community, "field 'tvMysendCommunity'");
        target.ivMysendCommunityLine = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_mysend_community_line, "field 'ivMysendCommunityLine'"), R.id.iv_mysend_community_line, "field 'ivMysendCommunityLine'");
        view = (View) finder.findRequiredView(source, R.id.ll_mysend_community, "field 'llMysendCommunity' and method 'onViewClicked'");
        target.llMysendCommunity = (RelativeLayout) finder.castView(view, R.id.ll_mysend_community, "field 'llMysendCommunity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        target.tvMysendComment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_mysend_comment, "field 'tvMysendComment'"), R.id.tv_mysend_comment, "field 'tvMysendComment'");
        target.ivMysendCommentLine = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_mysend_comment_line, "field 'ivMysendCommentLine'"), R.id.iv_mysend_comment_line, "field 'ivMysendCommentLine'");
        view = (View) finder.findRequiredView(source, R.id.ll_mysend_comment, "field 'llMysendComment' and method 'onViewClicked'");
        target.llMysendComment = (RelativeLayout) finder.castView(view, R.id.ll_mysend_comment, "field 'llMysendComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views belong to no single tab: the progress view and the empty-state block
        // with its two texts, which all three tabs share.
        target.pvUpProgress = (ProgressView) finder.castView((View) finder.findRequiredView(source, R.id.pv_up_progress, "field 'pvUpProgress'"), R.id.pv_up_progress, "field 'pvUpProgress'");
        target.tvNoDes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_des, "field 'tvNoDes'"), R.id.tv_no_des, "field 'tvNoDes'");
        target.tvNoSend = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_send, "field 'tvNoSend'"), R.id.tv_no_send, "field 'tvNoSend'");
        target.llNoContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'"), R.id.ll_no_content, "field 'llNoContent'");
    }

    /**
     * Sets each field bound above back to null, in the same order, so the target holds no view
     * references once the binding is released; the click listeners stay attached to the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.ivFlowerList = null;
        target.rlvFlowerList = null;
        target.cfFlowerList = null;
        target.srlFlowerList = null;
        target.ivCommunityList = null;
        target.rlvCommunityList = null;
        target.cfCommunityList = null;
        target.srlCommunityList = null;
        target.ivCommentList = null;
        target.rlvCommentList = null;
        target.cfCommentList = null;
        target.srlCommentList = null;
        target.tvMysendFlower = null;
        target.ivMysendFlowerLine = null;
        target.llMysendFlower = null;
        target.tvMysendCommunity = null;
        target.ivMysendCommunityLine = null;
        target.llMysendCommunity = null;
        target.tvMysendComment = null;
        target.ivMysendCommentLine = null;
        target.llMysendComment = null;
        target.pvUpProgress = null;
        target.tvNoDes = null;
        target.tvNoSend = null;
        target.llNoContent = null;
    }
}
