/*
 * Feeds a RecyclerView with a list of JieGuoItem history entries. Each row is inflated from
 * list_item_lishi and shows the name, the family, the alias and an image loaded through
 * BitmapUtils. The list is kept by reference and read again on every bind, so any change to it
 * must be followed by a notify call before the view shows it.
 */
package com.ixnemex.huabaike.shitu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.R;

import java.util.List;

public class LiShiAdapter extends RecyclerView.Adapter<LiShiAdapter.MyViewHolder> {
    private List<JieGuoItem> items;
    private BitmapUtils bitmapUtils;
    private Context context;
    private LiShiActivity activity;

    public LiShiAdapter(List<JieGuoItem> items, Context context) {
        this.items = items;
        this.context = context;
        // The cast throws ClassCastException unless the adapter is built with a LiShiActivity as
        // its context.
        activity = (LiShiActivity) context;
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params, and leaves adding the row to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_lishi, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position comes from the RecyclerView and is always below getItemCount, which is the list
        // size.
        final JieGuoItem item = items.get(position);
        holder.nameTv.setText(item.getName());
        holder.keshuTv.setText("科属：" + item.getFamily());
        holder.biemingTv.setText("别名：" + item.getAliasName());
        bitmapUtils.display(holder.imgIv, item.getImageUrl());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the four row views once per inflated row, so rebinding a recycled row does not
     * search the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv, keshuTv, biemingTv;
        ImageView imgIv;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_lishi_name);
            keshuTv = itemView.findViewById(R.id.tv_lishi_keshu);
            biemingTv = itemView.findViewById(R.id.tv_lishi_bieming);
            imgIv = itemView.findViewById(R.id.iv_lishi_img);
        }
    }
}
