/*
 * Binds block names into a list for choosing a block. The entry whose fid equals the selected
 * block id is drawn in system_color and every other entry in gray_99. setSelectBlock only stores
 * the id, so it affects entries bound afterwards; CommunityBlockPop therefore calls it before
 * setDatas.
 */
package com.ixnemex.huabaike.community;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.entity.CommunityTabEntity;

/**
 * 发帖-板块列表
 */
public class CommunityBlockAdapter extends RBaseAdapter<CommunityTabEntity> {
    //选择的板块id
    private String blockId;

    public CommunityBlockAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder viewHolder, CommunityTabEntity item, int position, int jzvdImpl) {
        if (viewHolder instanceof MyViewHolder) {
            TextView itemView = (TextView) ((MyViewHolder) viewHolder).getView(R.id.tv_item_block);
            itemView.setText(item.getName());
            // With no block selected (blockId null), equals returns false and no entry is
            // highlighted.
            if (item.getFid().equals(blockId)) {
                itemView.setTextColor(context.getResources().getColor(R.color.system_color));
            } else {
                itemView.setTextColor(context.getResources().getColor(R.color.gray_99));
            }
        }
    }

    public void setSelectBlock(String blockId) {
        this.blockId = blockId;
    }
}
