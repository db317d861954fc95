/*
 * Renders one PlantEntity per row of a RecyclerView list. RBaseAdapter supplies the holders and
 * calls bindDatas for each position, which fills the picture, name and intro views of the row
 * layout passed to the constructor. PlantListFragment creates it with item_plant_list and feeds it
 * rows through setDatas.
 */
package com.ixnemex.huabaike.search;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.PlantEntity;
import com.ixnemex.huabaike.utils.GlideUtil;

public class PlantAdapter extends RBaseAdapter<PlantEntity> {


    public PlantAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, PlantEntity plantEntity, int position, int itemViewType) {
        // Holders of any other type are left as they are, with no data bound.
        if (holder instanceof MyViewHolder) {
            MyViewHolder mHolder = (MyViewHolder) holder;
            ImageView iv_item_plant_pic = (ImageView) mHolder.getView(R.id.iv_item_plant_pic);
            TextView tv_item_plant_name = (TextView) mHolder.getView(R.id.tv_item_plant_name);
            TextView tv_item_plant_des = (TextView) mHolder.getView(R.id.tv_item_plant_des);
            GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, iv_item_plant_pic, plantEntity.getPlantpic(), 3);
            tv_item_plant_name.setText(plantEntity.getPname());
            tv_item_plant_des.setText(plantEntity.getIntro());
        }
    }
}
