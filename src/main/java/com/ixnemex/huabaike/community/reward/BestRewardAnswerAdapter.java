/*
 * Binds one answer entity per row: avatar, medal, author, mention-formatted content, an adoption
 * label, a reply-count link, an image list, time and a praise count with its Lottie icon. Avatar
 * and name clicks open MomentsActivity with the author id. Image clicks open a preview dialog, and
 * reply clicks go to listeners set from outside. A praise tap by a logged-in user calls
 * praiseReply, which sends uid and pid through widgetDataSource, updates the entity's like state
 * and count, plays the icon animation, and then asks for the row to be rebound.
 */
package com.ixnemex.huabaike.community.reward;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailCommentImgAdapter;
import com.ixnemex.huabaike.community.entity.CommunityDetailEntity;
import com.ixnemex.huabaike.community.entity.CommunityImgEntity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row data is CommunityDetailEntity; the row layout id is given to the base adapter through the
 * constructor.
 */
public class BestRewardAnswerAdapter extends RBaseAdapter<CommunityDetailEntity> {
    /**
     * Optional; when null, taps on the reply icon do nothing.
     */
    private CommunityReplyListener replyListener;
    /**
     * Supplies both the network service for the praise request and the executor that subscribes
     * the observer.
     */
    private WidgetDataSource widgetDataSource;
    /**
     * Optional; when null, taps on the "view replies" text do nothing.
     */
    private AnswerShowListener answerShowListener;

    public BestRewardAnswerAdapter(Context context, int layoutId, WidgetDataSource widgetDataSource) {
        super(context, layoutId);
        this.widgetDataSource = widgetDataSource;
    }

    /**
     * Runs on every bind, including recycled rows, so each view state set here has a counterpart
     * that resets it.
     */
    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, CommunityDetailEntity item,
                             int position, int type) {
        // Rows whose holder is not a MyViewHolder are left untouched.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            ImageView civ_reward_detail_avatar = myViewHolder.getView(R.id.civ_reward_detail_avatar);
            ImageView iv_reward_detail_admin = myViewHolder.getView(R.id.iv_reward_detail_admin);
            ImageView iv_line = myViewHolder.getView(R.id.iv_line);
            TextView tv_reward_detail_name = myViewHolder.getView(R.id.tv_reward_detail_name);
            TextView tv_reward_detail_con = myViewHolder.getView(R.id.tv_reward_detail_con);
            TextView tv_reward_detail_type = myViewHolder.getView(R.id.tv_reward_detail_type);
            RecyclerView rlv_reward_detail = myViewHolder.getView(R.id.rlv_reward_detail);
            TextView tv_reward_detail_time = myViewHolder.getView(R.id.tv_reward_detail_time);
            LottieAnimationView iv_reward_detail_praise_icon = myViewHolder.getView(R.id.iv_reward_detail_praise_icon);
            TextViewFont tv_reward_detail_praise_num = myViewHolder.getView(R.id.tv_reward_detail_praise_num);
            LinearLayout ll_reward_detail_reply_icon = myViewHolder.getView(R.id.ll_reward_detail_reply_icon);
            TextView tv_reward_detail_replies = myViewHolder.getView(R.id.tv_reward_detail_replies);
            // The divider is hidden for every row this adapter binds.
            iv_line.setVisibility(View.GONE);
            // Circle-cropped avatar without a fade, with head_pic shown while loading and on a
            // failed or null URL.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop())
                    .dontAnimate()
                    .placeholder(R.mipmap.head_pic)
                    .error(R.mipmap.head_pic);
            Glide.with(context)
                    .load(item.getAvatar())
                    .apply(requestOptions)
                    .into(civ_reward_detail_avatar);
            // Medal display is chosen from the admin, daren, medal index and group values and
            // applied to the admin image view.
            Global.medalShow(item.getIsadmin(), item.getDaren(), item.getMedalindex(),
                    item.getGroupid(), iv_reward_detail_admin);
            tv_reward_detail_name.setText(item.getAuthor());
            AtFormat.getTopicContent(item.getMessage(), tv_reward_detail_con, item.getMetion());
            // Both the avatar and the author name open the same moments screen, passing the author
            // id as the "data" extra.
            civ_reward_detail_avatar.setOnClickListener(view -> {
                Intent toNewsInfoList = new Intent(context, MomentsActivity.class);
                toNewsInfoList.putExtra("data", item.getAuthorid());
                context.startActivity(toNewsInfoList);
            });
            tv_reward_detail_name.setOnClickListener(view -> {
                Intent toNewsInfoList = new Intent(context, MomentsActivity.class);
                toNewsInfoList.putExtra("data", item.getAuthorid());
                context.startActivity(toNewsInfoList);
            });
            //采纳身份
            String isofficerewardbest = item.getIsofficerewardbest();
            String isrewardbest = item.getIsrewardbest();
            // The label is made visible on every bind; its text, colour and icon are then picked
            // by the adoption flags below.
            tv_reward_detail_type.setVisibility(View.VISIBLE);
            // The combined case must be tested first, because an answer with both flags set to "1"
            // would otherwise match the owner-only branch and lose the official part of its label.
            if (isofficerewardbest != null && "1".equals(isofficerewardbest) &&
                    isrewardbest != null && "1".equals(isrewardbest)) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_floor_official);//楼主&官方采纳
                tv_reward_detail_type.setText("楼主&官方采纳");
                tv_reward_detail_type.setTextColor(Color.parseColor("#FF5C7A"));
                tv_reward_detail_type.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if (isrewardbest != null && "1".equals(isrewardbest)) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_floor);//楼主采纳
                tv_reward_detail_type.setText("楼主采纳");
                tv_reward_detail_type.setTextColor(Color.parseColor("#FF5C7A"));
                tv_reward_detail_type.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if (isofficerewardbest != null && "1".equals(isofficerewardbest)) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_official);//官方采纳
                tv_reward_detail_type.setText("官方采纳");
                tv_reward_detail_type.setTextColor(Color.parseColor("#6461D9"));
                tv_reward_detail_type.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            String replycount = item.getReplycount();
            // A count such as "3" shows "查看3条回复" with an arrow and becomes clickable. Null, empty
            // or "0" falls through to the "暂无回复" branch.
            if (replycount != null && !replycount.isEmpty() && !"0".equals(replycount)) {
                tv_reward_detail_replies.setText("查看" + item.getReplycount() + "条回复");
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_arrow_soild_right);
                // setCompoundDrawables draws nothing unless bounds are set, unlike the
                // intrinsic-bounds call used for the label above.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_reward_detail_replies.setCompoundDrawables(null, null, drawable, null);
                tv_reward_detail_replies.setOnClickListener(v -> {
                    if (answerShowListener != null) {
                        answerShowListener.onAnswerShowListener(item);
                    }
                });
            } else {
                tv_reward_detail_replies.setText("暂无回复");
                tv_reward_detail_replies.setCompoundDrawables(null, null, null, null);
                // Clearing the listener matters on recycled rows, which could otherwise keep
                // forwarding a previous item that had replies.
                tv_reward_detail_replies.setOnClickListener(null);
            }
            //评论图片
            if (item.getImg() != null && item.getImg().size() != 0) {
                rlv_reward_detail.setVisibility(View.VISIBLE);
                // Attachment URLs are copied into a plain string list, which the image adapter and
                // the preview dialog both use.
                ArrayList<String> imgs = new ArrayList<>();
                List<CommunityImgEntity> imgList = item.getImg();
                for (int j = 0; j < imgList.size(); j++) {
                    imgs.add(imgList.get(j).getAttachment());
                }
                // A new layout manager and image adapter are created on each bind, so a recycled
                // row never shows the previous item's images.
                rlv_reward_detail.setLayoutManager(new LinearLayoutManager(context));
                CommunityDetailCommentImgAdapter communityDetailImgAdapter =
                        new CommunityDetailCommentImgAdapter(context, R.layout.item_community_detail_comment_img);
                rlv_reward_detail.setAdapter(communityDetailImgAdapter);
                communityDetailImgAdapter.setDatas(imgs);
                // The tapped index i opens the preview at that picture within the same imgs list.
                communityDetailImgAdapter.setOnItemClickListener((view, i) -> {
                    PreviewPicturesDialog previewPicturesDialog =
                            new PreviewPicturesDialog(context, R.style.dialog_preview, imgs, i);
                    previewPicturesDialog.show();
                });
            } else {
                rlv_reward_detail.setVisibility(View.GONE);
            }
            //评论时间
            tv_reward_detail_time.setText(item.getDateline());
            //点赞数
            tv_reward_detail_praise_num.setText(item.getRecommend_add() + "");
            // A likestatus of 1 loads the cancel animation and any other value loads the praise
            // animation. Both are rewound to frame 0, so a tap plays the animation for the
            // opposite action.
            if (item.getLikestatus() == 1) {
                //点赞状态
                iv_reward_detail_praise_icon.setAnimation("praise_cancle.json");
                iv_reward_detail_praise_icon.setProgress(0f);//进度
            } else {
                //点赞状态
                iv_reward_detail_praise_icon.setAnimation("praise.json");
                iv_reward_detail_praise_icon.setProgress(0f);//进度
            }
            // Logged-out users get the login dialog and no request is sent.
            iv_reward_detail_praise_icon.setOnClickListener(view -> {
                if (UserUtil.getLoginStatus()) {
                    praiseReply(iv_reward_detail_praise_icon,
                            UserUtil.getUserInfo().getUid(), item, position);
                } else {
                    UtilDialog.login(context);
                }
            });
            // The tapped view and the entity are passed on so the listener can position and target
            // its reply.
            ll_reward_detail_reply_icon.setOnClickListener(view -> {
                if (replyListener != null) {
                    replyListener.onReplyListener(view, item);
                }
            });
        }
    }

    //点赞
    public void praiseReply(final LottieAnimationView iv_reward_detail_praise_icon, String uid, final CommunityDetailEntity item, final int position) {
        // The same JSON string is used both to build the headers and as the request body.
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pid", item.getRid());
        String json = new Gson().toJson(map);
        // Only onNext changes state; a failed request leaves the entity and icon as they were.
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                // Status 1 marks the answer liked and adds one; any other status marks it 2 and
                // subtracts one. For example, a count of 5 becomes 6 after a status-1 response and
                // 4 otherwise.
                if (resultEntity.getStatus() == 1) {
                    item.setLikestatus(1);
                    item.setRecommend_add(item.getRecommend_add() + 1);
                    iv_reward_detail_praise_icon.playAnimation();
                } else {
                    item.setLikestatus(2);
                    item.setRecommend_add(item.getRecommend_add() - 1);
                    iv_reward_detail_praise_icon.playAnimation();
                }
                // The rebind is delayed by the animation's duration so the new animation file and
                // progress reset do not cut the playing animation short. It uses the position
                // captured when the row was bound.
                new Handler().postDelayed(() -> notifyItemChanged(position, "123"), iv_reward_detail_praise_icon.getDuration());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().praiseReply(Global.getHeaders(json), json));
    }

    /**
     * Replaces any earlier listener; passing null turns reply-icon taps off.
     */
    public void setReplyListener(CommunityReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * Called from the reply icon with the clicked view and the row's entity.
     */
    public interface CommunityReplyListener {
        void onReplyListener(View view, CommunityDetailEntity entity);
    }

    /**
     * Replaces any earlier listener; passing null turns the reply-count link into a no-op.
     */
    public void setAnswerShowListener(AnswerShowListener answerShowListener) {
        this.answerShowListener = answerShowListener;
    }

    /**
     * Called only for rows whose reply count is non-empty and not "0".
     */
    public interface AnswerShowListener {
        void onAnswerShowListener(CommunityDetailEntity entity);
    }
}
