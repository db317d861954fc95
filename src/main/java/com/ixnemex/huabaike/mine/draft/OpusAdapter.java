/*
 * Fills one row of the works list from an OpusEntity: title, edit time, an optional cover image
 * and a status block. Status "3" shows the published badge and the read, like and comment counts.
 * Any other status hides the counts and shows a description line with an icon and colour: the
 * pending text for "1", or the entity's reason for "2". Each branch sets visibility both ways
 * because rows are recycled and may still carry a previous item's state.
 */
package com.ixnemex.huabaike.mine.draft;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.OpusEntity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

public class OpusAdapter extends RBaseAdapter<OpusEntity> {
    public OpusAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, OpusEntity entity, int position, int itemType) {
        // A holder of any other type is left untouched.
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_item_opus_title);
            ImageView ivImg = (ImageView) viewHolder.getView(R.id.iv_item_opus_img);
            TextView tvState = (TextView) viewHolder.getView(R.id.tv_item_opus_state);
            TextViewFont tvEyeNum = (TextViewFont) viewHolder.getView(R.id.tv_item_opus_eye_num);
            TextViewFont tvPraiseNum = (TextViewFont) viewHolder.getView(R.id.tv_item_opus_praise_num);
            TextViewFont tvCommentNum = (TextViewFont) viewHolder.getView(R.id.tv_item_opus_comment_num);
            TextView tvStateDes = (TextView) viewHolder.getView(R.id.tv_item_opus_state_des);
            TextView tvTime = (TextView) viewHolder.getView(R.id.tv_item_opus_time);
            LinearLayout llNum = (LinearLayout) viewHolder.getView(R.id.ll_opus_num);
            tvTitle.setText(entity.getTitle());
            tvTime.setText(entity.getEditdata());
            // A null or empty image URL hides the cover, so the row collapses instead of showing
            // the placeholder.
            if (entity.getImage() != null && !entity.getImage().isEmpty()) {
                ivImg.setVisibility(View.VISIBLE);
                GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, ivImg, entity.getImage(), 3);
            } else {
                ivImg.setVisibility(View.GONE);
            }
            // The status is compared as a string with the literal first, so a null status just
            // falls into the else branch.
            String status = entity.getStatus();
            if ("3".equals(status)) {//已发布
                tvStateDes.setVisibility(View.GONE);
                llNum.setVisibility(View.VISIBLE);
                tvState.setText("已发布");
                tvState.setBackgroundResource(R.drawable.bg_oval_draft_green_50);
                tvEyeNum.setText(entity.getReadcount());
                tvPraiseNum.setText(entity.getLikecount() + "");
                tvCommentNum.setText(entity.getCommentcount());
            } else {
                tvStateDes.setVisibility(View.VISIBLE);
                llNum.setVisibility(View.GONE);
                // Stays null for any status other than "1" or "2", and a null left drawable
                // removes any icon a recycled row still had.
                Drawable drawable = null;
                if ("1".equals(status)) {
                    tvState.setText("审核中");
                    tvState.setBackgroundResource(R.drawable.bg_oval_draft_orange_50);
                    drawable = context.getResources().getDrawable(R.mipmap.icon_opus_stay);
                    tvStateDes.setText("文章审核中，请耐心等待…");
                    tvStateDes.setTextColor(context.getResources().getColor(R.color.draft_orange));
                } else if ("2".equals(status)) {
                    tvState.setText("未通过");
                    tvState.setBackgroundResource(R.drawable.bg_oval_draft_red_50);
                    drawable = context.getResources().getDrawable(R.mipmap.icon_opus_refuse);
                    tvStateDes.setText(entity.getReason());
                    tvStateDes.setTextColor(context.getResources().getColor(R.color.draft_red));
                }
                tvStateDes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                // setCompoundDrawablePadding takes pixels, so the gap between icon and text is 4
                // pixels, not 4 dp.
                tvStateDes.setCompoundDrawablePadding(4);
            }
        }
    }
}
