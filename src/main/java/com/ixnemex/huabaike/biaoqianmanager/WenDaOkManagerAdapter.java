/*
 * Shows the selected question-and-answer tags as a grid. Tapping any tag after the first three
 * asks the activity to move it to the unselected list. The first three positions are locked and
 * drawn in the weixuan color.
 */
package com.ixnemex.huabaike.biaoqianmanager;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnemex.huabaike.R;

import java.util.List;

public class WenDaOkManagerAdapter extends RecyclerView.Adapter<WenDaOkManagerAdapter.ViewHolder> {
    private List<WenDaManagerItem> items;
    private WenDaManagerActivity activity;

    public WenDaOkManagerAdapter(List<WenDaManagerItem> items, WenDaManagerActivity activity) {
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
                // Indexes 0 to 2 ignore taps. With six items, tapping index 2 does nothing and
                // tapping index 4 moves that item out.
                if (position > 2) {
                    activity.deleteWenDaItem(position);
                }
            }
        });
        holder.nameTv.setText(item.getCont());

        // Both branches set a color because holders are recycled. Without the else, a holder once
        // bound at index 1 would keep the locked color when reused at index 5.
        if (position < 3) {
            holder.nameTv.setTextColor(activity.getResources().getColor(R.color.weixuan));
        } else {
            holder.nameTv.setTextColor(holder.defaultColor);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        View allLl;
        TextView nameTv;
        /**
         * A single int read from the freshly inflated text, so it restores only the plain default
         * color, not a full color state list.
         */
        int defaultColor;

        public ViewHolder(View itemView) {
            super(itemView);
            allLl = itemView;
            nameTv = itemView.findViewById(R.id.tv_xingqu_name);
            defaultColor = nameTv.getCurrentTextColor();
        }
    }
}
