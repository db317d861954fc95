/*
 * Renders FindFlowerIndexEntity.ListBean entries as sections, each a title from getZimu above a
 * nested four-column grid that ZhaoHuaItemAdapter fills from that entry's getItems. An optional
 * header view takes position 0 and shifts every data index by one. getItemViewType, getItemCount
 * and onBindViewHolder all check mHeaderView, so these three stay in step: with a header, N
 * entries give N + 1 rows.
 */
package com.ixnemex.huabaike.fragment_zhaohua;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.FindFlowerIndexEntity;

import java.util.List;

public class ZhaoHuaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FindFlowerIndexEntity.ListBean> items;
    private Context context;

    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;
    /**
     * Null means there is no header; once set, it occupies row 0.
     */
    private View mHeaderView;

    /**
     * Reports an insertion at 0 only when no header was shown yet, because getItemCount adds one
     * for the header.
     */
    public void setHeaderView(View headerView) {
        boolean inserted = mHeaderView == null;
        mHeaderView = headerView;
        if (inserted) {
            notifyItemInserted(0);
        }
    }

    public ZhaoHuaAdapter(Context context, List<FindFlowerIndexEntity.ListBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) return TYPE_NORMAL;  //没有头部
        if (position == 0) return TYPE_HEADER; //头部返回Header的type
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each header holder wraps the same single mHeaderView instance instead of an inflated
        // layout.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            //头部不能复用
            holder = new HeadHolder(mHeaderView);
        } else {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.zhaohua_listitem_home_base, parent, false);
            holder = new ZhaoHuaBaseHolder(layout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type != TYPE_HEADER) {
            if (holder instanceof ZhaoHuaBaseHolder) {
                //有头部时数据下标要减一
                List<FindFlowerIndexEntity.ListBean.ItemsBean> itemss;
                if (mHeaderView != null) {
                    // Example: with a header, row 3 binds items.get(2).
                    itemss = items.get(position - 1).getItems();
                    ((ZhaoHuaBaseHolder) holder).title.setText(items.get(position - 1).getZimu());
                } else {
                    itemss = items.get(position).getItems();
                    ((ZhaoHuaBaseHolder) holder).title.setText(items.get(position).getZimu());
                }
                // A new four-column layout manager and child adapter are created on every bind, so
                // the nested grid is rebuilt each time the row is bound.
                GridLayoutManager manager = new GridLayoutManager(context, 4);
                ((ZhaoHuaBaseHolder) holder).recyclerView.setLayoutManager(manager);
                ZhaoHuaItemAdapter itemAdapter = new ZhaoHuaItemAdapter(context, itemss);
                ((ZhaoHuaBaseHolder) holder).recyclerView.setAdapter(itemAdapter);
            }
        }
    }

    @Override
    public int getItemCount() {
        //Header 多一条
        return mHeaderView == null ? items.size() : items.size() + 1;
    }

    //头部布局的 holder
    class HeadHolder extends RecyclerView.ViewHolder {
        /**
         * Nothing is bound to it; it only wraps the header view.
         */
        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    class ZhaoHuaBaseHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView recyclerView;

        public ZhaoHuaBaseHolder(View itemView) {
            super(itemView);
            //获取到view
            title = itemView.findViewById(R.id.zhaohua_listitem_title);
            recyclerView = itemView.findViewById(R.id.zhaohua_listitem_recycler);
        }
    }
}
