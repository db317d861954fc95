/*
 * Binds the strip of followed users in FollowFragment's head view: avatar, name, fan count, and a
 * follow button styled from the string flag isfollow. Tapping the button reports the bound
 * position to FollowListener. FollowFragment implements that listener by sending a follow request
 * and then notifying this adapter for that position.
 */
package com.ixnemex.huabaike.knowledge;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.NearEntity;
import com.ixnemex.huabaike.utils.GlideUtil;

public class FollowHeadAdapter extends RBaseAdapter<NearEntity> {
    /**
     * Public, but set through setOnfollowListener. While it is null, button taps do nothing.
     */
    public FollowListener followListener;

    public FollowHeadAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }


    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, NearEntity data, int pos, int type) {
        // Only MyViewHolder holders are filled; any other holder is left as it is.
        if(holder instanceof MyViewHolder){
            MyViewHolder viewHolder = (MyViewHolder) holder;
            ImageView ivImg = viewHolder.getView(R.id.iv_head_item_avatar);
            TextView tvName = viewHolder.getView(R.id.tv_head_item_name);
            TextView tvFans = viewHolder.getView(R.id.tv_head_item_fans);
            TextView tvFollow = viewHolder.getView(R.id.tv_head_item_follow);

            String headImg = data.getAvatar();
            // head_pic is the placeholder image GlideUtil is given for this avatar.
            GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, ivImg, headImg, -1);

            tvName.setText(data.getUsername());
            tvFans.setText(data.getFans() + "粉丝");
            // Only the exact string "1" counts as followed. "0", null or any other value draws the
            // green follow button.
            if ("1".equals(data.getIsfollow())) {
                tvFollow.setText("已关注");
                tvFollow.setBackgroundResource(R.drawable.bg_oval_f5_30);
                tvFollow.setTextColor(context.getResources().getColor(R.color.c99_46));
            } else {
                tvFollow.setBackgroundResource(R.drawable.bg_oval_green_30);
                tvFollow.setText("关注");
                tvFollow.setTextColor(context.getResources().getColor(R.color.word_white));
            }
            // pos is captured at bind time. After a follow response, FollowFragment notifies this
            // row, which rebinds it with the new flag and a fresh listener.
            tvFollow.setOnClickListener(view -> {
                if(followListener != null){
                    followListener.onFollow(pos);
                }
            });
        }
    }

    public void setOnfollowListener(FollowListener followListener) {
        this.followListener = followListener;
    }

    public interface FollowListener {
        void onFollow(int pos);
    }
}
