/*
 * Binds one reply row per UnreadDetailEntity into a RecyclerView item. A row shows the replier's
 * avatar, name, time and text, up to five post thumbnails with a total count, and a reply-count
 * link. It also shows a summary of the thread being replied to, with its own image, author and
 * subject. Each bind first hides the optional views, then reveals only those the row's data calls
 * for, so a recycled holder does not carry over another row's images or labels. Tapping the reply
 * count packs the row into a CommunityDetailEntity for the PopAnswerShowListener. Tapping the
 * avatar or the thread author's name opens MomentsActivity for that user's id.
 */
package com.ixnemex.huabaike.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.entity.CommunityDetailEntity;
import com.ixnemex.huabaike.community.entity.CommunityImgEntity;
import com.ixnemex.huabaike.entity.UnreadDetailEntity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.utils.GlideUtil;

import java.util.List;

public class CommunityPartakeAdapter extends RBaseAdapter<UnreadDetailEntity> {
    /**
     * Read at click time, not at bind time, so a listener set later still serves rows already
     * bound; while it is null, a click on the reply link has no effect outside the adapter.
     */
    private PopAnswerShowListener popAnswerShowListener;
    /**
     * Read on every bind: the value 2 makes bestView visible, and any other value leaves it hidden
     * by the reset in bindDatas.
     */
    private int type = 0;


    public CommunityPartakeAdapter(Context context, int layoutid) {
        super(context, layoutid);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Runs on every bind; a holder that is not a MyViewHolder is left untouched.
     */
    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, UnreadDetailEntity data, int position, int itemViewType) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            ImageView avatarIcon = myViewHolder.getView(R.id.civ_item_community_partake_avatar);
            TextView nameView = myViewHolder.getView(R.id.tv_item_community_partake_name);
            TextView timeView = myViewHolder.getView(R.id.tv_item_community_partake_time);
            TextView contentView = myViewHolder.getView(R.id.tv_item_community_partake_con);
            LinearLayout imgLayout = myViewHolder.getView(R.id.ll_item_community_partake_img);
            ImageView img01View = myViewHolder.getView(R.id.iv_item_community_partake_img01);
            ImageView img02View = myViewHolder.getView(R.id.iv_item_community_partake_img02);
            ImageView img03View = myViewHolder.getView(R.id.iv_item_community_partake_img03);
            ImageView img04View = myViewHolder.getView(R.id.iv_item_community_partake_img04);
            ImageView img05View = myViewHolder.getView(R.id.iv_item_community_partake_img05);
            TextView imgNumView = myViewHolder.getView(R.id.tv_item_community_partake_num);
            TextView relyNumView = myViewHolder.getView(R.id.tv_item_community_partake_relies);
            ImageView tImageView = myViewHolder.getView(R.id.iv_item_community_partake_timg);
            TextView tNameView = myViewHolder.getView(R.id.tv_item_community_partake_tname);
            TextView tContentView = myViewHolder.getView(R.id.tv_item_community_partake_tcon);
            TextView bestView = myViewHolder.getView(R.id.tv_item_community_partake_best);

            // Views are recycled, so each optional view starts hidden and is shown below only when
            // this row needs it; without this reset, a row with no images would still show the
            // previous row's thumbnails and count.
            imgLayout.setVisibility(View.GONE);
            img01View.setVisibility(View.GONE);
            img02View.setVisibility(View.GONE);
            img03View.setVisibility(View.GONE);
            img04View.setVisibility(View.GONE);
            img05View.setVisibility(View.GONE);
            imgNumView.setVisibility(View.GONE);
            relyNumView.setVisibility(View.GONE);
            bestView.setVisibility(View.GONE);

            if (type == 2) {
                bestView.setVisibility(View.VISIBLE);
            }

            GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, avatarIcon, data.getAvatar(), -1);
            nameView.setText(data.getAuthor());
            // The raw dateline is shown with the fixed suffix ·评论 appended after it.
            timeView.setText(data.getDateline() + "·评论");
            contentView.setText(data.getMessage().trim());

            List<CommunityImgEntity> imgList = data.getPostimg();
            // A null or empty image list leaves the whole image strip and its count label hidden
            // from the reset above.
            if (imgList != null && imgList.size() > 0) {
                imgLayout.setVisibility(View.VISIBLE);
                imgNumView.setVisibility(View.VISIBLE);

                // Only one of the size branches below can match: sizes one to four fill that many
                // slots in order, and five or more fill all five slots with the first five
                // entries, so a seven-image list shows entries 0 to 4 and drops the rest.
                if (imgList.size() == 1) {
                    img01View.setVisibility(View.VISIBLE);
                    setImgs(img01View, imgList.get(0).getAttachment_thumb());
                }

                if (imgList.size() == 2) {
                    img01View.setVisibility(View.VISIBLE);
                    img02View.setVisibility(View.VISIBLE);
                    setImgs(img01View, imgList.get(0).getAttachment_thumb());
                    setImgs(img02View, imgList.get(1).getAttachment_thumb());
                }

                if (imgList.size() == 3) {
                    img01View.setVisibility(View.VISIBLE);
                    img02View.setVisibility(View.VISIBLE);
                    img03View.setVisibility(View.VISIBLE);
                    setImgs(img01View, imgList.get(0).getAttachment_thumb());
                    setImgs(img02View, imgList.get(1).getAttachment_thumb());
                    setImgs(img03View, imgList.get(2).getAttachment_thumb());
                }

                if (imgList.size() == 4) {
                    img01View.setVisibility(View.VISIBLE);
                    img02View.setVisibility(View.VISIBLE);
                    img03View.setVisibility(View.VISIBLE);
                    img04View.setVisibility(View.VISIBLE);
                    setImgs(img01View, imgList.get(0).getAttachment_thumb());
                    setImgs(img02View, imgList.get(1).getAttachment_thumb());
                    setImgs(img03View, imgList.get(2).getAttachment_thumb());
                    setImgs(img04View, imgList.get(3).getAttachment_thumb());
                }

                if (imgList.size() >= 5) {
                    img01View.setVisibility(View.VISIBLE);
                    img02View.setVisibility(View.VISIBLE);
                    img03View.setVisibility(View.VISIBLE);
                    img04View.setVisibility(View.VISIBLE);
                    img05View.setVisibility(View.VISIBLE);
                    setImgs(img01View, imgList.get(0).getAttachment_thumb());
                    setImgs(img02View, imgList.get(1).getAttachment_thumb());
                    setImgs(img03View, imgList.get(2).getAttachment_thumb());
                    setImgs(img04View, imgList.get(3).getAttachment_thumb());
                    setImgs(img05View, imgList.get(4).getAttachment_thumb());
                }

                // The label uses the entity's imgcount rather than imgList.size(), so it can
                // report more pictures than there are thumbnails; above five it gets a leading
                // ellipsis, e.g. imgcount 8 gives "...共8张" and imgcount 3 gives "共3张".
                int imgcount = data.getImgcount();
                if (imgcount > 5) {
                    imgNumView.setText("...共" + imgcount + "张");
                } else {
                    imgNumView.setText("共" + imgcount + "张");
                }
            }

            String replies = data.getReplies();
            // The link appears only for a non-empty count other than "0"; when the link is hidden,
            // a listener from an earlier bind stays attached, but a GONE view receives no clicks.
            if (replies != null && !replies.isEmpty() && !"0".equals(replies)) {
                relyNumView.setVisibility(View.VISIBLE);
                relyNumView.setText("查看" + replies + "条回复");
                relyNumView.setOnClickListener(v -> {
                    // The entity is built fresh on each click from the row bound here; pid is
                    // stored as rid, and the replies string becomes replycount.
                    CommunityDetailEntity detailEntity = new CommunityDetailEntity();
                    detailEntity.setAuthor(data.getAuthor());
                    detailEntity.setAuthorid(data.getAuthorid());
                    detailEntity.setReplycount(data.getReplies());
                    detailEntity.setAvatar(data.getAvatar());
                    detailEntity.setIsadmin(data.getIsadmin());
                    detailEntity.setMedalindex(data.getMedalindex());
                    detailEntity.setDaren(data.getDaren());
                    detailEntity.setGroupid(data.getGroupid());
                    detailEntity.setDateline(data.getDateline());
                    detailEntity.setMessage(data.getMessage());
                    detailEntity.setImg(data.getPostimg());
                    detailEntity.setTid(data.getTid());
                    detailEntity.setRid(data.getPid());
                    if (popAnswerShowListener != null) {
                        popAnswerShowListener.onShowPopAnswer(detailEntity);
                    }
                });
            }

            // The thread thumbnail prefers imgurl, falls back to img, and is hidden only when both
            // are null or empty; every branch sets visibility because this view is not part of the
            // reset above.
            String imgurl = data.getImgurl();
            if (imgurl != null && !imgurl.isEmpty()) {
                tImageView.setVisibility(View.VISIBLE);
                setImgs(tImageView, imgurl);
            } else {
                if (data.getImg() != null && !data.getImg().isEmpty()) {
                    tImageView.setVisibility(View.VISIBLE);
                    setImgs(tImageView, data.getImg());
                } else {
                    tImageView.setVisibility(View.GONE);
                }
            }

            tContentView.setText(data.getSubject());
            tNameView.setText(data.getForumauthor() + "：");

            // Both click targets open MomentsActivity with a user id under the extra key "data":
            // the thread author's id here, and the replier's id for the avatar below.
            tNameView.setOnClickListener(v -> {
                Intent intent = new Intent(context, MomentsActivity.class);
                intent.putExtra("data", data.getForumauthorid());
                context.startActivity(intent);
            });

            avatarIcon.setOnClickListener(v -> {
                Intent intent = new Intent(context, MomentsActivity.class);
                intent.putExtra("data", data.getAuthorid());
                context.startActivity(intent);
            });
        }
    }

    /**
     * Shared loader for every post and thread thumbnail; it uses the placeholder image rather than
     * the head_pic default used for the avatar.
     */
    private void setImgs(ImageView imageView, String url) {
        GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, imageView, url, 3);
    }

    public void setPopAnswerShowListener(PopAnswerShowListener popAnswerShowListener) {
        this.popAnswerShowListener = popAnswerShowListener;
    }

    /**
     * Callback through which the adapter hands out a row's reply details; it is invoked from the
     * reply-count click listener, so it runs on the UI thread.
     */
    public interface PopAnswerShowListener {
        void onShowPopAnswer(CommunityDetailEntity detailEntity);
    }
}
