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
public class ZhaoHuaItemAdapter extends RecyclerView.Adapter<ZhaoHuaItemAdapter.PlantHolder> {
    private Context context;
    private List<FindFlowerIndexEntity.ListBean.ItemsBean> items;

    public ZhaoHuaItemAdapter(Context context, List<FindFlowerIndexEntity.ListBean.ItemsBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public PlantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlantHolder(parent, R.layout.item_find_flower_index,
                R.id.iv_item_find_flower_index, R.id.tv_item_find_flower_index);
    }

    @Override
    public void onBindViewHolder(PlantHolder holder, int position) {
        FindFlowerIndexEntity.ListBean.ItemsBean item = items.get(position);
        holder.bind(context, item.getPid(), item.getPname(), item.getPlantpic());
    }

    @Override
    public int getItemCount() {
        // A letter without plants comes as a null list and shows no cells.
        return items != null ? items.size() : 0;
    }

    /**
     * A plant cell: its picture over its name. The hot grid (TopReMenAdapter) uses it too, with
     * its own layout.
     */
    static class PlantHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        PlantHolder(ViewGroup parent, int layoutId, int imgId, int nameId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            img = itemView.findViewById(imgId);
            name = itemView.findViewById(nameId);
        }

        /**
         * Shows a plant's picture and name; a tap on the cell opens that plant's page.
         */
        void bind(final Context context, final String pid, final String pname, String plantpic) {
            name.setText(pname);
            Glide.with(context).load(plantpic).placeholder(R.drawable.placeholder).dontAnimate().into(img);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ZhiWuIndexActivity.class);
                    intent.putExtra("ZHAOHUA_PID", pid);
                    intent.putExtra("ZHAOHUA_NAME", pname);
                    context.startActivity(intent);
                }
            });
        }
    }
}
