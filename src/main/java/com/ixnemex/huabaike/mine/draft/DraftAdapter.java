/*
 * Fills one draft row with its title, body and "编辑于 " followed by the edit date. The thumbnail
 * shows only when the entity has a non-empty image URL, and then it is loaded center-cropped
 * through GlideUtil with a placeholder image.
 */
package com.ixnemex.huabaike.mine.draft;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.DraftEntity;
import com.ixnemex.huabaike.utils.GlideUtil;

public class DraftAdapter extends RBaseAdapter<DraftEntity> {
    public DraftAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, DraftEntity entity, int position, int itemViewType) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            //默认标题
            TextView tvItemDraftTitle = (TextView) myHolder.getView(R.id.tv_item_draft_title);
            //默认内容
            TextView tvItemDraftDes = (TextView) myHolder.getView(R.id.tv_item_draft_des);
            //默认时间
            TextView tvItemDraftTime = (TextView) myHolder.getView(R.id.tv_item_draft_time);
            //文章缩略图
            ImageView ivItemDraftImg = (ImageView) myHolder.getView(R.id.iv_item_draft_img);
            // A null or empty URL hides the thumbnail. This also clears an image shown earlier
            // when the view is recycled.
            if (entity.getImage() == null || entity.getImage().isEmpty()) {
                ivItemDraftImg.setVisibility(View.GONE);
            } else {
                ivItemDraftImg.setVisibility(View.VISIBLE);
                GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, ivItemDraftImg, entity.getImage(), 3);

            }
            tvItemDraftTitle.setText(entity.getTitle());
            tvItemDraftDes.setText(entity.getBody());
            tvItemDraftTime.setText("编辑于 " + entity.getEditdata());
        }
    }
}
