package com.ixnemex.huabaike.knowledge.findflower;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.FindFlowerIndexEntity;
import com.ixnemex.huabaike.utils.GlideUtil;

/**
 * Fills the 4-column A–Z plant grid of the find-flower page; the head view set by
 * FindFlowerIndexFragment takes position 0.
 */
public class FindFlowerAdapter extends RBaseAdapter<FindFlowerIndexEntity.ListBean.ItemsBean> {

    public FindFlowerAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, FindFlowerIndexEntity.ListBean.ItemsBean itemsBean, int index, int realIndex) {
        RBaseAdapter.MyViewHolder viewHolder = (RBaseAdapter.MyViewHolder) holder;
        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_item_find_flower_index);
        GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, imageView, itemsBean.getPlantpic(), 0);
        viewHolder.bindTextView(R.id.tv_item_find_flower_index, itemsBean.getPname());
        // Same extras as the hot grid: pid as "data" and the name as "data2".
        viewHolder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, PlantIndexActivity.class);
            intent.putExtra("data", itemsBean.getPid());
            intent.putExtra("data2", itemsBean.getPname());
            context.startActivity(intent);
        });
    }
}
