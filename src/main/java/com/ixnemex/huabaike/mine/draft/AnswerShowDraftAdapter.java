/*
 * Binds one answer or reply row of a RecyclerView list: the avatar, the badge, the name, the time,
 * the rendered text, an optional nested image list, a delete button and a praise animation. Taps
 * on delete and praise go only to the host's listeners, each with the row position captured at
 * bind time. Reply rows get their text from getTopicContent. That method turns the text into a
 * SpannableString whose replied-to name and "@name" mentions open MomentsActivity for that user's
 * id.
 */
package com.ixnemex.huabaike.mine.draft;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailCommentImgAdapter;
import com.ixnemex.huabaike.community.entity.CommunityImgEntity;
import com.ixnemex.huabaike.flower.entity.MentionEntity;
import com.ixnemex.huabaike.mentions.parser.HtmlTagHandler;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.mentions.utils.LinkUtil;
import com.ixnemex.huabaike.mine.entity.OpuCommentEntity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.huabaike.wedgit.LocalLinkMovementMethod;
import com.ixnemex.huabaike.wedgit.topic.MyClickableSpan;

import java.util.ArrayList;
import java.util.List;

public class AnswerShowDraftAdapter extends RBaseAdapter<OpuCommentEntity> {

    /**
     * Listener fields stay null until the host sets them, and each click handler checks for null,
     * so an unset listener makes the tap do nothing.
     */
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


    public AnswerShowDraftAdapter(Context context, int mLayoutId) {
        super(context, mLayoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, OpuCommentEntity entity, int position, final int viewType) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            final ImageView civItemAnswerAvatar = (ImageView) myHolder.getView(R.id.civ_item_answer_avatar);//头像
            ImageView ivItemAnswerAdmin = (ImageView) myHolder.getView(R.id.iv_item_answer_admin);//官方身份
            TextView tvItemAnswerName = (TextView) myHolder.getView(R.id.tv_item_answer_name);//用户名字
            ImageView ivItemAnswerRank = (ImageView) myHolder.getView(R.id.iv_item_answer_rank);//用户等级
            TextView tvItemAnswerTime = (TextView) myHolder.getView(R.id.tv_item_answer_time);//日期
            TextView tvItemAnswerDel = (TextView) myHolder.getView(R.id.tv_item_answer_del);//删除回答
            TextView tvItemAnswerCon = (TextView) myHolder.getView(R.id.tv_item_answer_con);//回答内容
            final LottieAnimationView ivItemAnswerPraiseIcon = (LottieAnimationView) myHolder.getView(R.id.iv_item_answer_praise_icon);//回答点赞图标
            TextView tvItemAnswerPraiseNum = (TextView) myHolder.getView(R.id.tv_item_answer_praise_num);//回答点赞数量
            RecyclerView recyclerView = (RecyclerView) myHolder.getView(R.id.rlv_item_answer);//回答所带图片


            // Crops the avatar to a circle with no fade-in, and uses head_pic both while loading
            // and when the load fails.
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate().placeholder(R.mipmap.head_pic).error(R.mipmap.head_pic);
            // The time query string makes every bind a new URL, so Glide never reuses an earlier
            // load of the same avatar. Loading into the view replaces any earlier request for it.
            Glide.with(context)
                    .load(entity.getAvatar() + "?" + System.currentTimeMillis())
                    .apply(options).into(civItemAnswerAvatar);

            // Passes the identity fields to Global.medalShow, which receives ivItemAnswerAdmin so
            // that it can set the badge.
            Global.medalShow(entity.getIsadmin(), entity.getDaren(), entity.getMedalindex(), entity.getGroupid(), ivItemAnswerAdmin);
            tvItemAnswerName.setText(entity.getUsername());
            // Only "0" counts as a plain answer rendered by AtFormat; any other value, null
            // included, builds a reply prefix. For example, repauthor "Lin" and message "hi" give
            // "回复 Lin：hi". "回复 " is three characters, so the name starts at index 3.
            if ("0".equals(entity.getIsreply())) {
                AtFormat.getTopicContent(entity.getMessage().trim(), tvItemAnswerCon, entity.getMetion());
            } else {
                String reply = "回复 " + entity.getRepauthor() + "：" + entity.getMessage();
                getTopicContent(context, reply, entity.getRepauthor().trim(), entity.getRepauthorid(), tvItemAnswerCon, entity.getMetion());
            }


            // A null or empty image list takes the else branch below, which hides the nested list.
            if (entity.getImg() != null && entity.getImg().size() != 0) {
                recyclerView.setVisibility(View.VISIBLE);
                final ArrayList<String> items_img = new ArrayList<>();
                List<CommunityImgEntity> img = entity.getImg();//回答所带图片列表
                for (int i = 0; i < img.size(); i++) {
                    items_img.add(img.get(i).getAttachment());
                }
                // The nested list gets a fresh layout manager and adapter on every bind, which
                // replaces whatever a recycled row left behind.
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                CommunityDetailCommentImgAdapter adapter = new CommunityDetailCommentImgAdapter(context, R.layout.item_community_detail_comment_img);
                recyclerView.setAdapter(adapter);

                adapter.setDatas(items_img);
                // Opens the preview on the full URL list of this row, starting at the tapped index
                // i.
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int i) {
                        new PreviewPicturesDialog(context, R.style.dialog_preview, items_img, i).show();
                    }
                });


            } else {
                // Hiding the list matters because a recycled row may still show images from an
                // earlier entity.
                recyclerView.setVisibility(View.GONE);
            }

            // The delete button shows only when isdel is "1"; otherwise it is hidden, so a
            // recycled row cannot keep a stale delete button.
            if ("1".equals(entity.getIsdel())) {
                tvItemAnswerDel.setVisibility(View.VISIBLE);
                tvItemAnswerDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delListener != null) {
                            delListener.onDelListener(v, position);
                        }
                    }
                });
            } else {
                tvItemAnswerDel.setVisibility(View.GONE);
            }

            tvItemAnswerTime.setText(entity.getDateline());
            // Concatenating with "" turns the count into text before it is set on the view.
            tvItemAnswerPraiseNum.setText(entity.getLike_count() + "");
            // Status 1 loads the cancel animation and any other value loads the praise animation.
            // Both are reset to frame 0, so a recycled view never shows the last frame of an
            // earlier play.
            if (entity.getLikestatus() == 1) {
                ivItemAnswerPraiseIcon.setAnimation("praise_cancle.json");
                ivItemAnswerPraiseIcon.setProgress(0f);
            } else {
                ivItemAnswerPraiseIcon.setAnimation("praise.json");
                ivItemAnswerPraiseIcon.setProgress(0f);
            }
            ivItemAnswerPraiseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (praiseListener != null) {
                        // Hands over the animation view itself together with the position, so the
                        // host can play the animation after it handles the like.
                        praiseListener.onPraiseListener(ivItemAnswerPraiseIcon, position);
                    }
                }
            });


        }
    }

    /**
     * Renders a reply, sets it on textView and returns it. The name span runs from 3 to the
     * first "：" of the rendered text.
     */
    public SpannableString getTopicContent(final Context context, String topicContent, final String repAuthor, final String authorid, final TextView textView, final List<MentionEntity> mentions) {
        // Empty or null input returns an empty string without touching textView.
        if (TextUtils.isEmpty(topicContent)) {
            return new SpannableString("");
        }
        String content = LinkUtil.replaceUrl(topicContent);
        // Newlines become <br> because Html.fromHtml folds raw newlines into spaces.
        content = content.replace("\n", "<br>");
        // HtmlTagHandler receives any tags that Html.fromHtml does not handle by itself.
        Spanned spanned = Html.fromHtml(content, null, new HtmlTagHandler());
        // Without a link movement method the clickable spans below would not receive taps.
        textView.setMovementMethod(LocalLinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString(spanned);
        // The search starts at index 3 so it skips the fixed "回复 " prefix. In "回复 Lin：hi" it finds
        // "：" at 6, so the span covers 3..6, which is "Lin".
        int nameEnd = spannableString.toString().indexOf("：", 3);
        if (nameEnd == -1) {
            // With no "：" in the text, the span ends three characters past the name's length,
            // clamped to the text. For example, "Lin" in a 5-character text gives min(6, 5) = 5.
            nameEnd = Math.min(repAuthor.length() + 3, spannableString.length());
        }

        //处理回复前缀高亮
        spannableString.setSpan(new MyClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, MomentsActivity.class);
                intent.putExtra("data", authorid);
                context.startActivity(intent);
            }

        }, 3, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.address_blue)), 3, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With no mentions, only the reply-name span is applied before the text is set.
        if (mentions == null || mentions.size() == 0) {
            textView.setText(spannableString);
            return spannableString;
        }

        if (mentions != null && mentions.size() > 0) {
            for (int i = 0; i < mentions.size(); i++) {

                final MentionEntity mentionEntity = mentions.get(i);
                if (mentionEntity != null) {
                    String mName = mentionEntity.getUsername();
                    String name = "@" + mName;
                    // indexOf finds only the first "@name"; in "@Ann hi @Ann" only 0..4 is linked.
                    // A name that is not found is skipped.
                    int s = spannableString.toString().indexOf(name);

                    if (s != -1) {
                        int e = s + name.length();
                        spannableString.setSpan(new MyClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(context, MomentsActivity.class);
                                intent.putExtra("data", mentionEntity.getUid());
                                context.startActivity(intent);
                            }

                        }, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.address_blue)), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体颜色

                    }

                }
            }
        }

        textView.setText(spannableString);
        return spannableString;

    }


    public interface ShowDialogListener {
        void setOnShowDialogListener(ArrayList<String > mpicList, int pos);
    }


    /**
     * Receives the animation view so the caller can play it.
     */
    public interface AnswerPraiseListener {
        void onPraiseListener(LottieAnimationView view, int pos);
    }

    /**
     * Receives the tapped view and the bind-time position of the row.
     */
    public interface AnswerDelListener {
        void onDelListener(View v, int pos);
    }

}
