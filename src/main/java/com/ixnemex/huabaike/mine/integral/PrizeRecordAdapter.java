/*
 * Binds prize record entries into list rows in one of three looks. Type "1" records appear as
 * credited items, other records with orderid "0" as awaiting delivery details, and the rest as
 * placed orders with an arrow. These cases match the tap handling in PrizeRecordActivity, which
 * ignores the first kind and routes the other two to different screens.
 */
package com.ixnemex.huabaike.mine.integral;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.PrizeRecordEntity;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.utils.GlideUtil;

public class PrizeRecordAdapter extends RBaseAdapter<PrizeRecordEntity> {
    public PrizeRecordAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, PrizeRecordEntity prizeRecordEntity, int position, int itemType) {
        // Rows are filled only for MyViewHolder holders; any other holder is left untouched.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            ImageView ivArrow = (ImageView) myHolder.getView(R.id.iv_arrow);
            ImageView ivPlant = (ImageView) myHolder.getView(R.id.iv_plant);
            ImageView ivInter = (ImageView) myHolder.getView(R.id.iv_inter);
            TextView tvName = (TextView) myHolder.getView(R.id.tv_name);
            TextView tvDate = (TextView) myHolder.getView(R.id.tv_time);
            TextView tvDes = (TextView) myHolder.getView(R.id.tv_des);
            tvDate.setText(prizeRecordEntity.getAddtime());
            // Every path through this block sets the visibility of all four toggled views, because
            // a row reused from another record keeps that record's visibility and sizes.
            if ("1".equals(prizeRecordEntity.getType())) {
                ivPlant.setVisibility(View.GONE);
                ivArrow.setVisibility(View.GONE);
                ivInter.setVisibility(View.VISIBLE);
                // Credited items show a 38dp picture in ivInter, with the fixed text "已到账" in the
                // c99_46 color.
                ivInter.getLayoutParams().height = DisplayUtil.dp2px(38);
                ivInter.getLayoutParams().width = DisplayUtil.dp2px(38);
                GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, ivInter, prizeRecordEntity.getUrl(), 0);
                tvDes.setVisibility(View.VISIBLE);
                tvDes.setText("已到账");
                tvDes.setTextColor(context.getResources().getColor(R.color.c99_46));
            } else {
                ivPlant.setVisibility(View.VISIBLE);
                ivInter.setVisibility(View.GONE);
                // ivInter is hidden here, but its layout size is still set to 45dp. The layout
                // params object is changed in place, so the size stays with the reused view.
                ivInter.getLayoutParams().height = DisplayUtil.dp2px(45);
                ivInter.getLayoutParams().width = DisplayUtil.dp2px(45);
                GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, ivPlant, prizeRecordEntity.getUrl(), 3);
                // orderid "0" shows the orange prompt to fill in delivery details and hides the
                // arrow; any other orderid shows the arrow and hides the text.
                if ("0".equals(prizeRecordEntity.getOrderid())) {
                    ivArrow.setVisibility(View.GONE);
                    tvDes.setVisibility(View.VISIBLE);
                    tvDes.setText("填写收货信息");
                    tvDes.setTextColor(context.getResources().getColor(R.color.orange));
                } else {
                    ivArrow.setVisibility(View.VISIBLE);
                    tvDes.setVisibility(View.GONE);
                }
            }
            tvName.setText(prizeRecordEntity.getName());

        }
    }
}
