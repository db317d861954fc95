/*
 * Connects CommunitySendActivity's layout to its fields: bind looks up fifteen views by id, casts
 * each one to its field's type and stores it on the target. Nine of those views also get a click
 * handler that forwards to the activity's single onViewClicked method, which must tell the views
 * apart by id. unbind clears the same fifteen fields so the activity stops holding the views. bind
 * has to run after the layout exists and before any field is used.
 */
package com.ixnemex.huabaike.community.communitysend;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.wedgit.MyGridView;
import com.ixnemex.huabaike.wedgit.flowlayout.TagFlowLayout;

/**
 * The type parameter lets the same binder fill any subclass of the activity, since only fields and
 * onViewClicked on CommunitySendActivity are used.
 */
public class CommunitySendActivity$$ViewBinder<T extends CommunitySendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each clickable view so the found view can be both cast into its field and
        // given a listener.
        View view;
        // findRequiredView fails with this description when the id is absent from the layout, so a
        // renamed or removed view shows up at bind time rather than as a null field later.
        view = (View) finder.findRequiredView(source, R.id.iv_send_card_cancle, "field 'ivSendCardCancle' and method 'onViewClicked'");
        // castView fails with the field description if the view is not an ImageView, which catches
        // a layout whose element type changed.
        target.ivSendCardCancle = (ImageView) finder.castView(view, R.id.iv_send_card_cancle, "field 'ivSendCardCancle'");
        // DebouncingOnClickListener drops a further click, on any debounced view, until the main
        // thread has run its pending reset, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_send_card_send, "field 'tvSendCardSend' and method 'onViewClicked'");
        target.tvSendCardSend = (TextView) finder.castView(view, R.id.tv_send_card_send, "field 'tvSendCardSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling are found and cast in one expression because no listener
        // needs the found view.
        target.rlvSendCard = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rlv_send_card, "field 'rlvSendCard'"), R.id.rlv_send_card, "field 'rlvSendCard'");
        view = (View) finder.findRequiredView(source, R.id.tv_send_card_block, "field 'tvSendCardBlock' and method 'onViewClicked'");
        target.tvSendCardBlock = (TextView) finder.castView(view, R.id.tv_send_card_block, "field 'tvSendCardBlock'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_send_card_address, "field 'tvSendCardAddress' and method 'onViewClicked'");
        target.tvSendCardAddress = (TextView) finder.castView(view, R.id.tv_send_card_address, "field 'tvSendCardAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_send_card_imgs, "field 'ivSendCardImgs' and method 'onViewClicked'");
        target.ivSendCardImgs = (ImageView) finder.castView(view, R.id.iv_send_card_imgs, "field 'ivSendCardImgs'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_send_card_camera, "field 'ivSendCardCamera' and method 'onViewClicked'");
        target.ivSendCardCamera = (ImageView) finder.castView(view, R.id.iv_send_card_camera, "field 'ivSendCardCamera'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Looked up only so the activity can show, hide or fill it; no handler is attached.
        target.rlRewardLable = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_reward_lable, "field 'rlRewardLable'"), R.id.rl_reward_lable, "field 'rlRewardLable'");
        target.tflSendCardLable = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.tfl_send_card_lable, "field 'tflSendCardLable'"), R.id.tfl_send_card_lable, "field 'tflSendCardLable'");
        // Click-enabled like the other text buttons, while tvLableShow just after it is
        // display-only.
        view = (View) finder.findRequiredView(source, R.id.tv_lable_show_statu, "field 'tvLableShowStatu' and method 'onViewClicked'");
        target.tvLableShowStatu = (TextView) finder.castView(view, R.id.tv_lable_show_statu, "field 'tvLableShowStatu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvLableShow = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_lable_show, "field 'tvLableShow'"), R.id.tv_lable_show, "field 'tvLableShow'");
        view = (View) finder.findRequiredView(source, R.id.iv_send_card_at, "field 'ivSendCardAt' and method 'onViewClicked'");
        target.ivSendCardAt = (ImageView) finder.castView(view, R.id.iv_send_card_at, "field 'ivSendCardAt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // MyGridView and HorizontalScrollView are bound as plain fields; any item clicks on them
        // have to be wired by the activity.
        target.gvSendCardBlock = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_send_card_block, "field 'gvSendCardBlock'"), R.id.gv_send_card_block, "field 'gvSendCardBlock'");
        target.hsvSendCardBlock = (HorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.hsv_send_card_block, "field 'hsvSendCardBlock'"), R.id.hsv_send_card_block, "field 'hsvSendCardBlock'");
        view = (View) finder.findRequiredView(source, R.id.tv_send_card_inter, "field 'tvSendCardInter' and method 'onViewClicked'");
        target.tvSendCardInter = (TextView) finder.castView(view, R.id.tv_send_card_inter, "field 'tvSendCardInter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls every field set in bind, in the same order, so a target kept after its views are gone
     * holds no references to them.
     */
    @Override
    public void unbind(T target) {
        target.ivSendCardCancle = null;
        target.tvSendCardSend = null;
        target.rlvSendCard = null;
        target.tvSendCardBlock = null;
        target.tvSendCardAddress = null;
        target.ivSendCardImgs = null;
        target.ivSendCardCamera = null;
        target.rlRewardLable = null;
        target.tflSendCardLable = null;
        target.tvLableShowStatu = null;
        target.tvLableShow = null;
        target.ivSendCardAt = null;
        target.gvSendCardBlock = null;
        target.hsvSendCardBlock = null;
        target.tvSendCardInter = null;
    }
}
