/*
 * Renders okItems as horizontal tabs and highlights the one at the static position nowT. A tap
 * stores its position and passes it to WenDaMainFragment.changeBiaoQian, which reloads the feed
 * and redraws this row.
 */
package com.ixnemex.huabaike.wenda;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.biaoqianmanager.WenDaManagerItem;

import java.util.List;

/**
 * 问答首页-标签
 */

public class WenDaMainTopAdapter extends RecyclerView.Adapter<WenDaMainTopAdapter.ViewHolder> {
    private List<WenDaManagerItem> items;
    private Context context;
    private WenDaMainFragment mainFragment;
    /**
     * Static, so the chosen position outlives any one adapter instance; it starts at 0, the first
     * fixed tab.
     */
    private static int nowT = 0;

    public WenDaMainTopAdapter(List<WenDaManagerItem> items, Context context, WenDaMainFragment mainFragment) {
        this.items = items;
        this.context = context;
        this.mainFragment = mainFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_wenda_top, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        WenDaManagerItem item = items.get(position);
        holder.fwendaTv.setText(item.getCont());
        // The highlight is chosen by position, not by the item's S flag.
        if (position == nowT) {
            holder.fwendaTv.setSelected(true);
        } else {
            holder.fwendaTv.setSelected(false);
        }
        holder.fwendaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time. It is stored before changeBiaoQian, which
                // notifies this adapter, so the rebind sees the new value.
                nowT = position;
                mainFragment.changeBiaoQian(position);
            }
        });
    }

    /**
     * Clears the S flag on every item without notifying the adapter.
     */
    public void changeNo() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setS(false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView fwendaTv;

        public ViewHolder(View itemView) {
            super(itemView);
            fwendaTv = itemView.findViewById(R.id.tv_wenda_ftop);
        }
    }

}
