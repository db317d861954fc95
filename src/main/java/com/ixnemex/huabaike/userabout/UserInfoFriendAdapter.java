/*
 * Binds a list of friend entries into RecyclerView rows that show an avatar, a name and a
 * friend-status button. The button's label and color follow each item's isfriend flag. A tap on
 * the button passes the friend id and row position back to the hosting UserInfoActivity:
 * addFriendPost runs when the flag is 0 and delFriendPost runs otherwise. The adapter keeps the
 * caller's list, so changes to that list show once the owner notifies the adapter.
 */
package com.ixnemex.huabaike.userabout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.R;

import java.util.List;

public class UserInfoFriendAdapter extends RecyclerView.Adapter<UserInfoFriendAdapter.MyViewHolder> {
    private List<UserInfoFriendItem> items;
    private BitmapUtils bitmapUtils;
    private Context context;
    private UserInfoActivity userInfoActivity;

    public UserInfoFriendAdapter(List<UserInfoFriendItem> items, Context context) {
        this.items = items;
        this.bitmapUtils = new BitmapUtils(context);
        this.context = context;
        // The cast requires the context to be a UserInfoActivity; any other Context throws
        // ClassCastException when the adapter is built.
        this.userInfoActivity = (UserInfoActivity) context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_userinfo_friend, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final UserInfoFriendItem item = items.get(position);
        holder.nameTv.setText(item.getUsername());
        // Only 0 counts as not yet a friend; every other value shows the 已是好友 label in the lighter
        // color.
        if (item.getIsfriend() == 0) {
            holder.addTv.setText("加好友");
            holder.addTv.setTextColor(context.getResources().getColor(R.color.top_bar_color));
        } else {
            holder.addTv.setText("已是好友");
            holder.addTv.setTextColor(context.getResources().getColor(R.color.ziti_qian_1));
        }
        bitmapUtils.display(holder.headerIv, item.getAvatar());
        // The listener is replaced on each bind, so a recycled row acts on the item and position
        // it was last bound to.
        holder.addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getIsfriend() == 0) {
                    userInfoActivity.addFriendPost(item.getFriendid(), position, false);
                } else {
                    userInfoActivity.delFriendPost(item.getFriendid(), position, false);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView headerIv;
        private TextView nameTv;
        private TextView addTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            headerIv = itemView.findViewById(R.id.iv_userf_item_header);
            nameTv = itemView.findViewById(R.id.tv_userf_item_name);
            addTv = itemView.findViewById(R.id.tv_userf_item_add);
        }
    }
}
