/*
 * Shows the unselected question-and-answer tags as a grid of their cont text and passes each tap
 * to the activity's addWenDaItem, which moves the item into the selected list. The list is the
 * activity's shared one, so this class never edits it.
 */
package com.ixnemex.huabaike.biaoqianmanager;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnemex.huabaike.R;

import java.util.List;

public class WenDaNoManagerAdapter extends RecyclerView.Adapter<WenDaNoManagerAdapter.ViewHolder> {
    private List<WenDaManagerItem> items;
    private WenDaManagerActivity activity;

    public WenDaNoManagerAdapter(List<WenDaManagerItem> items, WenDaManagerActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_xingqu_manager, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        WenDaManagerItem item = items.get(position);
        holder.allLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.addWenDaItem(position);
            }
        });
        holder.nameTv.setText(item.getCont());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        View allLl;
        TextView nameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            allLl = itemView;
            nameTv = itemView.findViewById(R.id.tv_xingqu_name);
        }
    }
}
