/*
 * Fills one interaction-message row from the DraftMsgEntity it is given: avatar, optional picture,
 * sender name, message text and time.
 */
package com.ixnemex.huabaike.mine.draft;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.DraftMsgEntity;
import com.ixnemex.huabaike.utils.GlideUtil;

/**
 * @Description: 互动消息适配器
 */

public class DraftMsgAdapter extends RBaseAdapter<DraftMsgEntity> {


    public DraftMsgAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, DraftMsgEntity item, int position, int type) {
        // Holders that are not MyViewHolder are left untouched, because the lookups below need its
        // getView.
        if (!(holder instanceof MyViewHolder)) {
            return;
        }
        MyViewHolder vh = (MyViewHolder) holder;
        ImageView ivAvatar = (ImageView) vh.getView(R.id.iv_item_draft_msg_avatar);
        ImageView ivImg = (ImageView) vh.getView(R.id.iv_item_draft_msg_img);

        TextView tvTitle = (TextView) vh.getView(R.id.tv_item_draft_msg_title);
        TextView tvDes = (TextView) vh.getView(R.id.tv_item_draft_msg_des);
        TextView tvTime = (TextView) vh.getView(R.id.tv_item_draft_msg_time);

        // The avatar is always loaded, with head_pic as the placeholder.
        GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, ivAvatar, item.getAvatar(), -1);
        // A null or empty image URL hides the picture view, so the row shows only text. The else
        // branch also hides a picture left on a recycled row that showed one before.
        if (item.getImage() != null && !item.getImage().isEmpty()) {
            ivImg.setVisibility(View.VISIBLE);
            GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, ivImg, item.getImage(), 3);
        } else
            ivImg.setVisibility(View.GONE);
        tvTitle.setText(item.getUsername());
        tvDes.setText(item.getMessage());
        tvTime.setText(item.getDateline());
    }
}
