/*
 * Shows a list of ManagerPingLunItem entries in a RecyclerView, one row per item, using rows
 * inflated from list_item_mg_ping1. Each row shows the author, dateline, recommend count, message,
 * article content and avatar, plus a second block filled from the item's reference when it has
 * one. Tapping the message or the article text opens NewsDetailsNewActivity for that item's
 * article. The adapter keeps the list it was given, not a copy, and one BitmapUtils instance loads
 * the avatar for every row.
 */
package com.ixnemex.huabaike.me;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.newsdetails_new.NewsDetailsNewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ManagerPinglunAdapter extends RecyclerView.Adapter<ManagerPinglunAdapter.MyViewHolder> {
    /**
     * Stored as passed in; getItemCount and onBindViewHolder read it directly, so it must be
     * non-null.
     */
    private List<ManagerPingLunItem> items;
    private Context context;
    /**
     * Built once from the constructor's context and shared by all rows for avatar loading.
     */
    private BitmapUtils bitmapUtils;
    public ManagerPinglunAdapter(List<ManagerPingLunItem> items, Context context) {
        bitmapUtils=new BitmapUtils(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mg_ping1,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Declared final so the two click listeners below can capture it.
        final ManagerPingLunItem item=items.get(position);
        holder.mePingNameTv.setText(item.getAuthor());
        holder.mePingTimeTv.setText(item.getDateline());
        // The count is joined to the suffix by string concatenation, e.g. a count of 5 shows "5赞".
        holder.mePingZanTv.setText(item.getRecommend_add()+"赞");
        holder.mePingContentTv.setText(item.getMessage());
        // getArticle() must return non-null for every item, or binding throws
        // NullPointerException.
        holder.mePingWenTv.setText(item.getArticle().getContent());
        holder.mePingWenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, NewsDetailsNewActivity.class);
                // The article id is sent as a String by concatenating with "", whatever its
                // declared type.
                intent.putExtra("articleid",""+item.getArticleid());
                // is_tu is put only when cont_type is 1; for other values the extra is absent
                // rather than false.
                if(item.getCont_type()==1){
                    intent.putExtra("is_tu",true);
                }
                context.startActivity(intent);
            }
        });
        bitmapUtils.display(holder.pingHd,item.getAvatar());
        // Opens the same details screen as a tap on the article text.
        holder.mePingContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, NewsDetailsNewActivity.class);
                intent.putExtra("articleid",""+item.getArticleid());
                if(item.getCont_type()==1){
                    intent.putExtra("is_tu",true);
                }
                context.startActivity(intent);
            }
        });
        // Holders are recycled, so both branches must set the visibility; without the GONE branch
        // a reused row could keep showing an earlier item's reference block.
        if(item.getReference()!=null){
            holder.bPingll.setVisibility(View.VISIBLE);
            ManagerPingLunItem12 ite=item.getReference();
            holder.mePingBnameTv.setText(ite.getAuthor());
            holder.mePingBtimeTv.setText(ite.getDateline());
            holder.mePingBzanTv.setText(ite.getRecommend_add()+"赞");
            holder.mePingBcontentTv.setText(ite.getMessage());
        }else {
            holder.bPingll.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //内部类
    class MyViewHolder extends RecyclerView.ViewHolder{
        /**
         * Looked up once in the constructor so binding does not repeat findViewById for each row.
         */
        private TextView mePingNameTv,mePingTimeTv,mePingZanTv,mePingContentTv,mePingBnameTv
                ,mePingBtimeTv,mePingBzanTv,mePingBcontentTv,mePingWenTv;
        private LinearLayout bPingll;
        private CircleImageView pingHd;
        public MyViewHolder(View itemView) {
            super(itemView);
            mePingNameTv=itemView.findViewById(R.id.tv_meping_name);
            mePingTimeTv=itemView.findViewById(R.id.tv_meping_time);
            mePingZanTv=itemView.findViewById(R.id.tv_meping_zan);
            mePingContentTv=itemView.findViewById(R.id.tv_meping_content);
            mePingBnameTv=itemView.findViewById(R.id.tv_meping_bname);
            mePingBtimeTv=itemView.findViewById(R.id.tv_meping_btime);
            mePingBzanTv=itemView.findViewById(R.id.tv_meping_bzan);
            mePingBcontentTv=itemView.findViewById(R.id.tv_meping_bcontent);
            mePingWenTv=itemView.findViewById(R.id.tv_meping_wen);
            bPingll=itemView.findViewById(R.id.ll_ping_bll);
            pingHd=itemView.findViewById(R.id.civ_ping_manager);
        }
    }
}
