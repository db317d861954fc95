/*
 * Binds a list of TalkItem comments into list_item_talk_item rows. Each row shows the author,
 * time, like count, message, a reply count written as "回复(n)" and an avatar loaded through xUtils
 * BitmapUtils. When an item has a reference, a second block inside the row shows that quoted
 * comment; otherwise the block is hidden. ViewHolder looks up every view once when the row is
 * created, and onBindViewHolder only writes values into them.
 */
package com.ixnemex.huabaike.newsdetails_new;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.newsdetails.TalkItem;
import com.ixnemex.huabaike.newsdetails.TalkItem2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PingLunAdapter extends RecyclerView.Adapter<PingLunAdapter.ViewHolder> {
    private List<TalkItem> items;
    private Context context;
    private BitmapUtils bitmapUtils;

    public PingLunAdapter(List<TalkItem> items, Context context) {
        this.items = items;
        this.context = context;
        // One BitmapUtils is built per adapter and reused for every row's avatar.
        bitmapUtils = new BitmapUtils(context);

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_talk_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TalkItem item = items.get(position);
        holder.nameTv.setText(item.getAuthor());
        holder.timeTv.setText(item.getDateline());
        // The like value is joined with the text "赞"; for example, 5 becomes "5赞".
        holder.zanTv.setText(item.getRecommend_add() + "赞");
        holder.contentTv.setText(item.getMessage());
        // For example, 2 replies is shown as "回复(2)".
        holder.huifuTv.setText("回复(" + item.getReplies() + ")");
        bitmapUtils.display(holder.headIv, item.getAvatar());
        // Rows are recycled, so both branches set visibility; without the GONE branch, a reused
        // row could keep a quote block from an earlier item.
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
        // The count always follows the list passed in, so whoever changes that list must notify
        // the adapter.
        return items.size();
    }


    /**
     * headIv is typed as CircleImageView, so the view at iv_ping_header in the row layout must be
     * that class or the lookup throws ClassCastException.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headIv;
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
        }
    }
}
