package com.ixnemex.huabaike.fragment_zhaohua;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.FindFlowerIndexEntity;

import java.util.List;

/**
 * 找花 内容：the plants under one letter, a picture over each name. A tap opens that plant's page.
 */
public class ZhaoHuaItemAdapter extends RecyclerView.Adapter<ZhaoHuaItemAdapter.ZhaoHuaItemHolder> {
    private Context context;
    private List<FindFlowerIndexEntity.ListBean.ItemsBean> items;

    public ZhaoHuaItemAdapter(Context context, List<FindFlowerIndexEntity.ListBean.ItemsBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ZhaoHuaItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_flower_index, parent, false);
        return new ZhaoHuaItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ZhaoHuaItemHolder holder, int position) {
        FindFlowerIndexEntity.ListBean.ItemsBean item = items.get(position);
        bindPlant(context, holder.itemView, holder.img, holder.name, item.getPid(), item.getPname(), item.getPlantpic());
    }

    /**
     * Shows a plant's picture and name in a cell; a tap on the cell opens that plant's page. The
     * hot grid (TopReMenAdapter) fills its cells the same way.
     */
    static void bindPlant(final Context context, View cell, ImageView img, TextView name,
                          final String pid, final String pname, String plantpic) {
        name.setText(pname);
        Glide.with(context).load(plantpic).placeholder(R.drawable.placeholder).dontAnimate().into(img);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZhiWuIndexActivity.class);
                intent.putExtra("ZHAOHUA_PID", pid);
                intent.putExtra("ZHAOHUA_NAME", pname);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A letter without plants comes as a null list and shows no cells.
        return items != null ? items.size() : 0;
    }

    class ZhaoHuaItemHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        public ZhaoHuaItemHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.iv_item_find_flower_index);
            name = (TextView) itemView.findViewById(R.id.tv_item_find_flower_index);
        }
    }
}
