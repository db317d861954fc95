/*
 * Shows the unselected baike tags as a grid of names and passes each tap to the activity's
 * addXingQuItem, which moves the tapped item into the selected list. It holds the same list that
 * the activity edits and never changes that list itself.
 */
package com.ixnemex.huabaike.biaoqianmanager;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnemex.huabaike.R;

import java.util.List;

public class BaiKeNoManagerAdapter extends RecyclerView.Adapter<BaiKeNoManagerAdapter.ViewHolder> {
    private List<BaiKeManagerItem> items;
    private BaiKeManagerActivity activity;

    public BaiKeNoManagerAdapter(List<BaiKeManagerItem> items, BaiKeManagerActivity activity) {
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
        BaiKeManagerItem item = items.get(position);
        holder.allLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.addXingQuItem(position);
            }
        });
        holder.nameTv.setText(item.getCat_name());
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
