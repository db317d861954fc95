/*
 * Wires the community fragment's layout views into its fields and connects three of them to its
 * click handler. Each view is looked up by id and cast to the field's type; unbind clears the same
 * fields so the fragment no longer holds views once its layout is gone.
 */
package com.ixnemex.huabaike.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hc.base.wedgit.EnhanceCommunityTabLayout;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.NetworkAnomaly;
import com.ixnemex.huabaike.utils.ProgressView;

/**
 * Binds one CommunityFragment; the target's view fields must not be private because they are
 * assigned directly here.
 */
public class CommunityFragment$$ViewBinder<T extends CommunityFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the inflated
        // layout, so removing any of these ids from the layout breaks binding at runtime.
        view = finder.findRequiredView(source, R.id.tl_fm_community, "field 'tlFmCommunity'");
        target.tlFmCommunity = finder.castView(view, R.id.tl_fm_community, "field 'tlFmCommunity'");
        view = finder.findRequiredView(source, R.id.vp_fm_community, "field 'vpFmCommunity'");
        target.vpFmCommunity = finder.castView(view, R.id.vp_fm_community, "field 'vpFmCommunity'");
        view = finder.findRequiredView(source, R.id.na_fm_community, "field 'naFmCommunity'");
        target.naFmCommunity = finder.castView(view, R.id.na_fm_community, "field 'naFmCommunity'");
        view = finder.findRequiredView(source, R.id.pv_up_progress, "field 'pvUpProgress'");
        target.pvUpProgress = finder.castView(view, R.id.pv_up_progress, "field 'pvUpProgress'");
        // The search row, the identify row and the publish icon all share onViewClicked, which
        // tells them apart by view id.
        view = finder.findRequiredView(source, R.id.rl_community_search, "field 'rlCommunitySearch' and method 'onViewClicked'");
        target.rlCommunitySearch = finder.castView(view, R.id.rl_community_search, "field 'rlCommunitySearch'");
        // DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_community_identify, "field 'rlCommunityIdentify' and method 'onViewClicked'");
        target.rlCommunityIdentify = finder.castView(view, R.id.rl_community_identify, "field 'rlCommunityIdentify'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_community_identify, "field 'ivCommunityIdentify'");
        target.ivCommunityIdentify = finder.castView(view, R.id.iv_community_identify, "field 'ivCommunityIdentify'");
        view = finder.findRequiredView(source, R.id.iv_fm_community_publish, "field 'ivFmCommunityPublish' and method 'onViewClicked'");
        target.ivFmCommunityPublish = finder.castView(view, R.id.iv_fm_community_publish, "field 'ivFmCommunityPublish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind, including the three click targets; the listeners stay on
        // the views themselves.
        target.tlFmCommunity = null;
        target.vpFmCommunity = null;
        target.naFmCommunity = null;
        target.pvUpProgress = null;
        target.rlCommunitySearch = null;
        target.rlCommunityIdentify = null;
        target.ivCommunityIdentify = null;
        target.ivFmCommunityPublish = null;
    }
}
