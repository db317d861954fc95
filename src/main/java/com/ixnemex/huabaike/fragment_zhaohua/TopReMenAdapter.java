/*
 * Reuses ZhaoHuaItemAdapter.PlantHolder with the header layout item_head_find_flower_index.
 * Inflating, loading the picture and opening ZhiWuIndexActivity on a tap are all handled in
 * PlantHolder. This adapter only chooses the layout and view ids and passes each HotBean's pid,
 * pname and plantpic to bind.
 */
package com.ixnemex.huabaike.fragment_zhaohua;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.FindFlowerIndexEntity;

import java.util.List;

/**
 * 找花 热门：one cell per hot plant, its picture over its name. A tap opens that plant's page.
 */
public class TopReMenAdapter extends RecyclerView.Adapter<ZhaoHuaItemAdapter.PlantHolder> {
    private Context context;
    private List<FindFlowerIndexEntity.HotBean> items;

    public TopReMenAdapter(Context context, List<FindFlowerIndexEntity.HotBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ZhaoHuaItemAdapter.PlantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ZhaoHuaItemAdapter.PlantHolder(parent, R.layout.item_head_find_flower_index,
                R.id.iv_item_head_find_flower_index, R.id.tv_item_head_find_flower_index);
    }

    @Override
    public void onBindViewHolder(ZhaoHuaItemAdapter.PlantHolder holder, int position) {
        FindFlowerIndexEntity.HotBean item = items.get(position);
        holder.bind(context, item.getPid(), item.getPname(), item.getPlantpic());
    }

    @Override
    public int getItemCount() {
        // Unlike ZhaoHuaItemAdapter, this treats the list as never null.
        return items.size();
    }
}
