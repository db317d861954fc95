package com.ixnemex.huabaike.fragment_zhaohua;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.FindFlowerIndexEntity;

import java.util.List;

/**
 * 找花 热门：one cell per hot plant, its picture over its name. A tap opens that plant's page.
 */
public class TopReMenAdapter extends RecyclerView.Adapter<TopReMenAdapter.TopReMenHolder> {
    private Context context;
    private List<FindFlowerIndexEntity.HotBean> items;

    public TopReMenAdapter(Context context, List<FindFlowerIndexEntity.HotBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public TopReMenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head_find_flower_index, parent, false);
        return new TopReMenHolder(view);
    }

    @Override
    public void onBindViewHolder(TopReMenHolder holder, int position) {
        FindFlowerIndexEntity.HotBean item = items.get(position);
        ZhaoHuaItemAdapter.bindPlant(context, holder.itemView, holder.img, holder.name, item.getPid(), item.getPname(), item.getPlantpic());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TopReMenHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        public TopReMenHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.iv_item_head_find_flower_index);
            name = (TextView) itemView.findViewById(R.id.tv_item_head_find_flower_index);
        }
    }
}
