package com.ixnemex.huabaike.meinfoabout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.fragment_gerenzhongxin.BianJiZiLiaoActivity;

import java.util.List;

/**
 * One row per province, city or district name; a tap on a row calls onPick.
 */
public class ShengAdapter extends RecyclerView.Adapter<ShengAdapter.MyViewHolder> {
    private List<AddressItem> items;
    protected Context context;

    public ShengAdapter(List<AddressItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_diqu, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AddressItem item = items.get(position);
        holder.nameTv.setText(item.getName());
        holder.nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPick(item);
            }
        });
    }

    /**
     * Keeps the province id for the edit-profile screen and opens its cities with request code
     * 1001. ShiAdapter and QuAdapter pick the next level in their own way.
     */
    protected void onPick(AddressItem item) {
        BianJiZiLiaoActivity.sheng = item.getId();
        Intent intent = new Intent(context, ShiActivity.class);
        intent.putExtra("shengid", item.getId());
        ((Activity) context).startActivityForResult(intent, 1001);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_diqu_name);
        }
    }
}
