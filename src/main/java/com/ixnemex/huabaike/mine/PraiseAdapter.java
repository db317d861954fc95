/*
 * Binds one like notification per PraiseAndLikeEntity. Each row shows the liker's medal, avatar
 * and name, a thumbnail or the title in its place, a video marker, and a line saying what was
 * liked and when. The type field, set by the activity before each setDatas, picks the wording for
 * the two tabs and decides whether unread rows are highlighted.
 */
package com.ixnemex.huabaike.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.PraiseAndLikeEntity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;

public class PraiseAdapter extends RBaseAdapter<PraiseAndLikeEntity> {

    /**
     * Only 0 and 1 have wording below; 0 also turns on the unread background.
     */
    private int type = 0;

    public PraiseAdapter(Context context, int resourceId) {
        super(context, resourceId);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, PraiseAndLikeEntity data, int position, int viewType) {

        // Holders that are not MyViewHolder are left unbound.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            ImageView ivItemPraiseAvatar = (ImageView) myViewHolder.getView(R.id.iv_item_praise_avatar);
            ImageView ivItemPraiseRank = (ImageView) myViewHolder.getView(R.id.iv_item_praise_rank);
            ImageView ivItemPraiseImg = (ImageView) myViewHolder.getView(R.id.iv_item_praise_img);
            ImageView ivItemPraise = (ImageView) myViewHolder.getView(R.id.iv_item_praise);
            TextView tvItemPraiseType = (TextView) myViewHolder.getView(R.id.tv_item_praise_type);
            TextView tvItemPraiseTheme = (TextView) myViewHolder.getView(R.id.tv_item_praise_theme);
            TextView tvItemPraiseNoimg = (TextView) myViewHolder.getView(R.id.tv_item_praise_noimg);
            ImageView ivItemPraiseVideo = (ImageView) myViewHolder.getView(R.id.iv_item_praise_video);

            //设置等级
            Global.medalShow(data.getIsadmin(), data.getDaren(), data.getMedalindex(), data.getGroupid(), ivItemPraiseRank);
            GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, ivItemPraiseAvatar, data.getAvatar(), -1);

            // With no thumbnail, the title is shown in the text box instead. A null or empty title
            // leaves that view blank.
            if (data.getLitpic() == null || data.getLitpic().isEmpty()) {
                ivItemPraiseImg.setVisibility(View.GONE);
                tvItemPraiseNoimg.setVisibility(View.VISIBLE);
                String title = data.getTitle();
                if (title != null && !title.isEmpty()) {
                    tvItemPraiseNoimg.setText(title);
                } else {
                    tvItemPraiseNoimg.setText("");
                }
            } else {
                ivItemPraiseImg.setVisibility(View.VISIBLE);
                tvItemPraiseNoimg.setVisibility(View.GONE);
                GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, ivItemPraiseImg, data.getLitpic(), 3);
            }

            myViewHolder.bindTextView(R.id.tv_item_praise_username, data.getUsername());
            // These three views are set on every bind, so the theme view is always hidden, the
            // praise icon always shown and the type line held to one line, whatever the recycled
            // row showed before.
            tvItemPraiseType.setMaxLines(1);
            tvItemPraiseTheme.setVisibility(View.GONE);
            ivItemPraise.setVisibility(View.VISIBLE);

            if (type == 0) {
                // isnew "1" marks an unread like. onItemClick in PraiseActivity sets it to "0" and
                // rebinds the row, which switches it to white.
                if ("1".equals(data.getIsnew())) {
                    myViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.unread));
                } else {
                    myViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
            }

            // Only an attachment value of "1" shows the video marker; null or any other value
            // hides it.
            if (data.getAttachment() != null && "1".equals(data.getAttachment())) {
                ivItemPraiseVideo.setVisibility(View.VISIBLE);
            } else {
                ivItemPraiseVideo.setVisibility(View.GONE);
            }

            // t selects what was liked: "1" a 花现, "2" a 帖子 and "3" a 评论. Each is phrased for the
            // received tab (type 0) or the given tab (type 1). For example, t "2" with type 1
            // gives "赞了他的帖子 · " followed by the dateline.
            String t = data.getT();
            if ("1".equals(t)) {
                if (type == 0) {
                    tvItemPraiseType.setText("赞了我的花现 · " + data.getDateline());
                } else if (type == 1) {
                    tvItemPraiseType.setText("赞了他的花现 · " + data.getDateline());
                }
            } else if ("2".equals(t)) {
                if (type == 0) {
                    tvItemPraiseType.setText("赞了我的帖子 · " + data.getDateline());
                } else if (type == 1) {
                    tvItemPraiseType.setText("赞了他的帖子 · " + data.getDateline());
                }
            } else if ("3".equals(t)) {
                if (type == 0) {
                    tvItemPraiseType.setText("赞了我的评论 · " + data.getDateline());
                } else if (type == 1) {
                    tvItemPraiseType.setText("赞了他的评论 · " + data.getDateline());
                }
            }
        }
    }
}
