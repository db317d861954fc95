/*
 * Connects ProfileActivity's twelve view fields to the inflated layout and sends clicks on seven
 * of them to the activity's one onViewClicked handler. bind looks up each view by id in the
 * source, casts it to the field's type and assigns it, and the clickable views also get a
 * debouncing click listener. unbind only sets all twelve fields back to null, so it belongs after
 * bind for the same target.
 */
package com.ixnemex.huabaike.mine.privateletter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call throws when the id is not in the layout, and the quoted field and
     * method text goes into that error. A missing or renamed view id therefore fails when binding
     * starts, not later as a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The one local is reused for each clickable view, so the object cast into the field is
        // the same one that gets the listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_profile_back, "field 'ivProfileBack' and method 'onViewClicked'");
        target.ivProfileBack = (ImageView) finder.castView(view, R.id.iv_profile_back, "field 'ivProfileBack'");
        // DebouncingOnClickListener ignores clicks that come before its posted re-enable has run,
        // so a fast double tap calls onViewClicked only once. The activity tells the source apart
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no listener are found and cast in one expression, since nothing else needs
        // the intermediate reference.
        target.civProfileAvatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.civ_profile_avatar, "field 'civProfileAvatar'"), R.id.civ_profile_avatar, "field 'civProfileAvatar'");
        target.tvProfileRemark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_profile_remark, "field 'tvProfileRemark'"), R.id.tv_profile_remark, "field 'tvProfileRemark'");
        target.tvProfileHuhuano = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_profile_huhuano, "field 'tvProfileHuhuano'"), R.id.tv_profile_huhuano, "field 'tvProfileHuhuano'");
        target.tvProfileUsername = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_profile_username, "field 'tvProfileUsername'"), R.id.tv_profile_username, "field 'tvProfileUsername'");
        view = (View) finder.findRequiredView(source, R.id.ll_profile, "field 'llProfile' and method 'onViewClicked'");
        target.llProfile = (LinearLayout) finder.castView(view, R.id.ll_profile, "field 'llProfile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvProfileConfigRemark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_profile_config_remark, "field 'tvProfileConfigRemark'"), R.id.tv_profile_config_remark, "field 'tvProfileConfigRemark'");
        view = (View) finder.findRequiredView(source, R.id.ll_profile_remark, "field 'llProfileRemark' and method 'onViewClicked'");
        target.llProfileRemark = (LinearLayout) finder.castView(view, R.id.ll_profile_remark, "field 'llProfileRemark'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_profile_top, "field 'ivProfileTop' and method 'onViewClicked'");
        target.ivProfileTop = (ImageView) finder.castView(view, R.id.iv_profile_top, "field 'ivProfileTop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_profile_shield, "field 'ivProfileShield' and method 'onViewClicked'");
        target.ivProfileShield = (ImageView) finder.castView(view, R.id.iv_profile_shield, "field 'ivProfileShield'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_profile_clean, "field 'tvProfileClean' and method 'onViewClicked'");
        target.tvProfileClean = (TextView) finder.castView(view, R.id.tv_profile_clean, "field 'tvProfileClean'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_profile_complain, "field 'llProfileComplain' and method 'onViewClicked'");
        target.llProfileComplain = (LinearLayout) finder.castView(view, R.id.ll_profile_complain, "field 'llProfileComplain'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the field references are cleared here; the listeners set in bind stay on the views. Any
     * activity code that reads these fields afterwards sees null.
     */
    @Override
    public void unbind(T target) {
        target.ivProfileBack = null;
        target.civProfileAvatar = null;
        target.tvProfileRemark = null;
        target.tvProfileHuhuano = null;
        target.tvProfileUsername = null;
        target.llProfile = null;
        target.tvProfileConfigRemark = null;
        target.llProfileRemark = null;
        target.ivProfileTop = null;
        target.ivProfileShield = null;
        target.tvProfileClean = null;
        target.llProfileComplain = null;
    }
}
