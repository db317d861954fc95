/*
 * Binds the answers of a reward post into list rows. Each row shows the avatar, medal, author,
 * time, content, attached images, a delete action and a praise animation. Top-level answers are
 * formatted by AtFormat. Replies are prefixed with the author they answer and formatted by the
 * static getTopicContent, which adds clickable links for that author and for each mention. Taps on
 * delete and praise go to the listeners set through the setters, along with the row position
 * captured at bind time. Attached images are shown in a nested list that opens a preview dialog.
 */
package com.ixnemex.huabaike.community.reward;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailCommentImgAdapter;
import com.ixnemex.huabaike.community.entity.CommunityDetailEntity;
import com.ixnemex.huabaike.community.entity.CommunityImgEntity;
import com.ixnemex.huabaike.flower.entity.MentionEntity;
import com.ixnemex.huabaike.mentions.parser.HtmlTagHandler;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.mentions.utils.LinkUtil;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.huabaike.wedgit.LocalLinkMovementMethod;
import com.ixnemex.huabaike.wedgit.topic.MyClickableSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬赏详情回答部分适配器
 */

public class AnswerShowAdapter extends RBaseAdapter<CommunityDetailEntity> {

    private ShowDialogListener showDialogListener;
    private AnswerPraiseListener praiseListener;
    private AnswerDelListener delListener;

    public void setShowDialogListener(ShowDialogListener showDialogListener) {
        this.showDialogListener = showDialogListener;
    }

    public void setPraiseListener(AnswerPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setDelListener(AnswerDelListener delListener) {
        this.delListener = delListener;
    }

    public AnswerShowAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final CommunityDetailEntity data, final int position, int itemViewType) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder mHolder = (MyViewHolder) holder;
            ImageView civ_item_answer_avatar = mHolder.getView(R.id.civ_item_answer_avatar);
            ImageView iv_item_answer_admin = mHolder.getView(R.id.iv_item_answer_admin);
            TextView tv_item_answer_name = mHolder.getView(R.id.tv_item_answer_name);
            ImageView iv_item_answer_rank = mHolder.getView(R.id.iv_item_answer_rank);
            TextView tv_item_answer_time = mHolder.getView(R.id.tv_item_answer_time);
            TextView tv_item_answer_del = mHolder.getView(R.id.tv_item_answer_del);
            TextView tv_item_answer_con = mHolder.getView(R.id.tv_item_answer_con);

            final LottieAnimationView iv_item_answer_praise_icon = mHolder.getView(R.id.iv_item_answer_praise_icon);
            TextView tv_item_answer_praise_num = mHolder.getView(R.id.tv_item_answer_praise_num);
            RecyclerView rlv_item_answer = mHolder.getView(R.id.rlv_item_answer);

            String avatar = data.getAvatar();
            // A query built from the current time makes the avatar URL different on every bind.
            GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, civ_item_answer_avatar, avatar + "?" + System.currentTimeMillis(), -1);
            String isadmin = data.getIsadmin();
            String daren = data.getDaren();
            String medalindex = data.getMedalindex();
            String medal = data.getGroupid();
            Global.medalShow(isadmin, daren, medalindex, medal, iv_item_answer_admin);
            String userName = data.getAuthor();
            tv_item_answer_name.setText(userName);
            String mainrepid = data.getMainrepid();
            if ("0".equals(mainrepid)) {//0是回复帖子 其他是回复某个回复
                String msg_des = data.getMessage().trim();
                AtFormat.getTopicContent(msg_des, tv_item_answer_con, data.getMetion());
            } else {
                // The prefix "回复 " is three characters long, which is why getTopicContent starts
                // the author link at index 3.
                String con = "回复 " + data.getRepauthor() + "：" + data.getMessage();
                // The author name is trimmed here but not inside con, so the fallback link length
                // can differ from the name as written in the text.
                getTopicContent(context, con, data.getRepauthor().trim(), data.getRepauthorid(), tv_item_answer_con, data.getMetion());
            }

            // A null or empty image list hides the nested list.
            if (data.getImg() != null && data.getImg().size() != 0) {
                rlv_item_answer.setVisibility(View.VISIBLE);
                // Declared final so the preview click handler below can read the same list.
                final ArrayList<String> items_img = new ArrayList<>();
                List<CommunityImgEntity> img = data.getImg();
                for (int i = 0; i < img.size(); i++) {
                    String attachment = img.get(i).getAttachment();
                    items_img.add(attachment);
                }
                // A new layout manager and a new image adapter are made on every bind of this row.
                rlv_item_answer.setLayoutManager(new LinearLayoutManager(context));
                CommunityDetailCommentImgAdapter adapter = new CommunityDetailCommentImgAdapter(context, R.layout.item_community_detail_comment_img);
                rlv_item_answer.setAdapter(adapter);
                adapter.setDatas(items_img);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        PreviewPicturesDialog dialog = new PreviewPicturesDialog(context, R.style.dialog_preview, items_img, position);
                        dialog.show();
                    }
                });
            } else {
                rlv_item_answer.setVisibility(View.GONE);
            }
            String isdel = data.getIsdel();
            // Only "1" shows the delete action; any other value, null included, hides it.
            if ("1".equals(isdel)) {
                tv_item_answer_del.setVisibility(View.VISIBLE);
                tv_item_answer_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delListener != null) {
                            delListener.onDelListener(v, position);
                        }
                    }
                });
            } else {
                tv_item_answer_del.setVisibility(View.GONE);
            }
            tv_item_answer_time.setText(data.getDateline());
            // Appending an empty string makes the count into text, so setText gets a CharSequence.
            tv_item_answer_praise_num.setText(data.getRecommend_add() + "");
            int likestatus = data.getLikestatus();
            // A status of 1 loads praise_cancle.json and any other value loads praise.json. The
            // progress is reset to 0 so a recycled view starts at the first frame.
            if (likestatus == 1) {
                iv_item_answer_praise_icon.setAnimation("praise_cancle.json");
                iv_item_answer_praise_icon.setProgress(0);
            } else {
                iv_item_answer_praise_icon.setAnimation("praise.json");
                iv_item_answer_praise_icon.setProgress(0);
            }
            // The animation view is passed on so the listener can play it and swap it for the
            // tapped row.
            iv_item_answer_praise_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (praiseListener != null) {
                        praiseListener.onPraiseListener(iv_item_answer_praise_icon, position);
                    }
                }
            });
        }
    }


    /**
     * @param UserName 用户昵称
     * @param guid     用户ID
     */
    public static SpannableString getTopicContent(Context context, String content, final String UserName, final String guid, TextView mView, List<MentionEntity> metion) {
        // Null or empty content returns an empty span and leaves the TextView unchanged.
        if (TextUtils.isEmpty(content)) {
            return new SpannableString("");
        }
        content = LinkUtil.replaceUrl(content);
        // Newlines become <br> so Html.fromHtml keeps the line breaks.
        content = content.replace("\n", "<br>");
        Spanned sp1 = Html.fromHtml(content, null, new HtmlTagHandler());
        // A movement method on the TextView is what lets the clickable spans below receive taps.
        mView.setMovementMethod(LocalLinkMovementMethod.getInstance());
        SpannableString mSpan = new SpannableString(sp1);
        // The author link ends at the first full-width colon found from index 3. In "回复 Tom：hi"
        // the colon is at 6, so the link covers "Tom". Without a colon, it ends at 3 plus the name
        // length, capped at the text length.
        int nameEnd = mSpan.toString().indexOf("：", 3);
        if (nameEnd == -1) {
            nameEnd = Math.min(UserName.length() + 3, mSpan.length());
        }
        // Tapping the author opens MomentsActivity with the author id in the "data" extra.
        mSpan.setSpan(new MyClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, MomentsActivity.class);
                intent.putExtra("data", guid);
                context.startActivity(intent);
            }
        }, 3, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.address_blue)), 3, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With no mentions, only the author link is applied before the text is set.
        if (metion == null || metion.size() == 0) {
            mView.setText(mSpan);
            return mSpan;
        }
        if (metion != null && metion.size() > 0) {
            for (int i = 0; i < metion.size(); i++) {
                final MentionEntity mentionEntity = metion.get(i);
                if (mentionEntity != null) {
                    // Each mention is linked only at the first place its "@username" appears.
                    // Mentions not found in the text, and null entries, add no span.
                    String userName = "@" + mentionEntity.getUsername();
                    int start = mSpan.toString().indexOf(userName);
                    if (start != -1) {
                        int end = start + userName.length();
                        mSpan.setSpan(new MyClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(context, MomentsActivity.class);
                                // The id is read from the entity when the link is tapped, not when
                                // the span is made.
                                intent.putExtra("data", mentionEntity.getUid());
                                context.startActivity(intent);
                            }
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.address_blue)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        // The TextView receives the span with the author link and every mention that was found.
        mView.setText(mSpan);
        return mSpan;
    }

    /**
     * Declared with a setter, but nothing in bindDatas calls it.
     */
    public interface ShowDialogListener {
        void setOnShowDialogListener(ArrayList<String> items_img, int position);
    }

    /**
     * Called with the Lottie view and row position when the praise icon is tapped.
     */
    public interface AnswerPraiseListener {
        void onPraiseListener(LottieAnimationView view, int position);
    }

    /**
     * Called only for rows whose delete action is visible, that is, where isdel is "1".
     */
    public interface AnswerDelListener {
        void onDelListener(View v, int position);
    }
}
