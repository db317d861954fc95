/*
 * Binds each garden plant to a grid cell, showing its image, its name and a "已养育N天" line built
 * from its day count.
 */
package com.ixnemex.huabaike.mine.garden;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.GardenListEntity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.wedgit.CustomRoundAngleImageView;

public class GardenListAdapter extends RBaseAdapter<GardenListEntity.ListBean> {

    public GardenListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, GardenListEntity.ListBean entity, int position, int type) {
        // Cells are filled only when the holder is a MyViewHolder; any other holder is left
        // unbound.
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder=(MyViewHolder)holder;
            CustomRoundAngleImageView ivHead = viewHolder.getWeakReferenceView(R.id.iv_item_garden_img);
            TextView tvName = viewHolder.getView(R.id.tv_item_garden_name);
            TextView tvDay = viewHolder.getView(R.id.tv_item_garden_day);
            // The image is center-cropped, and the placeholder drawable is shown until the plant's
            // image URL loads.
            GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, ivHead, entity.getImageurl(), 0);
            tvDay.setText("已养育" + entity.getDay() + "天");
            tvName.setText(entity.getName());
        }
    }
}
