/*
 * Binds the community screen's layout views into MyCommunityActivity's package-visible fields, and
 * clears them again. bind looks up each id in the source with finder.findRequiredView, which
 * throws when the id is absent, and then casts the view to the field's type. The two tab
 * containers also get a debounced click listener that forwards to target.onViewClicked. unbind
 * sets every bound field to null. MyCommunityActivity calls ButterKnife.bind(this) in onCreate, so
 * the fields are filled before its later setup code reads them.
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

/**
 * The generic bound lets the same binder fill a subclass of MyCommunityActivity, because it only
 * touches fields declared there.
 */
public class MyCommunityActivity$$ViewBinder<T extends MyCommunityActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // A single local is reused for every lookup, and each found view is cast and stored before
        // the next lookup replaces it.
        View view;
        // The quoted description only appears in the exception text when the view is missing or
        // has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.tv_mycard_send, "field 'tvMycardSend'");
        target.tvMycardSend = (TextView) finder.castView(view, R.id.tv_mycard_send, "field 'tvMycardSend'");
        view = (View) finder.findRequiredView(source, R.id.iv_mycard_send_line, "field 'ivMycardSendLine'");
        target.ivMycardSendLine = (ImageView) finder.castView(view, R.id.iv_mycard_send_line, "field 'ivMycardSendLine'");
        // This description names both the field and the click method because the same view feeds
        // both, so a missing view reports that both bindings failed.
        view = (View) finder.findRequiredView(source, R.id.ll_mycard_send, "field 'llMycardSend' and method 'onViewClicked'");
        target.llMycardSend = (RelativeLayout) finder.castView(view, R.id.ll_mycard_send, "field 'llMycardSend'");
        // The debouncing listener suppresses rapid repeat clicks, so one tap on a tab triggers one
        // tab switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed through so onViewClicked can tell the two tabs apart
                // by id.
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_mycard_partake, "field 'tvMycardPartake'");
        target.tvMycardPartake = (TextView) finder.castView(view, R.id.tv_mycard_partake, "field 'tvMycardPartake'");
        view = (View) finder.findRequiredView(source, R.id.iv_mycard_partake_line, "field 'ivMycardPartakeLine'");
        target.ivMycardPartakeLine = (ImageView) finder.castView(view, R.id.iv_mycard_partake_line, "field 'ivMycardPartakeLine'");
        view = (View) finder.findRequiredView(source, R.id.ll_mycard_partake, "field 'llMycardPartake' and method 'onViewClicked'");
        target.llMycardPartake = (RelativeLayout) finder.castView(view, R.id.ll_mycard_partake, "field 'llMycardPartake'");
        // The second tab is wired to the same onViewClicked as the first, so the two tabs share
        // one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The published list and the participated list each bind the same four views: the loading
        // GIF, the RecyclerView, the footer and the refresh layout.
        view = (View) finder.findRequiredView(source, R.id.iv_mycard_send_list, "field 'ivMycardSendList'");
        target.ivMycardSendList = (ImageView) finder.castView(view, R.id.iv_mycard_send_list, "field 'ivMycardSendList'");
        view = (View) finder.findRequiredView(source, R.id.rlv_mycard_send_list, "field 'rlvMycardSendList'");
        target.rlvMycardSendList = (RecyclerView) finder.castView(view, R.id.rlv_mycard_send_list, "field 'rlvMycardSendList'");
        view = (View) finder.findRequiredView(source, R.id.cf_mycard_send_list, "field 'cfMycardSendList'");
        target.cfMycardSendList = (ClassicsFooter) finder.castView(view, R.id.cf_mycard_send_list, "field 'cfMycardSendList'");
        view = (View) finder.findRequiredView(source, R.id.srl_mycard_send_list, "field 'srlMycardSendList'");
        target.srlMycardSendList = (SmartRefreshLayout) finder.castView(view, R.id.srl_mycard_send_list, "field 'srlMycardSendList'");
        view = (View) finder.findRequiredView(source, R.id.iv_mycard_partake_list, "field 'ivMycardPartakeList'");
        target.ivMycardPartakeList = (ImageView) finder.castView(view, R.id.iv_mycard_partake_list, "field 'ivMycardPartakeList'");
        view = (View) finder.findRequiredView(source, R.id.rlv_mycard_partake_list, "field 'rlvMycardPartakeList'");
        target.rlvMycardPartakeList = (RecyclerView) finder.castView(view, R.id.rlv_mycard_partake_list, "field 'rlvMycardPartakeList'");
        view = (View) finder.findRequiredView(source, R.id.cf_mycard_partake_list, "field 'cfMycardPartakeList'");
        target.cfMycardPartakeList = (ClassicsFooter) finder.castView(view, R.id.cf_mycard_partake_list, "field 'cfMycardPartakeList'");
        view = (View) finder.findRequiredView(source, R.id.srl_mycard_partake_list, "field 'srlMycardPartakeList'");
        target.srlMycardPartakeList = (SmartRefreshLayout) finder.castView(view, R.id.srl_mycard_partake_list, "field 'srlMycardPartakeList'");
        // These empty-state views are shared by both tabs; the activity switches them depending on
        // which list is shown.
        view = (View) finder.findRequiredView(source, R.id.tv_no_des, "field 'tvNoDes'");
        target.tvNoDes = (TextView) finder.castView(view, R.id.tv_no_des, "field 'tvNoDes'");
        view = (View) finder.findRequiredView(source, R.id.tv_no_send, "field 'tvNoSend'");
        target.tvNoSend = (TextView) finder.castView(view, R.id.tv_no_send, "field 'tvNoSend'");
        view = (View) finder.findRequiredView(source, R.id.ll_no_content, "field 'llNoContent'");
        target.llNoContent = (LinearLayout) finder.castView(view, R.id.ll_no_content, "field 'llNoContent'");
        view = (View) finder.findRequiredView(source, R.id.pv_up_progress, "field 'pvUpProgress'");
        target.pvUpProgress = (ProgressView) finder.castView(view, R.id.pv_up_progress, "field 'pvUpProgress'");
    }

    /**
     * Nulling the fields releases the references to the views; the click listeners set in bind
     * stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.tvMycardSend = null;
        target.ivMycardSendLine = null;
        target.llMycardSend = null;
        target.tvMycardPartake = null;
        target.ivMycardPartakeLine = null;
        target.llMycardPartake = null;
        target.ivMycardSendList = null;
        target.rlvMycardSendList = null;
        target.cfMycardSendList = null;
        target.srlMycardSendList = null;
        target.ivMycardPartakeList = null;
        target.rlvMycardPartakeList = null;
        target.cfMycardPartakeList = null;
        target.srlMycardPartakeList = null;
        target.tvNoDes = null;
        target.tvNoSend = null;
        target.llNoContent = null;
        target.pvUpProgress = null;
    }
}
