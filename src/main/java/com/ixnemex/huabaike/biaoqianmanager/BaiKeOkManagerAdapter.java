/*
 * Shows the selected baike tags as a grid, where tapping a tag sends it back to the unselected
 * list. The first two positions are fixed in place and drawn in the weixuan color. The adapter
 * edits nothing itself and leaves each move to the activity's deleteXingQuItem.
 */
package com.ixnemex.huabaike.biaoqianmanager;

import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnemex.huabaike.R;

import java.util.List;

public class BaiKeOkManagerAdapter extends RecyclerView.Adapter<BaiKeOkManagerAdapter.ViewHolder> {
    private List<BaiKeManagerItem> items;
    private BaiKeManagerActivity activity;

    public BaiKeOkManagerAdapter(List<BaiKeManagerItem> items, BaiKeManagerActivity activity) {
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
                // Positions 0 and 1 ignore taps. With five items, tapping index 1 does nothing,
                // while tapping index 3 moves that item out.
                if (position > 1) {
                    activity.deleteXingQuItem(position);
                }
            }
        });

        // A color is set on both branches because holders are recycled. Without the else, a holder
        // first bound at position 0 would keep the locked color when reused at position 4.
        if (position < 2) {
            holder.nameTv.setTextColor(activity.getResources().getColor(R.color.weixuan));
        } else {
            holder.nameTv.setTextColor(holder.defaultColors);
        }
        holder.nameTv.setText(item.getCat_name());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        View allLl;
        TextView nameTv;
        /**
         * Taken from the freshly inflated layout before any recoloring, so setting it back
         * restores the layout's original color states.
         */
        ColorStateList defaultColors;

        public ViewHolder(View itemView) {
            super(itemView);
            allLl = itemView;
            nameTv = itemView.findViewById(R.id.tv_xingqu_name);
            defaultColors = nameTv.getTextColors();
        }
    }
}
