/*
 * Binds comment rows like PingLunAdapter does, using the same row layout, but adds a section label
 * at the top of some rows based on the reSize hot count. A row with a label has topLl visible and
 * shows "热门评论" or "最新评论". In every other row, topLl is hidden so that recycled rows do not keep an
 * old label. Unlike PingLunAdapter, it does not write a reply count into huifuTv. The
 * quoted-comment block and the avatar loading work the same way in both adapters.
 */
package com.ixnemex.huabaike.newsdetails_new;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.newsdetails.TalkItem;
import com.ixnemex.huabaike.newsdetails.TalkItem2;

import java.util.List;

public class PingLunMoreAdapter extends RecyclerView.Adapter<PingLunMoreAdapter.ViewHolder> {
    private List<TalkItem> items;
    private Context context;
    private BitmapUtils bitmapUtils;
    /**
     * This is the number of leading hot items in items. Rows from 0 up to reSize minus 1 are hot,
     * and rows from reSize onward are fetched items.
     */
    private int reSize;

    public PingLunMoreAdapter(List<TalkItem> items, Context context,int size) {
        this.items = items;
        this.context = context;
        bitmapUtils = new BitmapUtils(context);
        this.reSize=size;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_talk_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The label depends only on position and reSize, not on the item, so the labels line up
        // only while the hot items stay at the front of the list.
        TalkItem item = items.get(position);
        // Position 0 gets the hot label only when there are hot items. With reSize 3, position 3
        // gets "最新评论" and positions 1, 2 and 4 onward get no label.
        if(position==0&&reSize>0){
            holder.topLl.setVisibility(View.VISIBLE);
            holder.biaoqianTv.setText("热门评论");
        }else if(position==reSize){
            holder.topLl.setVisibility(View.VISIBLE);
            holder.biaoqianTv.setText("最新评论");
        }else{
            // Hiding the label is needed because a recycled row may still show the label it had at
            // position 0 or reSize.
            holder.topLl.setVisibility(View.GONE);
        }
        holder.nameTv.setText(item.getAuthor());
        holder.timeTv.setText(item.getDateline());
        holder.zanTv.setText(item.getRecommend_add() + "赞");
        holder.contentTv.setText(item.getMessage());
        bitmapUtils.display(holder.headIv, item.getAvatar());
        // Setting visibility in both branches stops a recycled row from showing another item's
        // quote block.
        if (item.getReference() != null) {
            holder.bpingLl.setVisibility(View.VISIBLE);
            TalkItem2 item2 = item.getReference();
            holder.bNameTv.setText(item2.getAuthor());
            holder.bTimeTv.setText(item2.getDateline());
            holder.bZanTv.setText(item2.getRecommend_add() + "赞");
            holder.bContentTv.setText(item2.getMessage());

        } else {
            holder.bpingLl.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Unlike PingLunAdapter's holder, headIv is a plain ImageView here, and the holder also looks
     * up the section label views ll_ping_top and tv_ping_biaoqian.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView headIv;
        private TextView nameTv;
        private TextView timeTv;
        private TextView zanTv;
        private TextView contentTv;
        private TextView huifuTv;

        private TextView bNameTv;
        private TextView bTimeTv;
        private TextView bZanTv;
        private TextView bContentTv;
        private LinearLayout bpingLl;
        private LinearLayout topLl;
        private TextView biaoqianTv;

        public ViewHolder(View itemView) {
            super(itemView);
            headIv = itemView.findViewById(R.id.iv_ping_header);
            nameTv = itemView.findViewById(R.id.tv_ping_name);
            timeTv = itemView.findViewById(R.id.tv_ping_time);
            zanTv = itemView.findViewById(R.id.tv_ping_zan);
            contentTv = itemView.findViewById(R.id.tv_ping_content);
            huifuTv = itemView.findViewById(R.id.tv_ping_huifu);

            bNameTv = itemView.findViewById(R.id.tv_ping_bname);
            bTimeTv = itemView.findViewById(R.id.tv_ping_btime);
            bZanTv = itemView.findViewById(R.id.tv_ping_bzan);
            bContentTv = itemView.findViewById(R.id.tv_ping_bcontent);
            bpingLl = itemView.findViewById(R.id.ll_ping_bei);
            topLl= (LinearLayout) itemView.findViewById(R.id.ll_ping_top);
            biaoqianTv= (TextView) itemView.findViewById(R.id.tv_ping_biaoqian);
        }
    }
}
