/*
 * Binds a list of collected articles into RecyclerView rows. Each row's picture loads through
 * BitmapUtils, and the title, summary, category, count and two further text fields are filled in.
 * Tapping the summary or the picture opens NewsDetailsNewActivity for that article. A per-row
 * selection icon is shown or hidden by the static CollectionManagerActivity.del flag, read at bind
 * time. Tapping the icon flips the item's own select flag, so the choice lives in the data list
 * and not in the recycled row.
 */
package com.ixnemex.huabaike.me;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.newsdetails_new.NewsDetailsNewActivity;

import java.util.List;

public class CollectionManagerAdapter extends RecyclerView.Adapter<CollectionManagerAdapter.MyViewHolder> implements View.OnClickListener {

    private Context context;
    private List<CollectionManagerItem> items;
    private BitmapUtils bitmapUtils;

    @Override
    public void onClick(View view) {

        switch (view.getId()){
        }



    }

    //定义一个构造方法
    public  CollectionManagerAdapter(List<CollectionManagerItem> items, Context context){
        // The list is kept by reference, not copied, so a caller that changes it must notify this
        // adapter itself.
        this.items = items;
        this.context = context;
        // One BitmapUtils instance serves the image loads of every row.
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化展示的view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mg_collection, parent, false);
        //实例化viewholder
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final CollectionManagerItem item = items.get(position);

        bitmapUtils.display(holder.imgIv,item.getPicname());
        holder.titleTv.setText(item.getTitle());
        holder.contentTv.setText(item.getDaodu());
        holder.contentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsDetailsNewActivity.class);
                // The id is passed as a String extra, so an id of 123 arrives as "123".
                intent.putExtra("articleid", item.getArtiid() + "");
                // is_tu is added only when cont_type is 1; for any other value the extra is absent
                // and the receiver falls back to its own default.
                if (item.getCont_type() == 1) {
                    intent.putExtra("is_tu", true);
                }
                context.startActivity(intent);
            }
        });
        holder.imgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsDetailsNewActivity.class);
                intent.putExtra("articleid", item.getArtiid() + "");
                if (item.getCont_type() == 1) {
                    intent.putExtra("is_tu", true);
                }
                context.startActivity(intent);
            }
        });
        holder.typeTv.setText(item.getCat_name());
        holder.lookTv.setText(item.getClicksum());
        holder.pingTv.setText(item.getCid());


        holder.delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored on the item itself and only this row's icon is updated: add
                // marks selected, ic_launcher marks unselected.
                item.setSelect(!item.isSelect());
                if(item.isSelect()){
                    holder.delIv.setImageResource(R.drawable.add);
                }else{
                    holder.delIv.setImageResource(R.drawable.ic_launcher);
                }
            }
        });

        // del is read only while binding, so changing it shows or hides the icons only once rows
        // are rebound, for example by notifyDataSetChanged. Both branches set visibility because
        // the holder may be reused from a row bound in the other mode.
        if(CollectionManagerActivity.del){
            holder.delIv.setVisibility(View.VISIBLE);

            if(item.isSelect()){
                holder.delIv.setImageResource(R.drawable.add);
            }else{
                holder.delIv.setImageResource(R.drawable.ic_launcher);
            }
        }else{
            holder.delIv.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the row's child views once per inflated row, so binding does no repeated lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgIv;
        private TextView titleTv;
        private TextView contentTv;
        private TextView typeTv;
        private TextView lookTv;
        private TextView pingTv;
        private ImageView delIv;



        public MyViewHolder(View itemView) {
            super(itemView);
            imgIv = itemView.findViewById(R.id.iv_coll_img);
            titleTv = itemView.findViewById(R.id.tv_coll_titile);
            contentTv = itemView.findViewById(R.id.tv_coll_daodu);
            typeTv = itemView.findViewById(R.id.tv_coll_type);
            lookTv = itemView.findViewById(R.id.tv_coll_num);
            pingTv = itemView.findViewById(R.id.tv_coll_time);
            delIv = itemView.findViewById(R.id.iv_coll_del);
        }
    }


}
