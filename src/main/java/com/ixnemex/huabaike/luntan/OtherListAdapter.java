/*
 * RecyclerView adapter for forum rows, with one list_item_luntan_home row per entry in the given
 * list. Binding fills each row's nested reply list and image grid with fixed-size sets of freshly
 * built, empty entries. Tapping a row's title opens the post detail screen.
 */
package com.ixnemex.huabaike.luntan;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.ownview.BaseTools.SetTools;
import com.ixnemex.huabaike.wedgit.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class OtherListAdapter extends RecyclerView.Adapter<OtherListAdapter.MyViewHolder> {
    private List<LunTanHomeItem> items;
    private Context context;

    public OtherListAdapter(List<LunTanHomeItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_luntan_home, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Every bind builds new adapters for the nested list and grid, so a recycled row never keeps a
     * previous row's data.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LunTanHomeItem item = items.get(position);
        // placeholder replies and images, not taken from the item
        List<LunTanHomeReplyItem> ite = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ite.add(new LunTanHomeReplyItem());
        }
        SQPingLunAdapter pAdapter = new SQPingLunAdapter(context, ite);
        holder.pingLv.setAdapter(pAdapter);
        // Runs after setAdapter, so the helper works on a list that already holds its three rows.
        SetTools.setListViewHeightBasedOnChildren(holder.pingLv);
        List<LunTanHomeImgItem> imgs = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            imgs.add(new LunTanHomeImgItem());
        }
        LunTanItemImgAdapter imgAdapter = new LunTanItemImgAdapter(imgs, context);
        holder.imgNgv.setAdapter(imgAdapter);
        holder.contentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no extras, so the detail screen gets no post id from here.
                Intent intent = new Intent(context, LunTanDetailsActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the title, nested reply list and image grid once for each inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {


        TextView contentTv, biemingTv, keshuTv;
        ListView pingLv;
        NoScrollGridView imgNgv;

        public MyViewHolder(View itemView) {
            super(itemView);
            contentTv = itemView.findViewById(R.id.tv_lthm_content_title);
            pingLv = itemView.findViewById(R.id.lv_sq_ping);
            imgNgv = itemView.findViewById(R.id.nscv_luntan_img);
        }
    }
}
