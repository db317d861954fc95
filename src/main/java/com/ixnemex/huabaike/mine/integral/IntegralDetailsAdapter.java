/*
 * Binds one points-history entry per RecyclerView row: an optional year header, a day label, a
 * status dot, the points amount and the task name. Every visual property is set in both branches,
 * so a recycled holder never keeps a state left over from the row it showed before.
 */
package com.ixnemex.huabaike.mine.integral;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.IntegralDetailsEntity;

public class IntegralDetailsAdapter extends RBaseAdapter<IntegralDetailsEntity> {
    public IntegralDetailsAdapter(Context context, int layout) {
        super(context, layout);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, IntegralDetailsEntity entity, int position, int type) {
        // Only MyViewHolder holders are filled; a holder of any other type is left exactly as it
        // was.
        if (holder instanceof MyViewHolder) {

            MyViewHolder mHolder = (MyViewHolder) holder;
            ImageView dot = (ImageView) mHolder.getView(R.id.iv_integral_detail_dot);
            TextView integration = (TextView) mHolder.getView(R.id.tv_integral_detail_integration);
            TextView year = (TextView) mHolder.getView(R.id.tv_integral_detail_year);
            TextView day = (TextView) mHolder.getView(R.id.tv_integral_detail_day);
            TextView task = (TextView) mHolder.getView(R.id.tv_integral_detail_task);

            if (entity.isShowY()) {
                year.setVisibility(View.VISIBLE);
                year.setText(entity.getY() + "年");
            } else {
                year.setVisibility(View.GONE);
            }
            // Only the first "today" entry gets the highlighted dot
            if ("今天".equals(entity.getMd()) && position == 0) {
                dot.setImageResource(R.drawable.dot_integral_green);
            } else {
                dot.setImageResource(R.drawable.dot_integral_gray);
            }
            if (entity.isShowMD()) {
                day.setVisibility(View.VISIBLE);
                day.setText(entity.getMd());
            } else {
                // INVISIBLE keeps the label's space, so rows without a day still line up with rows
                // that have one, while the year header above uses GONE to remove its space
                // entirely.
                day.setVisibility(View.INVISIBLE);
            }

            // A minus value of 1 marks a deduction and shows in red; any other value, including 0,
            // uses the app's system colour.
            if (entity.getMinus() == 1) {
                integration.setTextColor(Color.RED);
            } else {
                integration.setTextColor(context.getResources().getColor(R.color.system_color));
            }
            // The raw value only gets the 积分 suffix, so a value of 10 shows as "10积分"; no sign is
            // added here.
            integration.setText(entity.getJifen() + "积分");

            task.setText(entity.getName());

        }

    }
}
