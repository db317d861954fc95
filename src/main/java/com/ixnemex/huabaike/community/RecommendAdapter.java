package com.ixnemex.huabaike.community;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.entity.RecommendEntity;
import com.ixnemex.huabaike.utils.GlideUtil;

/**
 * The horizontal row of recommended forums under the community banner. A tap opens that forum's
 * board.
 */
public class RecommendAdapter extends RBaseAdapter<RecommendEntity> {

    public RecommendAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, RecommendEntity entity, int index, int realIndex) {
        RBaseAdapter.MyViewHolder viewHolder = (RBaseAdapter.MyViewHolder) holder;
        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_item_community_recommend);
        GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, imageView, entity.getPic(), -1);
        viewHolder.bindTextView(R.id.tv_item_community_recommend, entity.getName());
        // BlockActivity takes the forum id as "data" and its name as "data2".
        viewHolder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, BlockActivity.class);
            intent.putExtra("data", entity.getFid());
            intent.putExtra("data2", entity.getName());
            context.startActivity(intent);
        });
    }
}
