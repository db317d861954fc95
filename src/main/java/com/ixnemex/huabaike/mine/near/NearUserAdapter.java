/*
 * Fills each row of a RecyclerView list of nearby users from NearEntity data, using the layout
 * given to the RBaseAdapter constructor. The base adapter calls bindDatas for each row. The final
 * position is shown as a "more" entry instead of a user, and tapping it opens NearListActivity for
 * the "near" list. Every other row shows the user's avatar, name, distance and level badge, and
 * clears both visibilities each time because holders are recycled.
 */
package com.ixnemex.huabaike.mine.near;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.NearEntity;
import com.ixnemex.huabaike.utils.GlideUtil;

public class NearUserAdapter extends RBaseAdapter<NearEntity> {
    /**
     * The host activity, kept so the "more" click can register it with
     * MyApplication.addDestoryActivity before leaving.
     */
    private NearActivity nearActivity;

    public NearUserAdapter(NearActivity nearActivity, Context context, int layoutId) {
        super(context, layoutId);
        this.nearActivity = nearActivity;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, NearEntity mDatas, int position, int size) {
        // Holders of any other type are left untouched, so no views are looked up or changed for
        // them.
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            RelativeLayout rlItem = (RelativeLayout) viewHolder.getView(R.id.rl_item);
            ImageView ivAvatar = (ImageView) viewHolder.getView(R.id.iv_item_near_avatar);
            TextView tvName = (TextView) viewHolder.getView(R.id.tv_item_near_name);
            ImageView ivLevel = (ImageView) viewHolder.getView(R.id.iv_item_near_level);
            TextView tvDis = (TextView) viewHolder.getView(R.id.tv_item_near_dis);
            TextView tvMore = (TextView) viewHolder.getView(R.id.tv_more);
            // the last position shows the "more" entry instead of a user
            if (position == size - 1) {
                // Each branch sets the visibility of both rlItem and tvMore. A recycled holder
                // that once showed the "more" entry must get its user row back, and the reverse.
                rlItem.setVisibility(View.GONE);
                tvMore.setVisibility(View.VISIBLE);
                tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The activity is registered under the key "NearActivity" before
                        // NearListActivity is started with the extra "data" = "near".
                        MyApplication.addDestoryActivity(nearActivity, "NearActivity");
                        Intent intent = new Intent(context, NearListActivity.class);
                        intent.putExtra("data", "near");
                        context.startActivity(intent);
                    }
                });
            } else {
                rlItem.setVisibility(View.VISIBLE);
                tvMore.setVisibility(View.GONE);
                // The placeholder mipmap is shown while the avatar URL from the entity loads,
                // center-cropped into ivAvatar.
                GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, ivAvatar, mDatas.getAvatar(), -1);
                tvName.setText(mDatas.getUsername());
                // The distance is appended as it is, between a fixed prefix and the suffix "km".
                // For example, a distance of 1.5 gives "距您1.5km".
                tvDis.setText("距您" + mDatas.getDistance() + "km");
                // A levelindex from 1 to 18 picks the matching lv1 to lv18 mipmap.
                if (mDatas.getLevelindex() == 1) {
                    ivLevel.setImageResource(R.mipmap.lv1);
                } else if (mDatas.getLevelindex() == 2) {
                    ivLevel.setImageResource(R.mipmap.lv2);
                } else if (mDatas.getLevelindex() == 3) {
                    ivLevel.setImageResource(R.mipmap.lv3);
                } else if (mDatas.getLevelindex() == 4) {
                    ivLevel.setImageResource(R.mipmap.lv4);
                } else if (mDatas.getLevelindex() == 5) {
                    ivLevel.setImageResource(R.mipmap.lv5);
                }  else if (mDatas.getLevelindex() == 6) {
                    ivLevel.setImageResource(R.mipmap.lv6);
                } else if (mDatas.getLevelindex() == 7) {
                    ivLevel.setImageResource(R.mipmap.lv7);
                } else if (mDatas.getLevelindex() == 8) {
                    ivLevel.setImageResource(R.mipmap.lv8);
                } else if (mDatas.getLevelindex() == 9) {
                    ivLevel.setImageResource(R.mipmap.lv9);
                } else if (mDatas.getLevelindex() == 10) {
                    ivLevel.setImageResource(R.mipmap.lv10);
                } else if (mDatas.getLevelindex() == 11) {
                    ivLevel.setImageResource(R.mipmap.lv11);
                } else if (mDatas.getLevelindex() == 12) {
                    ivLevel.setImageResource(R.mipmap.lv12);
                } else if (mDatas.getLevelindex() == 13) {
                    ivLevel.setImageResource(R.mipmap.lv13);
                } else if (mDatas.getLevelindex() == 14) {
                    ivLevel.setImageResource(R.mipmap.lv14);
                }  else if (mDatas.getLevelindex() == 15) {
                    ivLevel.setImageResource(R.mipmap.lv15);
                } else if (mDatas.getLevelindex() == 16) {
                    ivLevel.setImageResource(R.mipmap.lv16);
                } else if (mDatas.getLevelindex() == 17) {
                    ivLevel.setImageResource(R.mipmap.lv17);
                } else if (mDatas.getLevelindex() == 18) {
                    ivLevel.setImageResource(R.mipmap.lv18);
                } else {
                    // Any other levelindex, such as 0, a negative number or 19, sets resource 0.
                    // This clears the badge so a recycled row does not keep an earlier user's
                    // level.
                    ivLevel.setImageResource(0);
                }

            }

        }

    }

}
