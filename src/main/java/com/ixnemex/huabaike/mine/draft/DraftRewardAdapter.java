/*
 * Fills one reward row with an optional picture, the title, the body and the points earned, shown
 * with a leading plus sign.
 */
package com.ixnemex.huabaike.mine.draft;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.DraftRewardEntity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

/**
 * @Description: 创作激励适配器
 */

public class DraftRewardAdapter extends RBaseAdapter<DraftRewardEntity> {


    public DraftRewardAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, DraftRewardEntity item, int position, int type) {
        // Holders other than MyViewHolder get no data, because the lookups below use its getView.
        if (!(holder instanceof MyViewHolder)) {
            return;
        }
        MyViewHolder vh = (MyViewHolder) holder;

        TextView tvTitle = (TextView) vh.getView(R.id.tv_item_draft_reward_title);
        TextView tvDes = (TextView) vh.getView(R.id.tv_item_draft_reward_des);
        TextViewFont tvDraftReward = (TextViewFont) vh.getView(R.id.tv_item_draft_reward);
        ImageView ivImg = (ImageView) vh.getView(R.id.iv_item_draft_reward_img);
        // A null or empty image URL hides the picture; otherwise the picture is shown and loaded
        // with the placeholder. The else branch also hides a picture left on a recycled row.
        if (item.getImage() != null && !item.getImage().isEmpty()) {
            ivImg.setVisibility(View.VISIBLE);
            GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, ivImg, item.getImage(), 3);
        } else ivImg.setVisibility(View.GONE);
        tvTitle.setText(item.getTitle());
        tvDes.setText(item.getBody());
        // For example, a point value of 20 is shown as +20.
        tvDraftReward.setText("+" + item.getPoint());
    }
}
