/*
 * Fills each list row with an area entry's name, shown in the row's area text view.
 */
package com.ixnemex.huabaike.mine.editprofile;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.AreaItemEntity;

public class AreaAdapter extends RBaseAdapter<AreaItemEntity> {

    public AreaAdapter(Context context, int layout) {
        super(context, layout);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, AreaItemEntity areaItemEntity, int position, int type) {
        // Only rows held by the base adapter's MyViewHolder are bound; any other holder type is
        // left untouched.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindTextView(R.id.tv_area, areaItemEntity.getName());
        }
    }
}
