/*
 * Binds comments that reply to the user into rows. Each row shows the replier's avatar, name,
 * time, like count and message, plus the text of the article the comment belongs to and, when
 * present, the quoted earlier comment beneath. Tapping the message or the article text opens
 * NewsDetailsNewActivity for that comment's article id, adding is_tu when cont_type is 1.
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

public class ManagerPingLunAdapter2 extends RecyclerView.Adapter<ManagerPingLunAdapter2.MyViewHolder>{

    private Context context;
    private List<ManagerPingLunItem> items;
    private BitmapUtils bitmapUtils;

    //定义一个构造方法
    public ManagerPingLunAdapter2(List<ManagerPingLunItem> items, Context context){
        // One BitmapUtils instance, built from the given Context, loads every avatar.
        bitmapUtils = new BitmapUtils(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化展示的view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mg_ping1, parent, false);
        //实例化viewholder
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ManagerPingLunItem item = items.get(position);
        holder.mePingNameTv.setText(item.getAuthor());
        holder.mePingTimeTv.setText(item.getDateline());
        // 赞 is appended to the count, so 5 shows as "5赞".
        holder.mePingZanTv.setText(item.getRecommend_add() + "赞");
        holder.mePingContentTv.setText(item.getMessage());

        // Every item needs an article object; a null one throws NullPointerException here during
        // binding.
        holder.mePingWenTv.setText(item.getArticle().getContent());
        holder.mePingWenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsDetailsNewActivity.class);
                // articleid is sent as a String extra, so 42 arrives as "42".
                intent.putExtra("articleid", item.getArticleid() + "");
                if (item.getCont_type() == 1) {
                    intent.putExtra("is_tu", true);
                }
                context.startActivity(intent);
            }
        });

        bitmapUtils.display(holder.pingHd,item.getAvatar());
        holder.mePingContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsDetailsNewActivity.class);
                intent.putExtra("articleid", item.getArticleid() + "");
                if (item.getCont_type() == 1) {
                    intent.putExtra("is_tu", true);
                }
                context.startActivity(intent);
            }
        });

        // Both branches set visibility because holders are reused: a row that once showed a quoted
        // comment would otherwise keep the block for an item without one. When hidden, the old
        // texts stay in the views but cannot be seen.
        if(item.getReference()!=null){
            holder.bPingll.setVisibility(View.VISIBLE);
            ManagerPingLunItem12 ite = item.getReference();
            holder.mePingBnameTv.setText(ite.getAuthor());
            holder.mePingBtimeTv.setText(ite.getDateline());
            holder.mePingBzanTv.setText(ite.getRecommend_add()+"赞");
            holder.mePingBcontentTv.setText(ite.getMessage());
        }else{
            holder.bPingll.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the row's views once, when the row is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {


        private CircleImageView pingHd;
        private TextView mePingNameTv;
        private TextView mePingTimeTv;
        private TextView mePingZanTv;
        private TextView mePingContentTv;

        private  TextView mePingBnameTv;
        private  TextView mePingBtimeTv;
        private  TextView mePingBzanTv;
        private  TextView mePingBcontentTv;
        private  TextView mePingWenTv;

        private LinearLayout bPingll;

        public MyViewHolder(View itemView) {
            super(itemView);
            mePingNameTv = itemView.findViewById(R.id.tv_meping_name);
            mePingTimeTv = itemView.findViewById(R.id.tv_meping_time);
            mePingZanTv = itemView.findViewById(R.id.tv_meping_zan);
            mePingContentTv = itemView.findViewById(R.id.tv_meping_content);

            mePingBnameTv = itemView.findViewById(R.id.tv_meping_bname);
            mePingBtimeTv = itemView.findViewById(R.id.tv_meping_btime);
            mePingBzanTv = itemView.findViewById(R.id.tv_meping_bzan);
            mePingBcontentTv = itemView.findViewById(R.id.tv_meping_bcontent);
            mePingWenTv = itemView.findViewById(R.id.tv_meping_wen);

            bPingll = itemView.findViewById(R.id.ll_ping_bll);
            pingHd = itemView.findViewById(R.id.civ_ping_manager);

        }
    }


}
