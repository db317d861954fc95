/*
 * Binds one row of the level list for each RankEntity.LevelBean. RBaseAdapter inflates the given
 * layout and calls bindDatas for each item. This writes the item's text and picks one of eighteen
 * badge images from the item's level number.
 */
package com.ixnemex.huabaike.mine.integral;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.RankEntity;

public class RankAdapter extends RBaseAdapter<RankEntity.LevelBean> {
    public RankAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, RankEntity.LevelBean item, int position, int viewType) {
        if (holder instanceof RBaseAdapter.MyViewHolder) {
            RBaseAdapter.MyViewHolder dataVh = (RBaseAdapter.MyViewHolder) holder;
            // Both views are looked up by id in the item layout given to the constructor.
            ImageView iv_item_rank = (ImageView) dataVh.getView(R.id.iv_item_rank);
            TextView tv_item_rank = (TextView) dataVh.getView(R.id.tv_item_rank);
            tv_item_rank.setText(item.getTxt());
            // Levels 1 to 18 each get their own badge. The chain has no final else, so a level
            // outside that range sets no image. The view then keeps whatever drawable it already
            // had, from the layout or from a row bound earlier into the same recycled holder.
            if (item.getLevel() == 1) {
                iv_item_rank.setImageResource(R.mipmap.lv1);
            } else if (item.getLevel() == 2) {
                iv_item_rank.setImageResource(R.mipmap.lv2);
            } else if (item.getLevel() == 3) {
                iv_item_rank.setImageResource(R.mipmap.lv3);
            } else if (item.getLevel() == 4) {
                iv_item_rank.setImageResource(R.mipmap.lv4);
            } else if (item.getLevel() == 5) {
                iv_item_rank.setImageResource(R.mipmap.lv5);
            } else if (item.getLevel() == 6) {
                iv_item_rank.setImageResource(R.mipmap.lv6);
            } else if (item.getLevel() == 7) {
                iv_item_rank.setImageResource(R.mipmap.lv7);
            } else if (item.getLevel() == 8) {
                iv_item_rank.setImageResource(R.mipmap.lv8);
            } else if (item.getLevel() == 9) {
                iv_item_rank.setImageResource(R.mipmap.lv9);
            } else if (item.getLevel() == 10) {
                iv_item_rank.setImageResource(R.mipmap.lv10);
            } else if (item.getLevel() == 11) {
                iv_item_rank.setImageResource(R.mipmap.lv11);
            } else if (item.getLevel() == 12) {
                iv_item_rank.setImageResource(R.mipmap.lv12);
            } else if (item.getLevel() == 13) {
                iv_item_rank.setImageResource(R.mipmap.lv13);
            } else if (item.getLevel() == 14) {
                iv_item_rank.setImageResource(R.mipmap.lv14);
            } else if (item.getLevel() == 15) {
                iv_item_rank.setImageResource(R.mipmap.lv15);
            } else if (item.getLevel() == 16) {
                iv_item_rank.setImageResource(R.mipmap.lv16);
            } else if (item.getLevel() == 17) {
                iv_item_rank.setImageResource(R.mipmap.lv17);
            } else if (item.getLevel() == 18) {
                iv_item_rank.setImageResource(R.mipmap.lv18);
            }

        }
    }

}
