/*
 * Renders each tracking entry as a row on a vertical timeline and styles it by its place in the
 * list. The base adapter supplies the holder, the entry, its position and the list size. The first
 * row gets a green dot and the highlight color, while later rows are gray. The connector lines
 * above and below a row are hidden at the ends, so the line starts and stops at the outer dots.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.TranInfoEntity;

public class TranInfoAdapter extends RBaseAdapter<TranInfoEntity.ListsBean> {
    public TranInfoAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, TranInfoEntity.ListsBean listsBean, int position, int size) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            View vItemTranLineTop = viewHolder.getView(R.id.v_item_tran_line_top);
            View vItemTranLineBottom = viewHolder.getView(R.id.v_item_tran_line_bottom);
            ImageView ivItemTranDot = (ImageView) viewHolder.getView(R.id.iv_item_tran_dot);
            TextView tvItemTranState = (TextView) viewHolder.getView(R.id.tv_item_tran_state);
            TextView tvItemTranTime = (TextView) viewHolder.getView(R.id.tv_item_tran_time);
            // Every branch sets both lines, the dot and the color, because a recycled holder would
            // otherwise keep a previous row's styling.
            if (position == 0) {
                vItemTranLineTop.setVisibility(View.GONE);
                vItemTranLineBottom.setVisibility(View.VISIBLE);
                ivItemTranDot.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_oval_green_50));
                tvItemTranState.setTextColor(context.getResources().getColor(R.color.system_color));
            } else if (position == size - 1) {
                vItemTranLineTop.setVisibility(View.VISIBLE);
                vItemTranLineBottom.setVisibility(View.GONE);
                tvItemTranState.setTextColor(context.getResources().getColor(R.color.c66_70));
                ivItemTranDot.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_oval_gray_30));
            } else {
                vItemTranLineTop.setVisibility(View.VISIBLE);
                vItemTranLineBottom.setVisibility(View.VISIBLE);
                tvItemTranState.setTextColor(context.getResources().getColor(R.color.c66_70));
                ivItemTranDot.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_oval_gray_30));
            }
            tvItemTranState.setText(listsBean.getContent());
            tvItemTranTime.setText(listsBean.getTime());
        }
    }
}
