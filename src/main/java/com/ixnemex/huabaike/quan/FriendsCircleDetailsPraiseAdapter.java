package com.ixnemex.huabaike.quan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * The likers strip of a friend-circle post: one avatar per user who liked it.
 */
public class FriendsCircleDetailsPraiseAdapter extends RecyclerView.Adapter<FriendsCircleDetailsPraiseAdapter.MyViewHolder> {
    private List<FriendsCirclePraiseItem> items;
    private BitmapUtils bitmapUtils;

    public FriendsCircleDetailsPraiseAdapter(List<FriendsCirclePraiseItem> items, Context context) {
        this.items = items;
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_circle_praise, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bitmapUtils.display(holder.headerIv, items.get(position).getAvatar());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headerIv;

        public MyViewHolder(View itemView) {
            super(itemView);
            headerIv = itemView.findViewById(R.id.civ_circle_praise);
        }
    }
}
