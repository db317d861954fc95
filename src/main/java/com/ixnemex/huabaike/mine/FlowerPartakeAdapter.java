/*
 * Binds UnreadDetailEntity rows for a RecyclerView list. A row shows the author's avatar and name,
 * the dateline and message, a thumbnail of the related item or its subject text when there is no
 * image, and a video marker. Rows whose isnew is "1" get the unread background colour, and all
 * others get white. Each optional view is set in both branches of its condition, so a recycled
 * holder never keeps the previous row's state.
 */
package com.ixnemex.huabaike.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.UnreadDetailEntity;
import com.ixnemex.huabaike.utils.GlideUtil;

class FlowerPartakeAdapter extends RBaseAdapter<UnreadDetailEntity> {
    private int type = 0;

    public FlowerPartakeAdapter(Context context, int layoutid) {
        super(context, layoutid);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, UnreadDetailEntity data, int position, int itemViewType) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            ImageView avatarIcon = myViewHolder.getView(R.id.iv_item_praise_avatar);
            ImageView rankIcon = myViewHolder.getView(R.id.iv_item_praise_rank);
            ImageView imgIcon = myViewHolder.getView(R.id.iv_item_praise_img);
            ImageView videoIcon = myViewHolder.getView(R.id.iv_item_praise_video);
            TextView typeView = myViewHolder.getView(R.id.tv_item_praise_type);
            TextView themeView = myViewHolder.getView(R.id.tv_item_praise_theme);
            TextView noImgView = myViewHolder.getView(R.id.tv_item_praise_noimg);

            // The rank icon is hidden on every bind and never shown by this adapter.
            rankIcon.setVisibility(View.GONE);

            GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, avatarIcon, data.getAvatar(), -1);

            // Both colours are set explicitly because holders are reused; only the exact string
            // "1" counts as new.
            if (data.getIsnew() != null && "1".equals(data.getIsnew())) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.unread));
            } else {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            String img = data.getImg();
            // An image replaces the subject text. With no image, the subject is shown instead, and
            // a null or empty subject clears the label so a recycled view does not keep an older
            // subject.
            if (img != null && !img.isEmpty()) {
                imgIcon.setVisibility(View.VISIBLE);
                noImgView.setVisibility(View.GONE);
                GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, imgIcon, data.getImg(), 3);
            } else {
                imgIcon.setVisibility(View.GONE);
                noImgView.setVisibility(View.VISIBLE);
                String subject = data.getSubject();
                if (subject != null && !subject.isEmpty()) {
                    noImgView.setText(subject);
                } else {
                    noImgView.setText("");
                }
            }

            myViewHolder.bindTextView(R.id.tv_item_praise_username, data.getAuthor());
            themeView.setText(data.getMessage());
            // The type label shows the raw dateline string.
            typeView.setText(data.getDateline());

            String attachment = data.getAttachment();
            // Only an attachment value of "1" shows the video marker; null or any other value
            // hides it.
            if (attachment != null && "1".equals(attachment)) {
                videoIcon.setVisibility(View.VISIBLE);
            } else {
                videoIcon.setVisibility(View.GONE);
            }


        }

    }
}
