/*
 * Shows a timeline of date groups. Each row of the outer RecyclerView shows an optional year
 * header, a day and a Chinese month name, and holds a nested list that renders the group's
 * entries. The type field picks the nested adapter, which is built once per holder in ItemHolder's
 * constructor, and also picks per-row layout such as the divider and the collapsed date column. So
 * setType must be called before any holder is created, and setDatas supplies the rows. On every
 * bind, the isMoment flag is passed on to the nested community or timeline adapter.
 */
package com.ixnemex.huabaike.mine.moment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.MyCommunityItemAdapter;
import com.ixnemex.huabaike.mine.MyRewardItemAdapter;
import com.ixnemex.huabaike.mine.entity.MomentsTimeEntity;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import java.util.ArrayList;
import java.util.List;

public class MomentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private boolean isMoment;
    /**
     * Holds the list passed to setDatas itself, not a copy. It starts empty, so getItemCount
     * returns 0 before any data arrives.
     */
    private List<MomentsTimeEntity> items;
    private WidgetDataSource widgetDataSource;

    //1社区动态 2时光轴 3悬赏
    private int type = 0;

    public MomentAdapter(Context context, boolean isMoment, WidgetDataSource widgetDataSource) {
        this.context = context;
        this.isMoment = isMoment;
        this.widgetDataSource = widgetDataSource;
        items = new ArrayList<>();
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Replaces the whole list and redraws every row, since no per-item change is reported.
     */
    public void setDatas(List<MomentsTimeEntity> datas) {
        items = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's own type becomes the view type, so RecyclerView recycles holders only among
        // rows with the same value, even though onCreateViewHolder inflates the same layout for
        // all of them.
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching still gives the root its layout params,
        // which ItemHolder saves as defaultParams.
        View view = LayoutInflater.from(context).inflate(R.layout.item_moments, viewGroup,
                false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder myHolder, int position) {
        final MomentsTimeEntity entity = items.get(position);

        if (myHolder instanceof ItemHolder) {
            // Only rows flagged by isShowY show the year, with the 年 suffix. Other rows hide it
            // with GONE, so it takes no space.
            if (entity.isShowY()) {
                ((ItemHolder) myHolder).year.setVisibility(View.VISIBLE);
                ((ItemHolder) myHolder).year.setText(entity.getY() + "年");
            } else {
                ((ItemHolder) myHolder).year.setVisibility(View.GONE);
            }


            //显示分割线
            if (type == 1 || type == 3) {
                ((ItemHolder) myHolder).view_line.setVisibility(View.VISIBLE);
            } else {
                ((ItemHolder) myHolder).view_line.setVisibility(View.GONE);
            }

            ((ItemHolder) myHolder).day.setText(entity.getD());
            // The month name comes from "NN".endsWith(month), checked in order, so "03" and "3"
            // both give 三月, and an unpadded "1" stops at the first branch as 一月 before it reaches
            // "11". When nothing matches, the text keeps whatever a recycled holder last showed.
            String month = entity.getM();
            if ("01".endsWith(month)) {
                ((ItemHolder) myHolder).month.setText("一月");
            } else if ("02".endsWith(month)) {
                ((ItemHolder) myHolder).month.setText("二月");
            } else if ("03".endsWith(month)) {
                ((ItemHolder) myHolder).month.setText("三月");
            } else if ("04".endsWith(month)) {
                ((ItemHolder) myHolder).month.setText("四月");
            } else if ("05".endsWith(month)) {
                ((ItemHolder) myHolder).month.setText("五月");
            } else if ("06".endsWith(month)) {
                ((ItemHolder) myHolder).month.setText("六月");
            } else if ("07".endsWith(month)) {
                ((ItemHolder) myHolder).month.setText("七月");
            } else if ("08".endsWith(month)) {
                ((ItemHolder) myHolder).month.setText("八月");
            } else if ("09".endsWith(month)) {
                ((ItemHolder) myHolder).month.setText("九月");
            } else if ("10".endsWith(month)) {
                ((ItemHolder) myHolder).month.setText("十月");
            } else if ("11".endsWith(month)) {
                ((ItemHolder) myHolder).month.setText("十一月");
            } else if ("12".endsWith(month)) {
                ((ItemHolder) myHolder).month.setText("十二月");
            }

            // Rows that show their date get back the inflated layout params, undoing the
            // zero-margin params a recycled type 2 holder may still carry.
            if (entity.isShowMD()) {
                ((ItemHolder) myHolder).day.setVisibility(View.VISIBLE);
                ((ItemHolder) myHolder).month.setVisibility(View.VISIBLE);
                ((ItemHolder) myHolder).itemView.setLayoutParams(((ItemHolder) myHolder).defaultParams);
            } else {
                // For type 2 only, a row that continues the same date loses its top margin and
                // hides day and month with INVISIBLE, which keeps their width so the nested list
                // stays lined up with the rows above. Other types leave params and visibility as
                // the last bind set them.
                if (type == 2) {
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ll.topMargin = 0;
                    ((ItemHolder) myHolder).itemView.setLayoutParams(ll);
                    ((ItemHolder) myHolder).day.setVisibility(View.INVISIBLE);
                    ((ItemHolder) myHolder).month.setVisibility(View.INVISIBLE);
                }
            }
            if (type == 1) {
                ((ItemHolder) myHolder).communityAdapter.setDatas(entity.getList());
                // isMoment maps to nested type 0 when true and 1 otherwise, and the timeline
                // adapter below uses the same mapping.
                if (isMoment) {
                    ((ItemHolder) myHolder).communityAdapter.setType(0);
                } else {
                    ((ItemHolder) myHolder).communityAdapter.setType(1);
                }

            }
            // fuAdapter exists only if type was 2 when this holder was built.
            if (type == 2) {
                if (isMoment) {
                    ((ItemHolder) myHolder).fuAdapter.setType(0);
                } else {
                    ((ItemHolder) myHolder).fuAdapter.setType(1);
                }
                ((ItemHolder) myHolder).fuAdapter.setDatas(entity.getList());
            }

            if (type == 3) {
                ((ItemHolder) myHolder).rewardAdapter.setDatas(entity.getList());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner class, so its constructor can read the outer adapter's context, type and
     * widgetDataSource.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        private TextView year;
        private TextView month;
        private View view_line;
        private TextViewFont day;
        private MyCommunityItemAdapter communityAdapter;
        private MyRewardItemAdapter rewardAdapter;
        private MomentItemAdapter fuAdapter;
        /**
         * Layout params captured at construction, which onBindViewHolder puts back for rows that
         * show their date.
         */
        private ViewGroup.LayoutParams defaultParams;

        public ItemHolder(View itemView) {
            super(itemView);
            defaultParams = itemView.getLayoutParams();
            view_line = itemView.findViewById(R.id.view_line);
            year = itemView.findViewById(R.id.tv_item_moment_year);
            month = (TextView) itemView.findViewById(R.id.tv_item_moment_month);
            day = itemView.findViewById(R.id.tv_item_moment_day);
            RecyclerView rlvDate = itemView.findViewById(R.id.rlv_item_moment_list);
            rlvDate.setLayoutManager(new LinearLayoutManager(context));
            // Only the adapter that matches the current type is created and attached, and the
            // other two fields stay null.
            if (type == 2) {
                fuAdapter = new MomentItemAdapter(context, R.layout.item_item_moments);
                rlvDate.setAdapter(fuAdapter);
            }

            if(type == 1){
                communityAdapter = new MyCommunityItemAdapter(context, R.layout.item_item_mycommunity, widgetDataSource);
                rlvDate.setAdapter(communityAdapter);
            }


            if (type == 3) {
                rewardAdapter = new MyRewardItemAdapter(context, R.layout.item_item_myreward);
                rlvDate.setAdapter(rewardAdapter);
            }
            // Leaves scrolling to the outer list, so the inner list never scrolls on its own.
            rlvDate.setNestedScrollingEnabled(false);
        }
    }
}
