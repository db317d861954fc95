/*
 * Binds news entries to rows of a single layout. Each row shows an optional picture, the author's
 * avatar, name and message. Tapping the row's content layout opens FriendsCircleDetailsActivity
 * with that entry's tid as the articleid extra. A single BitmapUtils loads every image.
 */
package com.ixnemex.huabaike.quan;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.MyViewHolder> {
    private List<NewsListItem> items;
    private BitmapUtils bitmapUtils;
    private Context context;

    public NewsListAdapter(List<NewsListItem> items, Context context){
        // Keeps the caller's list itself rather than a copy, so the row count and contents follow
        // that list.
        this.items = items;
        bitmapUtils = new BitmapUtils(context);
        this.context = context;
    }

    @Override
    public NewsListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_news_list,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsListAdapter.MyViewHolder holder, int position) {
        // Declared final so the click listener below captures the entry bound in this call.
        final NewsListItem item = items.get(position);
        // A null imgpath clears the img view, so a recycled row does not keep the old picture.
        if (item.getImgpath() != null){
            bitmapUtils.display(holder.img,item.getImgpath());
        } else {
            bitmapUtils.display(holder.img, null);
        }
        bitmapUtils.display(holder.headerCv,item.getAvatar());
        holder.nameTv.setText(item.getAuthor());
        holder.contentTv.setText(item.getMessage());
        // The listener is set again on each bind, so a recycled row opens the entry it now shows
        // rather than the one it showed before.
        holder.allLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FriendsCircleDetailsActivity.class);
                intent.putExtra("articleid",item.getTid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets their
     * contents.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private CircleImageView headerCv;
        private TextView nameTv,contentTv;
        private LinearLayout allLl;
        public MyViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.iv_nls_img);
            headerCv = itemView.findViewById(R.id.civ_nls_header);
            nameTv = itemView.findViewById(R.id.tv_nls_name);
            contentTv = itemView.findViewById(R.id.tv_nls_content);
            allLl = itemView.findViewById(R.id.ll_nls_content);
        }
    }
}
