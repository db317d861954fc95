/*
 * Binds each KnowledgeDetailEntity answer into a list row, filling in the avatar, medal icon,
 * name, rich content text, an image list, a delete action, the time and a praise animation. A
 * plain answer is formatted by AtFormat. A reply goes through getTopicContent, which makes the
 * replied-to name and every @mention open MomentsActivity. Taps on delete and praise go to
 * listeners set from outside, along with the row position. Because those lambdas read the listener
 * fields at click time, the setters can be called before or after binding.
 */
package com.ixnemex.huabaike.knowledge.knowledgedetail;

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
import com.ixnemex.huabaike.knowledge.entity.KnowledgeDetailEntity;
import com.ixnemex.huabaike.mentions.parser.HtmlTagHandler;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.mentions.utils.LinkUtil;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.huabaike.wedgit.LocalLinkMovementMethod;
import com.ixnemex.huabaike.wedgit.topic.MyClickableSpan;

import java.util.ArrayList;
import java.util.List;

public class ReplyShowAdapter extends RBaseAdapter<KnowledgeDetailEntity>{



    public void setShowDialogListener(ShowDialogListener showDialogListener) {

        this.showDialogListener = showDialogListener;
    }

    /**
     * The listener is read when a click happens, so setting it late still works; a click while it
     * is null does nothing.
     */
    public void setPraiseListener(AnswerPraiseListener praiseListener) {

        this.praiseListener = praiseListener;
    }

    private ShowDialogListener showDialogListener;
    private AnswerPraiseListener praiseListener;
    private AnswerDelListener delListener;


    /**
     * Like the praise listener, this is read at click time, and a delete tap is ignored while it
     * is null.
     */
    public void setDelListener(AnswerDelListener delListener) {
        this.delListener = delListener;
    }

    /**
     * layoutId is the row layout; it must contain every view id that bindDatas looks up, or
     * getView finds nothing to cast.
     */
    public ReplyShowAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Only MyViewHolder rows are filled. Each optional part is set to both VISIBLE and GONE across
     * its branches because a recycled row keeps whatever the previous answer left.
     */
    @Override
    protected void bindDatas(final RecyclerView.ViewHolder holder, final KnowledgeDetailEntity userAnswer,
                             final int position, int itemViewType) {

        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            final ImageView civ_item_answer_avatar = (ImageView) myHolder.getView(R.id.civ_item_answer_avatar);
            final ImageView iv_item_answer_admin = (ImageView) myHolder.getView(R.id.iv_item_answer_admin);
            final TextView tv_item_answer_name= (TextView) myHolder.getView(R.id.tv_item_answer_name);
            final ImageView iv_item_answer_rank = (ImageView) myHolder.getView(R.id.iv_item_answer_rank);
            final TextView tv_item_answer_time= (TextView) myHolder.getView(R.id.tv_item_answer_time);
            final TextView tv_item_answer_del= (TextView) myHolder.getView(R.id.tv_item_answer_del);
            final TextView tv_item_answer_con= (TextView) myHolder.getView(R.id.tv_item_answer_con);
            final LottieAnimationView iv_item_answer_praise_icon = (LottieAnimationView) myHolder.getView(R.id.iv_item_answer_praise_icon);
            final TextView tv_item_answer_praise_num= (TextView) myHolder.getView(R.id.tv_item_answer_praise_num);
            final RecyclerView rlv_item_answer= (RecyclerView) myHolder.getView(R.id.rlv_item_answer);

            // The avatar is circle-cropped, and head_pic is shown both while loading and when the
            // load fails.
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate()
                    .placeholder(R.mipmap.head_pic)
                    .error(R.mipmap.head_pic);
                // The current time is appended as a query string, so every bind requests a new URL
                // and the avatar is never served from Glide's cache. The request is bound to the
                // view, so a recycled row drops its earlier load and shows the placeholder.
                Glide.with(context).load(userAnswer.getAvatar()+"?"+System.currentTimeMillis()).apply(options).into(civ_item_answer_avatar);

            // The admin flag, daren, medal index and group id all go to Global.medalShow, which
            // decides what iv_item_answer_admin shows.
            Global.medalShow(userAnswer.getIsadmin(),userAnswer.getDaren(),
                    userAnswer.getMedalindex(),userAnswer.getGroupid(),iv_item_answer_admin);
                tv_item_answer_name.setText(userAnswer.getUsername());

                //设置留言吧内容
                if ("0".equals(userAnswer.getIsreply())) {
                    // Comparing as "0".equals avoids a crash on a null isreply; any value other
                    // than "0", null included, takes the reply branch.
                    AtFormat.getTopicContent(userAnswer.getMessage().trim(), tv_item_answer_con, userAnswer.getMetion());
                } else {
                    // The prefix "回复 " is exactly 3 characters, and getTopicContent starts its
                    // name span at offset 3 because of that. For example, repauthor "Lily" gives
                    // "回复 Lily：…", so the name covers 3 to 7 and "：" sits at 7. The name is
                    // untrimmed here but trimmed for the fallback length.
                    String message = "回复 " + userAnswer.getRepauthor() + "：" + userAnswer.getMessage();
                    getTopicContent(context, message, userAnswer.getRepauthor().trim(), userAnswer.getRepauthorid(), tv_item_answer_con, userAnswer.getMetion());
                }

                // A null or empty image list hides the nested RecyclerView, so a recycled row
                // shows no stale images.
                if (null != userAnswer.getImg() && userAnswer.getImg().size() != 0) {
                    rlv_item_answer.setVisibility(View.VISIBLE);
                    // The attachment strings are copied into a final list so the click callback
                    // below can hand every image to the preview.
                    final ArrayList<String> items_img = new ArrayList<>();
                    List<CommunityImgEntity> img = userAnswer.getImg();
                    for (int i= 0 ;i<img.size();i++){
                        items_img.add(img.get(i).getAttachment());
                    }
                    // A new layout manager and adapter are set on each bind, which replaces
                    // whatever the recycled row held before.
                    rlv_item_answer.setLayoutManager(new LinearLayoutManager(context));
                    CommunityDetailCommentImgAdapter adapter = new CommunityDetailCommentImgAdapter(context, R.layout.item_community_detail_comment_img);
                    rlv_item_answer.setAdapter(adapter);
                    adapter.setDatas(items_img);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int myPosition) {
                            // The preview opens at the tapped index over the full list of this
                            // answer's images.
                            new PreviewPicturesDialog(context, R.style.dialog_preview,items_img,myPosition).show();

                        }
                    });
                } else {

                    rlv_item_answer.setVisibility(View.GONE);
                }

                // Only isdel "1" shows the delete text. The click passes the position captured at
                // bind time, not a position looked up when the tap happens.
                if ("1".equals(userAnswer.getIsdel())) {
                    tv_item_answer_del.setVisibility(View.VISIBLE);

                    tv_item_answer_del.setOnClickListener(v -> {
                        if (delListener!=null){
                            delListener.onDelListener(v,position);
                        }
                    });

                } else {
                    tv_item_answer_del.setVisibility(View.GONE);
                }

                tv_item_answer_time.setText(userAnswer.getDateline());
                // Concatenating with "" turns the numeric count into text, so setText does not
                // treat it as a resource id.
                tv_item_answer_praise_num.setText(userAnswer.getLike_count()+"");

                // A likestatus of 1 means already praised, so the cancel animation is loaded;
                // every other value loads the praise animation. In both cases progress goes back
                // to 0, so a recycled row starts on the first frame.
                if (userAnswer.getLikestatus()==1){
                    iv_item_answer_praise_icon.setAnimation("praise_cancle.json");
                    iv_item_answer_praise_icon.setProgress(0);
                }else {
                    iv_item_answer_praise_icon.setAnimation("praise.json");
                    iv_item_answer_praise_icon.setProgress(0);
                }

            // The Lottie view itself is passed so the listener can play the loaded animation on
            // that row.
            iv_item_answer_praise_icon.setOnClickListener(v -> {
                if (praiseListener!=null){
                    praiseListener.onPraiseListener(iv_item_answer_praise_icon,position);
                }
            });
        }
    }


    /**
     * Builds the text with the author name clickable and blue from 3 to the first "：", then
     * links each mention, sets the result on textView and returns it. Empty input returns an
     * empty span without touching textView, so text from a recycled row stays.
     */
    public SpannableString getTopicContent(final Context context, String str_content, final String authorName, final String authorid, TextView textView,
                                           List<MentionEntity> mentions) {

        if (TextUtils.isEmpty(str_content)) {
            return new SpannableString("");
        }
        // URLs are rewritten before HTML parsing. Newlines become <br> because Html.fromHtml would
        // collapse plain newlines into spaces.
        str_content = LinkUtil.replaceUrl(str_content);
        str_content = str_content.replace("\n", "<br>");
        Spanned spanned = Html.fromHtml(str_content, null, new HtmlTagHandler());
        // Without this movement method, taps on the ClickableSpans set below would not reach their
        // onClick.
        textView.setMovementMethod(LocalLinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString(spanned);
        // The search starts at 3, so it finds the first "：" after the prefix, which normally ends
        // the name. If the name itself contains "：", the span stops there.
        int nameEnd = spannableString.toString().indexOf("：", 3);
        if (nameEnd == -1) {
            // When no "：" survives parsing, the end falls back to 3 plus the name length, capped
            // at the text length. For example, "回复 Lily" alone has length 7, giving min(4 + 3, 7)
            // = 7.
            nameEnd = Math.min(authorName.length() + 3, spannableString.length());
        }
        // The name span and its blue colour cover the same range, so the text that looks like a
        // link is exactly the text that opens the author's MomentsActivity page.
        spannableString.setSpan(new MyClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, MomentsActivity.class);
                intent.putExtra("data", authorid);
                context.startActivity(intent);
            }
        },3, nameEnd,
                spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources()
                        .getColor(R.color.address_blue)),3,
                nameEnd,
                spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        //如果是@类型
        if (mentions != null && mentions.size() != 0) {
            if (mentions != null && mentions.size() > 0) {
                for (int i = 0; i < mentions.size(); i++) {
                    final MentionEntity mentionEntity = mentions.get(i);
                    if (mentionEntity != null) {
                        String mention = "@" + mentionEntity.getUsername();
                        // Only the first occurrence of each "@username" is linked. A mention whose
                        // text is not found is skipped without error, and two entries with the
                        // same name land on the same range.
                        int start = spannableString.toString().indexOf(mention);
                        if (start != -1) {
                            int end = start + mention.length();
                            spannableString.setSpan(new MyClickableSpan() {

                                @Override
                                public void onClick(View widget) {
                                    Intent intent = new Intent(context, MomentsActivity.class);
                                    intent.putExtra("data", mentionEntity.getUid());
                                    context.startActivity(intent);
                                }
                            }, start, end, spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                            //设置颜色
                            spannableString.setSpan(new ForegroundColorSpan(context.getResources()
                                            .getColor(R.color.address_blue)),
                                    start, end,
                                    spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
            textView.setText(spannableString);
        } else {
            textView.setText(spannableString);
        }
        return spannableString;
    }

    /**
     * Callers receive the image URL list and the tapped index.
     */
    public interface ShowDialogListener {
        void setOnShowDialogListener(ArrayList<String> items_img, int pos);
    }

    /**
     * Callers receive the row's Lottie view and its adapter position.
     */
    public  interface AnswerPraiseListener{
        void onPraiseListener(LottieAnimationView view, int pos);
    }

    /**
     * Callers receive the tapped delete view and the row position captured at bind time.
     */
    public  interface AnswerDelListener{
        void onDelListener(View view, int pos);
    }
}
