/*
 * Binds one row of the points history list. The year header and the date label appear only when
 * the entity's showY and showMD flags are set. The leading dot is green only for a first row dated
 * "今天", and the amount is red when minus is 1. JiFenMingXiActivity computes the flags before
 * handing over the list, so this class only reads them.
 */
package com.ixnemex.huabaike.fragment_gerenzhongxin;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseLoadMoreHeaderAdapter;
import com.ixnemex.huabaike.base.BaseViewHolder;
import com.ixnemex.huabaike.mine.entity.IntegralDetailsEntity;

/**
 * 积分明细适配器
 */

public class JiFenDetailAdapter extends BaseLoadMoreHeaderAdapter<IntegralDetailsEntity> {
    public JiFenDetailAdapter(Context context, RecyclerView recyclerView, int itemLayoutId) {
        super(context, recyclerView, itemLayoutId);
    }

    @Override
    public void convert(Context mContext, RecyclerView.ViewHolder holder, IntegralDetailsEntity jiFenDetailEntity, int size, int position) {
        // Holders of any other type are left untouched.
        if (holder instanceof BaseViewHolder) {
            ImageView view = (ImageView) ((BaseViewHolder) holder).getView(R.id.jifen_mx_item_yuandian);
            TextView jifen = (TextView) ((BaseViewHolder) holder).getView(R.id.jifen_mx_item_jifen);
            if (jiFenDetailEntity.isShowY()) {
                ((BaseViewHolder) holder).setVisible(R.id.jifen_mx_item_nian, true);
                ((BaseViewHolder) holder).setText(R.id.jifen_mx_item_nian, jiFenDetailEntity.getY() + "年");
            } else {
                ((BaseViewHolder) holder).setVisible(R.id.jifen_mx_item_nian, false);
            }
            // Both conditions must hold, so a "今天" entry below the top row still gets the grey
            // dot.
            if ("今天".equals(jiFenDetailEntity.getMd()) && position == 0)
                view.setImageResource(R.drawable.jifen_mingxi_item_lv);
            else
                view.setImageResource(R.drawable.jifen_mingxi_item_hui);

            // A hidden date uses INVISIBLE rather than GONE, so the date keeps its space and the
            // task names stay aligned whether or not the date is shown.
            if (jiFenDetailEntity.isShowMD()) {
                ((BaseViewHolder) holder).setVisible(R.id.jifen_mx_item_shijian, true);
                ((BaseViewHolder) holder).setText(R.id.jifen_mx_item_shijian, jiFenDetailEntity.getMd());
            } else
                ((BaseViewHolder) holder).getView(R.id.jifen_mx_item_shijian).setVisibility(View.INVISIBLE);
            // A minus value of 1 marks a deduction in red; any other value uses the quan_top
            // colour.
            if (jiFenDetailEntity.getMinus() == 1)
                jifen.setTextColor(Color.RED);
            else
                jifen.setTextColor(mContext.getResources().getColor(R.color.quan_top));
            // The amount is shown as given with "积分" appended, with no sign added for deductions.
            jifen.setText(jiFenDetailEntity.getJifen() + "积分");
            ((BaseViewHolder) holder).setText(R.id.jifen_mx_item_renwu, jiFenDetailEntity.getName());
        }
    }
}
