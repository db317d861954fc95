/*
 * Shows two sections of a user's posts in one list: published posts first, then posts the user
 * joined, with the first topsize items in the first section. Each bind shows a section header only
 * on the first row of each section, and points that row's more link at UserInfoMoreActivity with
 * the matching type. It then fills in the post fields, makes the title and body open
 * DetailsWenDaActivity, and makes the reply area open HuiFuActivity. The adapter shares the
 * caller's list and reads topsize only when it is constructed.
 */
package com.ixnemex.huabaike.userabout;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.newsdetails_new.HuiFuActivity;
import com.ixnemex.huabaike.wedgit.NoScrollGridView;
import com.ixnemex.huabaike.wenda.DetailsWenDaActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserInfoTieZiAdapter extends RecyclerView.Adapter<UserInfoTieZiAdapter.MyViewHolder> {
    private List<UserInfoTieZiItem> items;
    private Context context;
    private BitmapUtils bitmapUtils;
    /**
     * Number of rows in the first section; row topsize is the first row of the second section. It
     * is fixed after construction, so a new split needs a new adapter.
     */
    private int topsize;

    public UserInfoTieZiAdapter(List<UserInfoTieZiItem> items, Context context, int topsize) {
        this.items = items;
        this.context = context;
        bitmapUtils = new BitmapUtils(context);
        this.topsize = topsize;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vew = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_userinfo_tiezi, parent, false);
        // Uses the same row layout as UserInfoMoreAdapter and UserInfoWenDaAdapter, so the three
        // holders look up the same view ids.
        return new MyViewHolder(vew);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Headers show only at row 0 and row topsize; for example, topsize 3 puts them on rows 0
        // and 3. With topsize 0, row 0 shows only the "TA参与的" header.
        // The else branch resets the header on recycled holders.
        if (position == 0 && topsize > 0) {
            holder.typeRl.setVisibility(View.VISIBLE);
            holder.typeTv.setText("TA发布的");
        } else if (position == topsize) {
            holder.typeRl.setVisibility(View.VISIBLE);
            holder.typeTv.setText("TA参与的");
        } else {
            holder.typeRl.setVisibility(View.GONE);
        }
        // Row 0 opens the more list as type 0 when topsize > 0, and every other row as type 1.
        // UserInfoMoreActivity maps these values to TA_FABU and TA_CANYU.
        holder.moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserInfoMoreActivity.class);
                if (position == 0 && topsize > 0) {
                    intent.putExtra("type", 0);
                } else {
                    intent.putExtra("type", 1);
                }
                context.startActivity(intent);
            }
        });
        // The item is taken by position after the header setup; the list must still hold at least
        // as many items as getItemCount last reported.
        final UserInfoTieZiItem item = items.get(position);
        holder.titleTv.setText(item.getSubject());
        holder.contentTv.setText(item.getMessage());
        holder.timeTv.setText(item.getDateline());
        holder.nameTv.setText(item.getAuthor());
        holder.huifuTv.setText(item.getReplies() + "条回复");
        bitmapUtils.display(holder.headIv, item.getAvatar());
        // The body and the title, next, both open the same detail screen, passing the item's tid
        // as articleid.
        holder.contentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailsWenDaActivity.class);
                intent.putExtra("articleid", item.getTid());
                context.startActivity(intent);
            }
        });

        holder.titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailsWenDaActivity.class);
                intent.putExtra("articleid", item.getTid());
                context.startActivity(intent);
            }
        });

        // The reply area passes the type extra 201 together with the item's tid, the same extras
        // UserInfoWenDaAdapter sends.
        holder.huifuLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HuiFuActivity.class);
                intent.putExtra("type", 201);
                intent.putExtra("tid", item.getTid());
                context.startActivity(intent);
            }
        });


    }

    /**
     * The count includes both sections, because they share one flat list.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static, so holders keep no reference to the adapter. The avatar uses CircleImageView, which
     * draws the image clipped to a circle.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private NoScrollGridView gridView;
        private RelativeLayout typeRl;
        private TextView typeTv;
        private TextView titleTv;
        private TextView contentTv;
        private TextView timeTv;
        private CircleImageView headIv;
        private TextView nameTv;
        private TextView huifuTv;
        private LinearLayout huifuLl;
        private TextView moreTv;

        public MyViewHolder(View view) {
            super(view);
            typeRl = view.findViewById(R.id.rl_userinfo_type);
            typeTv = view.findViewById(R.id.tv_userinfo_type);
            titleTv = view.findViewById(R.id.tv_userinfo_title);
            contentTv = view.findViewById(R.id.tv_userinfo_content);
            timeTv = view.findViewById(R.id.tv_userinfo_time);
            headIv = view.findViewById(R.id.iv_userinfo_header);
            nameTv = view.findViewById(R.id.tv_userinfo_name);
            huifuTv = view.findViewById(R.id.tv_userinfo_huifu);
            huifuLl = view.findViewById(R.id.ll_userinfo_huifu);
            moreTv = view.findViewById(R.id.tv_userm_morea);
            gridView = view.findViewById(R.id.nscv_uinfo_tizi);
        }
    }
}
