/*
 * Binds each unread interaction with the user's own content (a like, a comment or a reply) into a
 * list row of the shared RecyclerView adapter base. bindDatas fills the avatar, identity badge,
 * username and the read/unread background. It then chooses between a thumbnail and the subject
 * text, and between a like icon and the message text. A second label joins an action phrase,
 * chosen from the entry's type and like flag, to the entry's date. For a reply to a comment, the
 * message is rebuilt so that the replied-to name opens that user's moments page.
 */
package com.ixnemex.huabaike.mine;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.UnreadDetailEntity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.topic.MyClickableSpan;

public class ReplyMeAdapter extends RBaseAdapter<UnreadDetailEntity> {
    private int type = 0;

    public ReplyMeAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final UnreadDetailEntity data, int position, int viewType) {
        // Only MyViewHolder rows are filled; a row with any other holder type is left as it is.
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            ImageView ivPraiseAvatar = (ImageView) myViewHolder.getView(R.id.iv_item_praise_avatar);
            ImageView ivPraiseRank = (ImageView) myViewHolder.getView(R.id.iv_item_praise_rank);
            ImageView ivPraiseImg = (ImageView) myViewHolder.getView(R.id.iv_item_praise_img);
            TextView tvPraiseType = (TextView) myViewHolder.getView(R.id.tv_item_praise_type);
            TextView tvPraiseTheme = (TextView) myViewHolder.getView(R.id.tv_item_praise_theme);
            ImageView ivPraise = (ImageView) myViewHolder.getView(R.id.iv_item_praise);
            TextView tvPraiseNoImg = (TextView) myViewHolder.getView(R.id.tv_item_praise_noimg);
            ImageView ivVideo = (ImageView) myViewHolder.getView(R.id.iv_item_praise_video);

            // Single-line mode is needed for the end ellipsis set on the next line to take effect.
            tvPraiseTheme.setSingleLine();
            //设置TextView的内容过多时，以省略号结尾
            tvPraiseTheme.setEllipsize(TextUtils.TruncateAt.END);

            //显示用户身份标识
            Global.medalShow(data.getIsadmin(), data.getDaren(), data.getMedalindex(), data.getGroupid(), ivPraiseRank);
            GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, ivPraiseAvatar, data.getAvatar(), -1);
            // An isnew of "1" gets the unread colour; every other value, including null, gets
            // white, so a recycled row never keeps an old background.
            if ("1".equals(data.getIsnew())) {
                myViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.unread));
            } else {
                myViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            // Only an attachment value of "1" shows the video marker; null or any other value
            // hides it.
            if (data.getAttachment() != null && "1".equals(data.getAttachment())) {
                ivVideo.setVisibility(View.VISIBLE);
            } else {
                ivVideo.setVisibility(View.GONE);
            }

            // With an image URL the thumbnail shows and the text view hides. Without one, the
            // subject text takes the thumbnail's place and is set to empty when missing, so a
            // recycled row does not show an old subject.
            if (data.getImg() != null && !data.getImg().isEmpty()) {
                ivPraiseImg.setVisibility(View.VISIBLE);
                tvPraiseNoImg.setVisibility(View.GONE);
                GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, ivPraiseImg, data.getImg(), 3);
            } else {
                ivPraiseImg.setVisibility(View.GONE);
                tvPraiseNoImg.setVisibility(View.VISIBLE);
                String subject = data.getSubject();
                if (subject != null && !subject.isEmpty()) {
                    tvPraiseNoImg.setText(subject);
                } else {
                    tvPraiseNoImg.setText("");
                }
            }
            myViewHolder.bindTextView(R.id.tv_item_praise_username, data.getAuthor());

            // An iszan of 1 marks a like: the like icon replaces the message text, which is shown
            // for every other value.
            if (data.getIszan() == 1) {
                ivPraise.setVisibility(View.VISIBLE);
                tvPraiseTheme.setVisibility(View.GONE);
            } else {
                ivPraise.setVisibility(View.GONE);
                tvPraiseTheme.setVisibility(View.VISIBLE);
                tvPraiseTheme.setText(data.getMessage());
            }
            tvPraiseType.setMaxLines(1);
            // Uses the entry's own type: 0 labels the action on a post, 1 on a 花现 entry, and 2 or
            // 3 on a comment. Any other value sets no action label in this call.
            int type = data.getType();
            if (0 == type) {
                if (data.getIszan() == 1) {
                    tvPraiseType.setText("赞了我的帖子 · " + data.getDateline());
                } else {
                    tvPraiseType.setText("评论了我的帖子 · " + data.getDateline());
                }
            } else if (1 == type) {
                if (data.getIszan() == 1) {
                    tvPraiseType.setText("赞了我的花现" + " · " + data.getDateline());
                } else {
                    tvPraiseType.setText("评论了我的花现" + " · " + data.getDateline());
                }
            } else if (2 == type || 3 == type) {
                if (data.getIszan() == 1) {
                    tvPraiseType.setText("赞了我的评论" + " · " + data.getDateline());
                } else {
                    // Link movement must be set on the TextView for the clickable span below to
                    // receive taps.
                    tvPraiseTheme.setMovementMethod(LinkMovementMethod.getInstance());
                    final String repauthor = data.getRepauthor();
                    // Example: repauthor "ab" and message "hi" give "回复@ab：hi". The spans run from
                    // index 2 to 4 + 2 = 6, end exclusive, so they cover "@ab：", including the at
                    // sign and the full-width colon.
                    String s = "回复@" + repauthor + "：" + data.getMessage();
                    SpannableString spannableString = new SpannableString(s);
                    MyClickableSpan clickSpan = new MyClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // Opens the replied-to user's moments page, passing that user's id
                            // under the "data" extra.
                            Intent intent = new Intent(context, MomentsActivity.class);
                            intent.putExtra("data", data.getRepauthorid());
                            context.startActivity(intent);
                        }
                    };
                    spannableString.setSpan(clickSpan, 2, 4 + repauthor.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //设置其中一个span的颜色
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.address_blue));
                    spannableString.setSpan(colorSpan, 2, 4 + repauthor.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Replaces the plain message set in the iszan branch above with the spanned
                    // reply text.
                    tvPraiseTheme.setText(spannableString);
                    tvPraiseType.setText("回复了我的评论" + " · " + data.getDateline());
                }
            }
        }
    }
}
