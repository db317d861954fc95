/*
 * Fills each cell of the hot-flower row with the flower's picture and name, and opens
 * PlantIndexActivity for the tapped flower.
 */
package com.ixnemex.huabaike.knowledge.findflower;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.FindFlowerIndexEntity;
import com.ixnemex.huabaike.utils.GlideUtil;

public class HeadFindFlowerAdapter extends RBaseAdapter<FindFlowerIndexEntity.HotBean> {

    public HeadFindFlowerAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    /**
     * The holder is cast to RBaseAdapter.MyViewHolder, the type this base adapter supplies, to
     * reach its view lookup and text binding helpers.
     */
    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, FindFlowerIndexEntity.HotBean hotBean, int index, int realIndex) {
        RBaseAdapter.MyViewHolder viewHolder = (RBaseAdapter.MyViewHolder) holder;
        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_item_head_find_flower_index);
        GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, imageView, hotBean.getPlantpic(), 0);
        viewHolder.bindTextView(R.id.tv_item_head_find_flower_index, hotBean.getPname());
        // The listener captures this row's hotBean, so a recycled holder gets a fresh listener
        // with its new flower on each bind; "data" carries the id and "data2" the name.
        viewHolder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, PlantIndexActivity.class);
            intent.putExtra("data", hotBean.getPid());
            intent.putExtra("data2", hotBean.getPname());
            context.startActivity(intent);
        });
    }
}
