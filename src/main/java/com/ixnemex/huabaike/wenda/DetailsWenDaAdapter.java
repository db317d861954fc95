/*
 * RecyclerView adapter for the question detail screen: row 0 always shows the main post from the
 * WenDaMainItem it was given, and rows 1 onward show replies from a list it holds by reference.
 * getItemViewType marks row 0 as the header, onCreateViewHolder inflates a different layout for
 * each type, and ViewHolder looks up only the views of that layout, so binding must follow the
 * same position rule. The reply button on each row opens HuiFuActivity through the hosting
 * DetailsWenDaActivity, so the result comes back to that activity's onActivityResult under code
 * 203.
 */
package com.ixnemex.huabaike.wenda;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.newsdetails_new.HuiFuActivity;
import com.ixnemex.huabaike.ownview.BaseTools.SetTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 问答详情页的adapter，第一项为帖子主体，其后为回复
 */

public class DetailsWenDaAdapter extends RecyclerView.Adapter<DetailsWenDaAdapter.ViewHolder> {
    private WenDaMainItem topDetails;
    /**
     * Shared with the activity, which appends and clears it; reply i is drawn at adapter position
     * i + 1.
     */
    private List<DetailsWenDaItem> items;
    private Context context;
    private BitmapUtils bitmapUtils;
    private DetailsWenDaActivity wenDaActivity;

    /**
     * View type ids: HEAD_OK for the header row at position 0, HEAD_NO for every reply row.
     */
    private int HEAD_OK = 1,
            HEAD_NO = 0;


    public DetailsWenDaAdapter(List<DetailsWenDaItem> items,WenDaMainItem details,Context context) {
        topDetails = details;
        this.items = items;
        this.context = context;
        bitmapUtils = new BitmapUtils(context);
        // The cast requires the context to be a DetailsWenDaActivity; any other context throws
        // ClassCastException here.
        wenDaActivity = (DetailsWenDaActivity) context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // The header holder is built with type 1 and reply holders with type 2, which decides
        // which views ViewHolder looks up.
        if (viewType == HEAD_OK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.part_wenda_details_top,
                    parent, false);
            holder = new ViewHolder(view, 1);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_details_wenda,
                    parent, false);
            holder = new ViewHolder(view, 2);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (position > 0) {
            // The header occupies position 0, so reply rows read items at position minus one; for
            // example, position 3 shows items.get(2).
            final DetailsWenDaItem item = items.get(position - 1);
            holder.author2Tv.setText(item.getAuthor());
            holder.time2Tv.setText(item.getDateline());
            holder.messageTv.setText(item.getRepmsg());
            Log.i("wode", "onBindViewHolder:到了吗 "+item.getAvatar());
            // The quote block is switched to VISIBLE or GONE on every bind, because a recycled
            // holder would otherwise keep the visibility of the reply it showed before.
            if (item.getMessage()!=null){//引用
                holder.yinyongLl.setVisibility(View.VISIBLE);
                DetailsWenDaYinItem yinItem = item.getMessage();
                holder.yinyongTimeTv.setText(yinItem.getPubtime());
                holder.yinyongContentTv.setText(yinItem.getPubmsg());
            }else {
                holder.yinyongLl.setVisibility(View.GONE);
            }
            bitmapUtils.display(holder.headRiv,item.getAvatar());
            // A new listener is set on each bind so the click always uses this row's pid and tid
            // rather than those of an earlier reply.
            holder.huifuTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(),HuiFuActivity.class);
                    intent.putExtra("type",202);//发帖回复是201，评论回复是202
                    intent.putExtra("pid",item.getPid());
                    intent.putExtra("tid",item.getTid());
                    // Started through the activity rather than v.getContext() so that
                    // onActivityResult in DetailsWenDaActivity receives request code 203.
                    wenDaActivity.startActivityForResult(intent,203);//回复评论

                }
            });
        }else {
            // Header row: filled from topDetails, the only source of data for position 0.
            holder.authorTv.setText(topDetails.getAuthor());
            holder.titleTv.setText(topDetails.getSubject());
            holder.contentTv.setText(topDetails.getMessage());
            holder.numberTv.setText(topDetails.getReplies()+"人回答");
            holder.timeTv.setText(topDetails.getDateline());
            // The image list is only given an adapter when images exist; a recycled header with no
            // images keeps whatever adapter the ListView already had.
            if (topDetails.getImg()!=null && topDetails.getImg().size()!=0){
                WenDaDetailImgAdapter imgAdapter = new WenDaDetailImgAdapter(topDetails.getImg(),context);
                holder.imgLv.setAdapter(imgAdapter);
                SetTools.setListViewHeightBasedOnChildren(holder.imgLv);
            }

        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the header row, so an empty reply list still shows the main post.
        return items.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD_OK;
        } else {
            return HEAD_NO;
        }
    }

    /**
     * Holds the views for either row layout; the fields for the other layout stay null, so a
     * holder must only be bound to rows of its own type.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView authorTv,titleTv,contentTv,numberTv,timeTv;
        private ListView imgLv;
        private CircleImageView headRiv;
        private TextView author2Tv,time2Tv,messageTv;
        private TextView yinyongTimeTv,yinyongContentTv;
        private LinearLayout yinyongLl;
        private TextView huifuTv;

        public ViewHolder(View itemView, int type) {
            //view为recyclerview子项的最外层布局
            super(itemView);
            // Type 1 looks up the header views and any other type looks up the reply-row views.
            if (type == 1) {
                authorTv = itemView.findViewById(R.id.tv_wddetails_top_author);
                titleTv = itemView.findViewById(R.id.tv_wddetails_top_title);
                contentTv = itemView.findViewById(R.id.tv_wddetails_top_content);
                numberTv = itemView.findViewById(R.id.tv_wddetails_top_number);
                timeTv = itemView.findViewById(R.id.tv_wddetails_top_time);
                imgLv = itemView.findViewById(R.id.lv_wddetails_top_img);
            } else {
                headRiv = itemView.findViewById(R.id.riv_wddetails_hui_header);
                author2Tv = itemView.findViewById(R.id.tv_wddetails_hui_author);
                time2Tv = itemView.findViewById(R.id.tv_wddetails_hui_time);
                messageTv = itemView.findViewById(R.id.tv_wddetails_hui_content);
                yinyongLl = itemView.findViewById(R.id.ll_huifu_yinyong);
                yinyongTimeTv = itemView.findViewById(R.id.tv_yinyong_time);
                yinyongContentTv = itemView.findViewById(R.id.tv_yinyong_content);
                huifuTv = itemView.findViewById(R.id.tv_details_wenda_hui);
            }

        }
    }
}
