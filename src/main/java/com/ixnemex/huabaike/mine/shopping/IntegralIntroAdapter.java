/*
 * Fills each points-explanation row with its entity's title and content text.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.IntegralIntroEntity;

public class IntegralIntroAdapter extends RBaseAdapter<IntegralIntroEntity> {

    public IntegralIntroAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, IntegralIntroEntity testBean, final int position, int itemViewType) {
        // Holders that are not MyViewHolder are left untouched, so only rows built from the item
        // layout get text.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            TextView tvTitle = (TextView) myViewHolder.getView(R.id.tv_item_integral_intro_title);
            TextView tvCon = (TextView) myViewHolder.getView(R.id.tv_item_integral_intro_con);
            tvTitle.setText(testBean.getTitle());
            tvCon.setText(testBean.getContent());
        }
    }
}
