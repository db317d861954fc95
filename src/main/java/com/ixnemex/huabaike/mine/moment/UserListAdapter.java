/*
 * Binds user rows in a list: avatar, name, place, and a follow button whose look depends on the
 * follow state. Taps on the follow button go by position to a listener the host registers, while a
 * tap elsewhere on the row opens MomentsActivity for that user.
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

/**
 * Description:用户列表适配器
 */
public class UserListAdapter extends RBaseAdapter<UserListEntity> {
    /**
     * Must be set through setOnFollowClickListener before any follow button is tapped, or the
     * click throws NullPointerException.
     */
    private OnFollowClickListener listener;

    public UserListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, UserListEntity data, final int position, int viewType) {
        // Rows whose holder is not a MyViewHolder are left unbound.
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myHolder = (MyViewHolder) holder;
            ImageView ivAvatar = (ImageView) myHolder.getView(R.id.civ_item_user_avatar);
            TextView tvFollow = (TextView) myHolder.getView(R.id.tv_item_user_follow);
            TextView tvDes = (TextView) myHolder.getView(R.id.tv_item_user_des);
            GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, ivAvatar, data.getAvatar(), -1);
            myHolder.bindTextView(R.id.tv_item_user_name, data.getUsername());
            // State 1 shows a grey "已关注" button and state 3 a grey "互相关注" at 12sp instead of 14sp;
            // any other state shows the green "关注" button.
            if (data.getState() == 1) {
                tvFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_f5_30));
                tvFollow.setTextColor(context.getResources().getColor(R.color.gray_99));
                tvFollow.setText("已关注");
                tvFollow.setTextSize(14f);
            } else {
                if (data.getState() == 3) {
                    tvFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_f5_30));
                    tvFollow.setTextColor(context.getResources().getColor(R.color.gray_99));
                    tvFollow.setText("互相关注");
                    tvFollow.setTextSize(12f);
                } else {
                    tvFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_green_30));
                    tvFollow.setTextColor(context.getResources().getColor(R.color.word_white));
                    tvFollow.setText("关注");
                    tvFollow.setTextSize(14f);
                }
            }
            // Province and city joined by one space, for example "Zhejiang Hangzhou".
            tvDes.setText(data.getResideprovince() + " " + data.getResidecity());
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the position is passed, as it was when this row was bound.
                    listener.onFollowClickListener(position);
                }
            });
            // Opens the user's moments screen with their uid under the extra key "data".
            myHolder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, MomentsActivity.class);
                intent.putExtra("data", data.getUid());
                context.startActivity(intent);
            });
        }
    }

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.listener = listener;
    }

    public interface OnFollowClickListener {
        void onFollowClickListener(int position);
    }
}
