/*
 * Binds the five view fields of a BlockActivity to views in its layout, looked up by resource id,
 * and clears them again. bind finds each required view in source through the Finder, casts it to
 * the field's type and assigns it. The string passed with each lookup names the target field, so a
 * missing or mistyped view can be reported against that field. unbind sets every one of those
 * fields back to null.
 */
package com.ixnemex.huabaike.community;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.ProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class BlockActivity$$ViewBinder<T extends BlockActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The fields are assigned directly, which is why BlockActivity declares them
        // package-private rather than private.
        target.ivFmCommunityList = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_fm_community_list, "field 'ivFmCommunityList'"), R.id.iv_fm_community_list, "field 'ivFmCommunityList'");
        target.rlvFmCommunityList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_fm_community_list, "field 'rlvFmCommunityList'"), R.id.rlv_fm_community_list, "field 'rlvFmCommunityList'");
        target.cfFmCommunityList = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.cf_fm_community_list, "field 'cfFmCommunityList'"), R.id.cf_fm_community_list, "field 'cfFmCommunityList'");
        target.srlFmCommunityList = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_fm_community_list, "field 'srlFmCommunityList'"), R.id.srl_fm_community_list, "field 'srlFmCommunityList'");
        target.pvUpProgress = (ProgressView) finder.castView((View) finder.findRequiredView(source, R.id.pv_up_progress, "field 'pvUpProgress'"), R.id.pv_up_progress, "field 'pvUpProgress'");
    }

    /**
     * After unbind the activity's view fields are null again, which is why BlockActivity's network
     * and RxBus callbacks check srlFmCommunityList and pvUpProgress for null before using them.
     */
    @Override
    public void unbind(final T target) {
        target.ivFmCommunityList = null;
        target.rlvFmCommunityList = null;
        target.cfFmCommunityList = null;
        target.srlFmCommunityList = null;
        target.pvUpProgress = null;
    }
}
