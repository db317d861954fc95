/*
 * Binds each NearEntity to a list row in one of two modes fixed by the constructor's tag. "follow"
 * shows the fan count and a follow button driven by isfollow; any other tag shows distance in km
 * and a button driven by state. The level badge is chosen from levelindex. Taps on the button
 * report the row position to the registered FollowListener, which NearListActivity implements to
 * send the follow request and then rebind the row.
 */
package com.ixnemex.huabaike.mine.near;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.NearEntity;
import com.ixnemex.huabaike.utils.GlideUtil;

/***
 *  附近 、 关注
 */
public class NearListAdapter extends RBaseAdapter<NearEntity> {

    /**
     * Mode selector compared with "follow" on every bind, so it must be non-null.
     */
    private String tag;

    public NearListAdapter(Context context, int layoutId, String tag) {
        super(context, layoutId);
        this.tag = tag;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final NearEntity item, final int position, int realPosition) {

        // Rows whose holder is not a MyViewHolder are left unbound.
        if (holder instanceof RBaseAdapter.MyViewHolder) {
            RBaseAdapter.MyViewHolder myViewHolder = (RBaseAdapter.MyViewHolder) holder;

            ImageView ivAvater = (ImageView) myViewHolder.getView(R.id.iv_item_near_list_avatar);//头像

            TextView tvName = (TextView) myViewHolder.getView(R.id.tv_item_near_list_name);//名字

            ImageView ivLevel = (ImageView) myViewHolder.getView(R.id.tv_item_near_list_level);//等级

            TextView tvDistance = (TextView) myViewHolder.getView(R.id.tv_item_near_list_dis);//距离或粉丝数

            TextView tvFollow = (TextView) myViewHolder.getView(R.id.tv_item_near_list_gz);//关注按钮

            GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, ivAvater, item.getAvatar(), -1);//头像
            tvName.setText(item.getUsername());

            // Levels 1 to 18 map to lv1 to lv18; for example, levelindex 5 shows lv5. Any other
            // value, such as 0 or 19, sets resource 0, which clears the badge so a recycled row
            // does not keep the previous user's level.
            if (item.getLevelindex() == 1) {
                ivLevel.setImageResource(R.mipmap.lv1);
            } else if (item.getLevelindex() == 2) {
                ivLevel.setImageResource(R.mipmap.lv2);
            } else if (item.getLevelindex() == 3) {
                ivLevel.setImageResource(R.mipmap.lv3);
            } else if (item.getLevelindex() == 4) {
                ivLevel.setImageResource(R.mipmap.lv4);
            } else if (item.getLevelindex() == 5) {
                ivLevel.setImageResource(R.mipmap.lv5);
            } else if (item.getLevelindex() == 6) {
                ivLevel.setImageResource(R.mipmap.lv6);
            } else if (item.getLevelindex() == 7) {
                ivLevel.setImageResource(R.mipmap.lv7);
            } else if (item.getLevelindex() == 8) {
                ivLevel.setImageResource(R.mipmap.lv8);
            } else if (item.getLevelindex() == 9) {
                ivLevel.setImageResource(R.mipmap.lv9);
            } else if (item.getLevelindex() == 10) {
                ivLevel.setImageResource(R.mipmap.lv10);
            } else if (item.getLevelindex() == 11) {
                ivLevel.setImageResource(R.mipmap.lv11);
            } else if (item.getLevelindex() == 12) {
                ivLevel.setImageResource(R.mipmap.lv12);
            } else if (item.getLevelindex() == 13) {
                ivLevel.setImageResource(R.mipmap.lv13);
            } else if (item.getLevelindex() == 14) {
                ivLevel.setImageResource(R.mipmap.lv14);
            } else if (item.getLevelindex() == 15) {
                ivLevel.setImageResource(R.mipmap.lv15);
            } else if (item.getLevelindex() == 16) {
                ivLevel.setImageResource(R.mipmap.lv16);
            } else if (item.getLevelindex() == 17) {
                ivLevel.setImageResource(R.mipmap.lv17);
            } else if (item.getLevelindex() == 18) {
                ivLevel.setImageResource(R.mipmap.lv18);
            } else {
                ivLevel.setImageResource(0);
            }

            if (tag.equals("follow")) {//关注

                // In follow mode this view shows the fan count instead of a distance; for example,
                // 12 becomes "12粉丝".
                tvDistance.setText(item.getFans() + "粉丝");

                // Only the string "1" counts as followed; any other value, null included, shows
                // the green follow button.
                if ("1".equals(item.getIsfollow())) {//已关注

                    tvFollow.setText("已关注");
                    tvFollow.setTextColor(context.getResources().getColor(R.color.c99_46));
                    tvFollow.setBackgroundResource(R.drawable.bg_oval_f5_30);
                } else {//关注
                    tvFollow.setText("关注");
                    tvFollow.setTextColor(context.getResources().getColor(R.color.word_white));
                    tvFollow.setBackgroundResource(R.drawable.bg_oval_green_30);
                }
            } else {

                // The distance is shown as the entity returns it, with "km" appended and no
                // rounding here.
                tvDistance.setText(item.getDistance() + "km");

                // Only "1", "2" and "3" change the button. The text size is set in each branch
                // because the "互相关注" label uses 12 while the others use 14.
                if ("1".equals(item.getState())) {//已关注

                    tvFollow.setText("已关注");
                    tvFollow.setTextSize(14);
                    tvFollow.setTextColor(context.getResources().getColor(R.color.c99_46));
                    tvFollow.setBackgroundResource(R.drawable.bg_oval_f5_30);
                } else if ("2".equals(item.getState())) {//关注
                    tvFollow.setText("关注");
                    tvFollow.setTextSize(14);
                    tvFollow.setTextColor(context.getResources().getColor(R.color.word_white));
                    tvFollow.setBackgroundResource(R.drawable.bg_oval_green_30);
                } else if ("3".equals(item.getState())) {//互相关注
                    tvFollow.setText("互相关注");
                    tvFollow.setTextSize(12);
                    tvFollow.setTextColor(context.getResources().getColor(R.color.c99_46));
                    tvFollow.setBackgroundResource(R.drawable.bg_oval_f5_30);
                }
            }


            // A new listener is attached on every bind and captures the position of that bind,
            // which onFollow uses to index the activity's items.
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a registered listener the tap does nothing.
                    if (followListener != null) {
                        followListener.onFollow(position);
                    }
                }

            });
        }

    }

    /**
     * Set by NearListActivity through setOnfollowListener; it holds at most one listener.
     */
    public FollowListener followListener;

    public void setOnfollowListener(FollowListener followListener) {
        this.followListener = followListener;
    }

    /**
     * Callback for follow-button taps; pos is the adapter position captured when the row was
     * bound.
     */
    public interface FollowListener {
        void onFollow(int pos);
    }


}
