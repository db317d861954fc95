/*
 * ButterKnife binder for FlowerDetailActivity. bind looks up eight views in the source by resource
 * id and casts each to its field's type. It then stores each one in the matching activity field.
 * unbind sets the same eight fields back to null. Because they are assigned from this class, those
 * fields cannot be private.
 */
package com.ixnemex.huabaike.flower;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.ixnemex.huabaike.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class FlowerDetailActivity$$ViewBinder<T extends FlowerDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * The source is searched through the finder, so the same binder works with whatever root the
     * caller passes.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for each lookup before its cast.
        View view;
        // findRequiredView throws with a message naming the quoted field when the id is absent, so
        // a missing view fails at bind time instead of as a null later.
        view = finder.findRequiredView(source, R.id.rlv_flower_detail, "field 'rlvFlowerDetail'");
        target.rlvFlowerDetail = finder.castView(view, R.id.rlv_flower_detail, "field 'rlvFlowerDetail'");
        view = finder.findRequiredView(source, R.id.ll_flower_detail_comment, "field 'llFlowerDetailComment'");
        target.llFlowerDetailComment = finder.castView(view, R.id.ll_flower_detail_comment, "field 'llFlowerDetailComment'");
        view = finder.findRequiredView(source, R.id.iv_flower_detail_avatar, "field 'ivFlowerDetailAvatar'");
        target.ivFlowerDetailAvatar = finder.castView(view, R.id.iv_flower_detail_avatar, "field 'ivFlowerDetailAvatar'");
        view = finder.findRequiredView(source, R.id.iv_flower_detail_comment, "field 'ivFlowerDetailComment'");
        target.ivFlowerDetailComment = finder.castView(view, R.id.iv_flower_detail_comment, "field 'ivFlowerDetailComment'");
        view = finder.findRequiredView(source, R.id.iv_flower_detail_praise, "field 'ivFlowerDetailPraise'");
        target.ivFlowerDetailPraise = finder.castView(view, R.id.iv_flower_detail_praise, "field 'ivFlowerDetailPraise'");
        view = finder.findRequiredView(source, R.id.iv_flower_detail_share, "field 'ivFlowerDetailShare'");
        target.ivFlowerDetailShare = finder.castView(view, R.id.iv_flower_detail_share, "field 'ivFlowerDetailShare'");
        view = finder.findRequiredView(source, R.id.cf_flower_detail, "field 'cfFlowerDetail'");
        target.cfFlowerDetail = finder.castView(view, R.id.cf_flower_detail, "field 'cfFlowerDetail'");
        view = finder.findRequiredView(source, R.id.srl_flower_detail, "field 'srlFlowerDetail'");
        target.srlFlowerDetail = finder.castView(view, R.id.srl_flower_detail, "field 'srlFlowerDetail'");
    }

    /**
     * Drops the activity's references to the bound views; after unbind each of these fields reads
     * null.
     */
    @Override
    public void unbind(T target) {
        target.rlvFlowerDetail = null;
        target.llFlowerDetailComment = null;
        target.ivFlowerDetailAvatar = null;
        target.ivFlowerDetailComment = null;
        target.ivFlowerDetailPraise = null;
        target.ivFlowerDetailShare = null;
        target.cfFlowerDetail = null;
        target.srlFlowerDetail = null;
    }
}
