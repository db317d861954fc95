/*
 * Shows one ShopAreaEntity name per row in a single TextView, picking the getter by the level set
 * through setType.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.ShopAreaEntity;

public class ShopAreaAdapter extends RBaseAdapter<ShopAreaEntity> {
    /**
     * Starts at 0, which selects getSname. A value of 1 selects getMingcheng, and any other value,
     * including the 3 that PopAddress sets, selects getQuname.
     */
    private int type;

    public ShopAreaAdapter(Context context, int resId) {
        super(context, resId);
    }

    /**
     * Call this before setDatas, because binding reads type when the rows are drawn.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, ShopAreaEntity entity, int position, int viewtype) {
        if (holder instanceof RBaseAdapter.MyViewHolder) {
            if (type == 0) {
                ((MyViewHolder) holder).bindTextView(R.id.tv_item_pop_area, entity.getSname());
            } else if (type == 1) {
                ((MyViewHolder) holder).bindTextView(R.id.tv_item_pop_area, entity.getMingcheng());
            } else {
                ((MyViewHolder) holder).bindTextView(R.id.tv_item_pop_area, entity.getQuname());
            }
        }
    }
}
