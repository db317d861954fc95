/*
 * Binds each user row of the fans list: avatar, name, province and city, and a follow button whose
 * look depends on the entity's state. A tap on the follow button is passed to the registered
 * listener with the row position, and a tap elsewhere on the row opens MomentsActivity with the
 * user's uid as the "data" extra.
 */
package com.ixnemex.huabaike.mine.moment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.UserListEntity;
import com.ixnemex.huabaike.utils.GlideUtil;

public class FansAdapter extends RBaseAdapter<UserListEntity> {

    /**
     * Implemented by FansActivity, which sends the follow request for the tapped row.
     */
    public interface OnFollowClickListener{
        void onFollowClickListener(int position);
    }
    /**
     * Must be set before any follow button is tapped, because the click handler calls it directly.
     */
    private OnFollowClickListener listener;

    public FansAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final UserListEntity entity, final int position, int itemType) {

        // Holders of any other type are left unbound.
        if(holder instanceof MyViewHolder){
            MyViewHolder myHolder = (MyViewHolder) holder;
            ImageView headpic = (ImageView) myHolder.getView(R.id.civ_item_user_avatar);
            TextView follow = (TextView) myHolder.getView(R.id.tv_item_user_follow);
            TextView reside = (TextView) myHolder.getView(R.id.tv_item_user_des);

            GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, headpic, entity.getAvatar(),-1);
            myHolder.bindTextView(R.id.tv_item_user_name, entity.getUsername());
            // State 1 shows "已关注" and state 3 shows "互相关注" on a grey background, the longer label
            // at size 12; every other state, including 0 and 2, shows the green "关注" button.
            if (entity.getState() == 1) {
                follow.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_f5_30));
                follow.setTextColor(context.getResources().getColor(R.color.gray_99));
                follow.setText("已关注");
                follow.setTextSize(14);
            } else if (entity.getState() == 3) {
                follow.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_f5_30));
                follow.setTextColor(context.getResources().getColor(R.color.gray_99));
                follow.setText("互相关注");
                follow.setTextSize(12);
            } else {
                follow.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_green_30));
                follow.setTextColor(context.getResources().getColor(R.color.word_white));
                follow.setText("关注");
                follow.setTextSize(14);
            }
            reside.setText(entity.getResideprovince() + " " + entity.getResidecity());
            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at bind time, which FansActivity uses as an
                    // index into its own items list.
                    listener.onFollowClickListener(position);
                }
            });

            myHolder.itemView.setOnClickListener((view)->{
                Intent intent = new Intent(context,MomentsActivity.class);
                intent.putExtra("data",entity.getUid());
                context.startActivity(intent);
            });


        }

    }

    public void setOnFollowClickListener(OnFollowClickListener listener){
        this.listener = listener;
    }


}
