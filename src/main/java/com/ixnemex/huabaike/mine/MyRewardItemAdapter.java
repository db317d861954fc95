/*
 * Binds one reward-question row per MomentsTimeItemEntity. Each row gets a top margin based on its
 * position, the first image or a placeholder, the subject, a solved or unsolved status, the reward
 * points and the reply count. A click on a row sets Global.COMMUNITY_SEND_TYPE to 9 and opens
 * RewardDetailActivity with the entry's tid. Rows are recycled, so each branch below sets its view
 * again instead of relying on how the layout started.
 */
package com.ixnemex.huabaike.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.reward.RewardDetailActivity;
import com.ixnemex.huabaike.mine.entity.MomentsTimeItemEntity;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

public class MyRewardItemAdapter extends RBaseAdapter<MomentsTimeItemEntity> {

    public MyRewardItemAdapter(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    protected void bindDatas(final RecyclerView.ViewHolder holder, final MomentsTimeItemEntity data, int position, int viewType) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        TextViewFont reward = (TextViewFont) myViewHolder.getView(R.id.tv_item_myreward_reward);
        ImageView img = (ImageView) myViewHolder.getWeakReferenceView(R.id.iv_item_myreward_img);
        TextView con = (TextView) myViewHolder.getView(R.id.tv_item_myreward_con);
        TextView num = (TextView) myViewHolder.getView(R.id.tv_item_myreward_num);
        TextView tvStatus = (TextView) myViewHolder.getView(R.id.tv_item_myreward_status);

        // Only rows after the first get a 15dp top margin; row 0 gets no top margin, so the list
        // starts without a gap.
        if (position != 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DisplayUtil.dp2px(15.0F);
            myViewHolder.itemView.setLayoutParams(layoutParams);
        } else {
            // Row 0 also needs fresh params without a margin. A recycled view last bound at a
            // later position would otherwise keep its 15dp gap when it becomes row 0.
            myViewHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        // Only the first image is shown; a null or empty image list shows the placeholder.
        if (data.getImg() != null && data.getImg().size() != 0) {
            GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, img, data.getImg().get(0), 2);
        } else {
            // Clearing first cancels any Glide load still pending for this recycled ImageView, so
            // an image from an earlier row cannot land on top of the placeholder.
            Glide.with(context).clear(img);
            img.setImageResource(R.mipmap.placeholder);
        }
        con.setText(data.getSubject());
        // Status "0" gets the orange unsolved label and "1" the green solved label. The constant
        // is on the left of equals, so a null status matches neither branch.
        if ("0".equals(data.getRewardstatus())) {
            tvStatus.setText("· 未解决");
            tvStatus.setTextColor(context.getResources().getColor(R.color.draft_orange));
        } else if ("1".equals(data.getRewardstatus())) {
            tvStatus.setText("· 已解决");
            tvStatus.setTextColor(context.getResources().getColor(R.color.light_green));
        }
        reward.setText(data.getRewardpoint());
        String replies = data.getReplies();
        // A null or "0" reply count clears the count text.
        if (replies != null && !"0".equals(replies)) {
            // For example, a replies value of "5" shows as "5人回答".
            num.setText(replies + "人回答");
        } else {
            num.setText("");
        }
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The send type is set before the activity starts, and the tid is passed under the
                // "data" extra.
                Global.COMMUNITY_SEND_TYPE = 9;
                Intent intent = new Intent(context, RewardDetailActivity.class);
                intent.putExtra("data", data.getTid());
                context.startActivity(intent);
            }
        });

    }
}
