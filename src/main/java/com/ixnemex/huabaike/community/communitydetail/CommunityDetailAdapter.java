/*
 * Feeds a RecyclerView for a community post's detail screen from one list of
 * CommunityDetailItemEntity, where each entity's getType() picks the row layout and holder: the
 * post header, image-and-text blocks, a split row, an advert slot, comment rows and an empty-state
 * row. onBindViewHolder dispatches on the holder's class, and each row hands its clicks to
 * listener interfaces that the host sets through setters, so the host performs praising, replying,
 * deleting, image preview and header clicks. State set on the adapter (font size, the viewer's
 * level and the cached express ad) shapes every later bind, so those setters take effect on rows
 * only after the next rebind. Apart from starting profile and video activities, the follow button
 * is the one action run here: followPost sends a request through WidgetDataSource and restyles the
 * button from the result.
 */
package com.ixnemex.huabaike.community.communitydetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.entity.CommunityDetailItemEntity;
import com.ixnemex.huabaike.community.entity.CommunityImgEntity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.flower.VideoPlayActivity;
import com.ixnemex.huabaike.flower.entity.MentionEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mentions.text.MentionTextView;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.MyImageSpan;
import com.ixnemex.huabaike.utils.NetworkUtil;
import com.ixnemex.huabaike.utils.NoUnderlineSpan;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.wedgit.JCVideoPlayerStandard;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import io.reactivex.observers.DisposableObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Raw RecyclerView.Adapter with no holder type parameter, so binding checks each holder with
 * instanceof. The list given to the constructor is stored as the same reference, so the caller's
 * changes to it appear after the caller notifies the adapter.
 */
public class CommunityDetailAdapter extends RecyclerView.Adapter {
    private List<CommunityDetailItemEntity> items;
    private Context context;
    private ShowImgsListener listener;
    private ClickListener clickListener;
    private CommunityPraiseListener praiseListener;
    private CommunityReplyListener replyListener;
    private ShowDialogListener showDialogListener;
    private CommunityDelListener delListener;
    private AnswerShowListener answerShowListener;
    /**
     * Built once in the constructor and shown or hidden only around the follow request in
     * followPost.
     */
    private final LoadingDialog loadingDialog;
    private WidgetDataSource widgetDataSource;
    /**
     * The single express ad shared by every advert row; while null, advert rows hide their frame.
     * The dislike callback sets it back to null.
     */
    private TTNativeExpressAd adTmp;
    /**
     * Zero means unset. ImgHolder skips resizing at zero, but SubjectHolder passes the value to
     * setTextSize even when it is zero.
     */
    private int fontsize;

    /**
     * Must be set before a comment image is tapped, because the image click calls this listener
     * without a null check.
     */
    public void setShowDialogListener(ShowDialogListener showDialogListener) {
        this.showDialogListener = showDialogListener;
    }

    /**
     * Must be set before a praise icon is tapped; the click calls it without a null check.
     */
    public void setPraiseListener(CommunityPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    /**
     * Must be set before a logged-in user taps the reply icon; the click calls it without a null
     * check.
     */
    public void setReplyListener(CommunityReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setDelListener(CommunityDelListener delListener) {
        this.delListener = delListener;
    }

    public void setAnswerShowListener(AnswerShowListener answerShowListener) {
        this.answerShowListener = answerShowListener;
    }

    public CommunityDetailAdapter(Context context, List<CommunityDetailItemEntity> items, WidgetDataSource widgetDataSource) {
        this.items = items;
        this.context = context;
        this.widgetDataSource = widgetDataSource;
        // The loading dialog is created from the context given here, so that context must be able
        // to host a dialog.
        loadingDialog = LoadingUtil.creatLoadingDialog(context);
    }

    /**
     * Read at bind time only, so a new size reaches visible rows after they are rebound.
     */
    public void setTextSize(int fontsize) {
        this.fontsize = fontsize;
    }

    /**
     * Viewer level used by comment rows: 2 or 3 shows the delete control on every comment, any
     * other value only on the viewer's own comments.
     */
    private int level;

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the entity; onCreateViewHolder builds a holder only for
        // the values 101 to 106.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Mapping: 101 header, 102 image or text block, 106 advert slot, 103 split row, 104
        // comment row, 105 empty-state row. Any other value reaches the final return of null.
        if (viewType == 101) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_subject, parent, false);
            return new SubjectHolder(itemView);
        } else if (viewType == 102) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_imgtxt, parent, false);
            return new ImgHolder(itemView);
        } else if (viewType == 106) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_advert, parent, false);
            return new AdvertHoler(itemView);
        } else if (viewType == 103) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_split, parent, false);
            return new SplitHolder(itemView);
        } else if (viewType == 104) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_comment_reply, parent, false);
            return new CommunityReplyViewHolder(itemView);
        } else if (viewType == 105) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_content, parent, false);
            return new NoContentViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Fetched for every row, though the advert branch does not use it.
        CommunityDetailItemEntity communityEntity = items.get(position);
        if (holder instanceof SubjectHolder) {
            SubjectHolder subjectHolder = (SubjectHolder) holder;
            subjectHolder.bindData(communityEntity, position);
        }
        if (holder instanceof ImgHolder) {
            ImgHolder imgHolder = (ImgHolder) holder;
            imgHolder.bindData(communityEntity, position);
        }
        if (holder instanceof AdvertHoler) {
            // The ad frame is shown only when Global.SHOW_FORUM_ADVERT is 1, the frame exists and
            // an ad was set; in every other case it is set to GONE so a recycled row does not keep
            // a stale ad visible.
            if (Global.SHOW_FORUM_ADVERT == 1) {
                AdvertHoler advertHoler = (AdvertHoler) holder;
                if (advertHoler.fl_advert != null && adTmp != null) {
                    advertHoler.fl_advert.setVisibility(View.VISIBLE);
                    // Registers the dislike callback again on every bind of an advert row.
                    bindAdvertData(adTmp);
                    View expressAdView = adTmp.getExpressAdView();
                    if (null != expressAdView) {
                        // A view can have only one parent, so the ad view is moved into this frame
                        // only when it is detached; if another frame still holds it, this frame
                        // keeps its previous children.
                        if (expressAdView.getParent() == null) {
                            advertHoler.fl_advert.removeAllViews();
                            advertHoler.fl_advert.addView(expressAdView);
                        }
                    }
                } else {
                    ((AdvertHoler) holder).fl_advert.setVisibility(View.GONE);
                }
            } else {
                ((AdvertHoler) holder).fl_advert.setVisibility(View.GONE);
            }
        }
        if (holder instanceof SplitHolder) {
            SplitHolder splitHolder = (SplitHolder) holder;
            splitHolder.bindData(communityEntity, position);
        }

        if (holder instanceof CommunityReplyViewHolder) {
            Context context = this.context;
            CommunityReplyViewHolder viewHolder = (CommunityReplyViewHolder) holder;
            // The timestamp suffix gives each bind a different URL, so Glide treats the avatar as
            // a new request rather than reusing a cached image.
            GlideUtil.displayCenterCrop(this.context, R.mipmap.head_pic, viewHolder.civCommunityDetailAvatar, communityEntity.getAvatar() + "?" + System.currentTimeMillis(), -1);
            Global.medalShow(communityEntity.getIsadmin(), communityEntity.getDaren(), communityEntity.getMedalindex(),  communityEntity.getGroupid(), viewHolder.ivCommunityDetailAdmin);
            viewHolder.tvCommunityDetailName.setText(communityEntity.getAuthor());
            viewHolder.tvCommunityDetailFloor.setText(communityEntity.getPosition());
            AtFormat.getTopicContent(communityEntity.getMessage(), viewHolder.tvCommunityDetailCon, communityEntity.getMetion());
            // Avatar and name both start MomentsActivity with the comment author's id under the
            // "data" extra.
            viewHolder.civCommunityDetailAvatar.setOnClickListener(v -> {
                Intent intent = new Intent(this.context, MomentsActivity.class);
                intent.putExtra("data", communityEntity.getAuthorid());
                this.context.startActivity(intent);
            });
            viewHolder.tvCommunityDetailName.setOnClickListener(v -> {
                Intent intent = new Intent(this.context, MomentsActivity.class);
                intent.putExtra("data", communityEntity.getAuthorid());
                this.context.startActivity(intent);
            });
            // Reset to GONE first because holders are reused; a comment without images must not
            // keep the previous row's image list.
            viewHolder.rlvCommunityDetail.setVisibility(View.GONE);
            if (communityEntity.getImg() != null && communityEntity.getImg().size() != 0) {
                viewHolder.rlvCommunityDetail.setVisibility(View.VISIBLE);
                // Copies each image entity's attachment into a plain list of strings; for a
                // comment with three images, tapping the second passes this three-item list and
                // index 1 to showDialogListener.
                final ArrayList<String> imgs = new ArrayList<>();
                List<CommunityImgEntity> img = communityEntity.getImg();
                for (int i = 0; i < img.size(); i++) {
                    imgs.add(img.get(i).getAttachment());
                }
                // A fresh layout manager and image adapter are created on every bind, replacing
                // whatever the recycled row held.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
                viewHolder.rlvCommunityDetail.setLayoutManager(layoutManager);
                CommunityDetailCommentImgAdapter viewrecorderAdapter = new CommunityDetailCommentImgAdapter(this.context, R.layout.item_community_detail_comment_img);
                viewHolder.rlvCommunityDetail.setAdapter(viewrecorderAdapter);
                viewrecorderAdapter.setDatas(imgs);
                viewrecorderAdapter.setOnItemClickListener((view, position2) -> {
                    showDialogListener.setOnShowDialogListener(imgs, position2);
                });
            }
            // Example: a level 1 viewer who is logged in and wrote this comment sees delete; a
            // level 1 viewer who did not write it does not; a level 2 or 3 viewer always sees it.
            // The click reports the adapter position captured at bind time.
            if (level == 2 || level == 3 || (UserUtil.getLoginStatus() && UserUtil.getUserID().equals(communityEntity.getAuthorid()))) {
                viewHolder.tvCommunityDetailDel.setVisibility(View.VISIBLE);
                viewHolder.tvCommunityDetailDel.setOnClickListener(view -> {
                    if (delListener != null) {
                        delListener.onDelListener(view, position);
                    }
                });
            } else
                viewHolder.tvCommunityDetailDel.setVisibility(View.GONE);
            String replycount = communityEntity.getReplycount();
            // Null, empty or "0" counts show fixed text with no arrow and no click handler; the
            // handler is cleared because the recycled row may carry one from a comment that had
            // replies.
            if (replycount == null || replycount.isEmpty() || "0".equals(replycount)) {
                viewHolder.tvCommunityDetailReplies.setText("暂无回复");
                viewHolder.tvCommunityDetailReplies.setCompoundDrawables(null, null, null, null);
                viewHolder.tvCommunityDetailReplies.setOnClickListener(null);
            } else {
                viewHolder.tvCommunityDetailReplies.setText("查看" + communityEntity.getReplycount() + "条回复");
                // setCompoundDrawables draws using the drawable's own bounds, so the bounds are
                // set to the drawable's minimum size first or the arrow would not appear at a
                // usable size.
                Drawable arrow = context.getResources().getDrawable(R.mipmap.icon_arrow_soild_right);
                arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
                viewHolder.tvCommunityDetailReplies.setCompoundDrawables(null, null, arrow, null);
                viewHolder.tvCommunityDetailReplies.setOnClickListener(view -> {
                    if (answerShowListener != null) {
                        answerShowListener.onAnswerShowListener(position);
                    }
                });
            }
            viewHolder.tvCommunityDetailTime.setText(communityEntity.getDateline());
            // Concatenating with an empty string hands setText a string whatever the getter
            // returns; an int passed directly would be read as a string resource id.
            viewHolder.tvCommunityDetailPraiseNum.setText("" + communityEntity.getRecommend_add());
            // Like status 1 loads the cancel animation, anything else the praise animation;
            // progress 0 shows the first frame, and the host receives the animation view to play
            // it.
            if (communityEntity.getLikestatus() == 1) {
                viewHolder.ivCommunityDetailPraiseIcon.setAnimation("praise_cancle.json");
                viewHolder.ivCommunityDetailPraiseIcon.setProgress(0);
            } else {
                viewHolder.ivCommunityDetailPraiseIcon.setAnimation("praise.json");
                viewHolder.ivCommunityDetailPraiseIcon.setProgress(0);
            }
            // The cast yields the same view as viewHolder; the host gets that view plus the bound
            // position.
            viewHolder.ivCommunityDetailPraiseIcon.setOnClickListener(view -> praiseListener.onPraiseListener(((CommunityReplyViewHolder) holder).ivCommunityDetailPraiseIcon, position));
            // Only a logged-in user for whom Global.onCloseUser() and Global.onNotSpeak() both
            // return true reaches the reply listener; a logged-out user gets UtilDialog.login, and
            // a logged-in user failing either check gets no response here.
            viewHolder.llCommunityDetailReplyIcon.setOnClickListener(view -> {
                if (UserUtil.getLoginStatus()) {
                    if (Global.onCloseUser()&&Global.onNotSpeak()){
                        replyListener.onReplyListener(view, position);
                    }
                } else
                    UtilDialog.login(context);
            });
        }
        if (holder instanceof NoContentViewHolder) {
            NoContentViewHolder noContentViewHolder = (NoContentViewHolder) holder;
            // Sets the fixed prompt text and forces the container visible on every bind.
            noContentViewHolder.tv_no_content_des.setText("快来发表你的看法");
            noContentViewHolder.ll_no_content.setVisibility(View.VISIBLE);
        }
    }

    class NoContentViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_no_content;
        TextView tv_no_content_des;

        public NoContentViewHolder(View itemView) {
            super(itemView);
            ll_no_content = itemView.findViewById(R.id.ll_no_content);
            tv_no_content_des = itemView.findViewById(R.id.tv_no_content_des);
            // Replaces the container's layout params with full width, wrapped height and centered
            // gravity when the holder is created, not per bind.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            ll_no_content.setLayoutParams(layoutParams);
        }
    }

    /**
     * Holder for one comment row; every view is looked up once here and reused across binds.
     */
    class CommunityReplyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        // 头像
        ImageView civCommunityDetailAvatar;
        ImageView ivCommunityDetailAdmin;
        TextView tvCommunityDetailName;
        // 等级图标
        ImageView ivCommunityDetailRank;
        // 楼层
        TextView tvCommunityDetailFloor;
        // 内容
        TextView tvCommunityDetailCon;
        // rlv
        RecyclerView rlvCommunityDetail;
        // 删除
        TextView tvCommunityDetailDel;
        // 查看评论
        TextView tvCommunityDetailReplies;
        // 时间
        TextView tvCommunityDetailTime;
        // 点赞数量
        LottieAnimationView ivCommunityDetailPraiseIcon;
        TextViewFont tvCommunityDetailPraiseNum;
        // 回复数量
        LottieAnimationView ivCommunityDetailReplyIcon;
        TextView tvCommunityDetailReplyIcon;
        LinearLayout llCommunityDetailReplyIcon;

        public CommunityReplyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            civCommunityDetailAvatar = itemView.findViewById(R.id.civ_community_detail_avatar);
            ivCommunityDetailAdmin = itemView.findViewById(R.id.iv_community_detail_admin);
            tvCommunityDetailName = itemView.findViewById(R.id.tv_community_detail_name);
            ivCommunityDetailRank = itemView.findViewById(R.id.iv_community_detail_rank);
            tvCommunityDetailFloor = itemView.findViewById(R.id.tv_community_detail_floor);
            tvCommunityDetailCon = itemView.findViewById(R.id.tv_community_detail_con);
            rlvCommunityDetail = itemView.findViewById(R.id.rlv_community_detail);
            tvCommunityDetailDel =itemView. findViewById(R.id.tv_community_detail_del);
            tvCommunityDetailReplies =itemView. findViewById(R.id.tv_community_detail_replies);
            tvCommunityDetailTime =itemView. findViewById(R.id.tv_community_detail_time);
            ivCommunityDetailPraiseIcon =itemView. findViewById(R.id.iv_community_detail_praise_icon);
            tvCommunityDetailPraiseNum =itemView. findViewById(R.id.tv_community_detail_praise_num);
            ivCommunityDetailReplyIcon = itemView.findViewById(R.id.iv_community_detail_reply_icon);
            tvCommunityDetailReplyIcon =itemView. findViewById(R.id.tv_community_detail_reply_icon);
            llCommunityDetailReplyIcon =itemView. findViewById(R.id.ll_community_detail_reply_icon);
            // Keeps the nested image list from taking focus, so laying it out does not pull focus
            // away from the outer list.
            rlvCommunityDetail.setFocusableInTouchMode(false);
            rlvCommunityDetail.setFocusable(false);
        }
    }

    /**
     * Holder for one image-or-text block of the post body.
     */
    class ImgHolder extends RecyclerView.ViewHolder {
        ImageView imageView, targetImageView;
        LinearLayout ll;
        TextView tv_des, tv_con;

        public ImgHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_item_community_head);
            ll = itemView.findViewById(R.id.ll);
            tv_des = itemView.findViewById(R.id.tv_item_community_head);
            tv_con = itemView.findViewById(R.id.tv_item_community_con);
            // The weak reference is dropped at once, so targetImageView ends up as an ordinary
            // strong reference to the same view as imageView.
            targetImageView = new WeakReference<>(imageView).get();
        }

        public void bindData(CommunityDetailItemEntity communityEntity, final int position) {
            // At zero the layout's text size stays; size 15 uses a 1.4 line-spacing multiplier, 17
            // and every other size use 1.3.
            if (fontsize != 0) {
                tv_con.setTextSize(fontsize);
                if (fontsize == 15) {
                    tv_con.setLineSpacing(0, 1.4f);
                } else if (fontsize == 17) {
                    tv_con.setLineSpacing(0, 1.3f);
                } else {
                    tv_con.setLineSpacing(0, 1.3f);
                }
            }
            // Image flag 0 makes a text-only block: the image row is hidden and the description is
            // shown with mention formatting unless it is null or blank after trimming. Any other
            // flag shows the image row with the message as its caption.
            if (communityEntity.getIsimage() == 0) {
                ll.setVisibility(View.GONE);
                if (communityEntity.getDes() == null || communityEntity.getDes().trim().isEmpty()) {
                    tv_con.setVisibility(View.GONE);
                } else {
                    tv_con.setVisibility(View.VISIBLE);
                    AtFormat.getTopicContent(communityEntity.getDes(), tv_con, communityEntity.getMetion());
                }
            } else {
                ll.setVisibility(View.VISIBLE);
                GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, targetImageView, communityEntity.getAttachment_thumb(), 0);
                targetImageView.setOnClickListener(view -> {
                    if (listener != null) {
                        // Reports the adapter position minus one; a block bound at position 3
                        // calls the listener with 2.
                        listener.onShowImgsListener(position - 1);
                    }
                });
                if (communityEntity.getMessage() == null || communityEntity.getMessage().isEmpty()) {
                    tv_des.setVisibility(View.GONE);
                } else {
                    tv_des.setVisibility(View.VISIBLE);
                    MyImageSpan imageSpan = new MyImageSpan(context, (R.mipmap.icon_sanjiao));
                    // Two leading spaces are added and the icon span covers only index 0, so the
                    // first space is drawn as the icon and the second separates it from the text;
                    // message "abc" becomes "  abc" with the icon at index 0.
                    String content = "  " + communityEntity.getMessage();
                    SpannableString spannableString = new SpannableString(content);
                    spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_des.setText(spannableString);
                }
                // In the image branch the body text view is always hidden; only the caption above
                // is used.
                tv_con.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for the advert slot; fl_advert receives the express ad view during binding.
     */
    class AdvertHoler extends RecyclerView.ViewHolder {
        FrameLayout fl_advert;

        public AdvertHoler(View itemView) {
            super(itemView);
            fl_advert = itemView.findViewById(R.id.fl_advert);
        }
    }

    /**
     * Holder for the post header: title, author details, follow button, block name, formatted body
     * and an optional video player.
     */
    class SubjectHolder extends RecyclerView.ViewHolder {
        private final TextView tvCommnuityHeadTitle;
        private final JCVideoPlayerStandard sjpCommnuityHeadVideo;
        private final ImageView civCommnuityHeadAvatar;
        private final ImageView ivCommnuityHeadRank;
        private final TextView tvCommnuityHeadName;
        private final ImageView ivCommnuityHeadLevel;
        private final TextView tvCommnuityHeadAddress;
        private final TextView tvCommnuityHeadTime;
        private final TextView tvCommnuityHeadFollow;
        private final MentionTextView tvCommnuityHeadCon;
        private final TextView tvCommnuityHeadBlock;

        public SubjectHolder(View itemView) {
            super(itemView);
            tvCommnuityHeadTitle = itemView.findViewById(R.id.tv_commnuity_head_title);
            sjpCommnuityHeadVideo = itemView.findViewById(R.id.sjp_community_head_video);
            civCommnuityHeadAvatar = itemView.findViewById(R.id.civ_commnuity_head_avatar);
            ivCommnuityHeadRank = itemView.findViewById(R.id.iv_commnuity_head_rank);
            tvCommnuityHeadName = itemView.findViewById(R.id.tv_commnuity_head_name);
            ivCommnuityHeadLevel = itemView.findViewById(R.id.iv_commnuity_head_level);
            tvCommnuityHeadAddress = itemView.findViewById(R.id.tv_commnuity_head_address);
            tvCommnuityHeadTime = itemView.findViewById(R.id.tv_commnuity_head_time);
            tvCommnuityHeadFollow = itemView.findViewById(R.id.tv_commnuity_head_follow);
            tvCommnuityHeadCon = itemView.findViewById(R.id.tv_commnuity_head_con);
            tvCommnuityHeadBlock = itemView.findViewById(R.id.tv_commnuity_head_block);
        }

        public void bindData(CommunityDetailItemEntity communityEntity, final int position) {
            // Name, avatar and block name all report to the same clickListener, and the clicked
            // view is the only thing that tells the three apart.
            tvCommnuityHeadName.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onItemClick(view);
                }
            });
            civCommnuityHeadAvatar.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onItemClick(view);
                }
            });
            // Same gate as the reply icon: logged-in users passing both Global checks trigger
            // followPost, logged-out users get the login dialog.
            tvCommnuityHeadFollow.setOnClickListener(view -> {
                if (UserUtil.getLoginStatus()) {
                    if (Global.onCloseUser()&&Global.onNotSpeak()){
                        followPost(communityEntity, tvCommnuityHeadFollow, position);
                    }
                } else
                    UtilDialog.login(context);
            });
            tvCommnuityHeadBlock.setOnClickListener(view -> {
                if (clickListener != null)
                    clickListener.onItemClick(view);
            });
            {
                tvCommnuityHeadCon.setMovementMethod(new LinkMovementMethod());   //不设点击删除无法点击
                // Applied even when fontsize is still 0; line spacing is 1.4 for 15, 1.3 for 17
                // and 1.2 for any other size, unlike ImgHolder's 1.3 default.
                tvCommnuityHeadCon.setTextSize(fontsize);
                if (fontsize == 15) {
                    tvCommnuityHeadCon.setLineSpacing(0, 1.4f);
                } else if (fontsize == 17) {
                    tvCommnuityHeadCon.setLineSpacing(0, 1.3f);
                } else {
                    tvCommnuityHeadCon.setLineSpacing(0, 1.2f);
                }
                // An exception from the avatar load is swallowed so the rest of the header still
                // binds.
                try {
                    GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, civCommnuityHeadAvatar, communityEntity.getAvatar() + "?" + System.currentTimeMillis(), -1);
                } catch (Exception e) {

                }
                Global.medalShow(communityEntity.getIsadmin(), communityEntity.getDaren(), communityEntity.getMedalindex(),  communityEntity.getGroupid(), ivCommnuityHeadRank);
                // Level indexes 1 through 18 map to the matching lv1 to lv18 icons; any other
                // value sets resource 0, which clears the image.
                int levelindex = communityEntity.getLevelindex();
                if (levelindex == 1) {
                    ivCommnuityHeadLevel.setImageResource(R.mipmap.lv1);
                } else if (levelindex == 2) {
                    ivCommnuityHeadLevel.setImageResource(R.mipmap.lv2);
                } else if (levelindex == 3) {
                    ivCommnuityHeadLevel.setImageResource(R.mipmap.lv3);
                } else if (levelindex == 4) {
                    ivCommnuityHeadLevel.setImageResource(R.mipmap.lv4);
                } else if (levelindex == 5) {
                    ivCommnuityHeadLevel.setImageResource(R.mipmap.lv5);
                } else if (levelindex == 6) {
                    ivCommnuityHeadLevel.setImageResource(R.mipmap.lv6);
                } else if (levelindex == 7) {
                    ivCommnuityHeadLevel.setImageResource(R.mipmap.lv7);
                } else if (levelindex == 8) {
                    ivCommnuityHeadLevel.setImageResource(R.mipmap.lv8);
                } else if (levelindex == 9) {
                    ivCommnuityHeadLevel.setImageResource(R.mipmap.lv9);
                } else if (levelindex == 10) {
                    ivCommnuityHeadLevel.setImageResource(R.mipmap.lv10);
                } else if (levelindex == 11) {
                    ivCommnuityHeadLevel.setImageResource(R.mipmap.lv11);
                } else if (levelindex == 12) {
                    ivCommnuityHeadLevel.setImageResource(R.mipmap.lv12);
                } else if (levelindex == 13) {
                    ivCommnuityHeadLevel.setImageResource(R.mipmap.lv13);
                } else if (levelindex == 14) {
                    ivCommnuityHeadLevel.setImageResource(R.mipmap.lv14);
                } else if (levelindex == 15) {
                    ivCommnuityHeadLevel.setImageResource(R.mipmap.lv15);
                } else if (levelindex == 16) {
                    ivCommnuityHeadLevel.setImageResource(R.mipmap.lv16);
                } else if (levelindex == 17) {
                    ivCommnuityHeadLevel.setImageResource(R.mipmap.lv17);
                } else if (levelindex == 18) {
                    ivCommnuityHeadLevel.setImageResource(R.mipmap.lv18);
                } else {
                    ivCommnuityHeadLevel.setImageResource(0);
                }
                tvCommnuityHeadName.setText(communityEntity.getAuthor());
                tvCommnuityHeadTime.setText(communityEntity.getDateline());
                // Follow states 1 and 3 both get the followed styling; every other value,
                // including 2 written back by followPost, gets the green follow styling.
                if (communityEntity.getIsfollow() == 1 || communityEntity.getIsfollow() == 3) {
                    tvCommnuityHeadFollow.setBackgroundResource(R.drawable.bg_oval_f5_30);
                    tvCommnuityHeadFollow.setText("已关注");
                    tvCommnuityHeadFollow.setTextColor(context.getResources().getColor(R.color.c99_46));
                } else {
                    tvCommnuityHeadFollow.setBackgroundResource(R.drawable.bg_oval_green_30);
                    tvCommnuityHeadFollow.setText("关注");
                    tvCommnuityHeadFollow.setTextColor(context.getResources().getColor(R.color.word_white));
                }
                tvCommnuityHeadBlock.setText(communityEntity.getForumname());
                tvCommnuityHeadTitle.setText(communityEntity.getSubject());
                // A null or empty message hides the body; otherwise mentions are formatted first
                // and NoUnderlineSpan is applied afterward with the system color.
                if (communityEntity.getMessage() == null || communityEntity.getMessage().isEmpty()) {
                    tvCommnuityHeadCon.setVisibility(View.GONE);
                } else {
                    tvCommnuityHeadCon.setVisibility(View.VISIBLE);
                    List<MentionEntity> metion = communityEntity.getMetion();
                    AtFormat.getTopicContent(communityEntity.getMessage(), tvCommnuityHeadCon, metion);
                    NoUnderlineSpan.setSpan(tvCommnuityHeadCon, R.color.system_color);
                }
                // Only when attachment equals "1" is the video player shown and set up; otherwise
                // it is hidden so a recycled header does not keep an old video.
                if ("1".equals(communityEntity.getAttachment())) {
                    sjpCommnuityHeadVideo.setVisibility(View.VISIBLE);
                    LinkedHashMap linkedHashMap = new LinkedHashMap<>();
                    sjpCommnuityHeadVideo.setAllControlsVisiblity(View.GONE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
                    linkedHashMap.clear();
                    // One quality entry is registered under a single label, with the video URL
                    // passed through the proxy from MyApplication.getProxy.
                    linkedHashMap.put("高清", MyApplication.getProxy(context).getProxyUrl(communityEntity.getVideourl()));
                    JZDataSource jzDataSource = new JZDataSource(linkedHashMap, "");
                    // The source loops, and one fixed header pair is added to its header map
                    // before setUp.
                    jzDataSource.looping = true;
                    Map<String, String> map = jzDataSource.headerMap;
                    map.put("key", "value");
                    sjpCommnuityHeadVideo.setUp(jzDataSource, 0);
                    // Expects getImg() to hold at least one entry whenever attachment is "1"; its
                    // first attachment is the thumbnail, loaded only if non-empty.
                    String attachment = communityEntity.getImg().get(0).getAttachment();
                    if (attachment != null && !attachment.isEmpty()) {
                        GlideUtil.displayCenterCrop(context, 0, sjpCommnuityHeadVideo.thumbImageView, communityEntity.getImg().get(0).getAttachment(), 0);
                    }
                    // Playback starts automatically only when NetworkUtil.isYiDong returns true;
                    // otherwise the player waits with its thumbnail.
                    if (NetworkUtil.isYiDong(context)) {
                        sjpCommnuityHeadVideo.startVideo();
                    }
                    // Taps on the video surface or the thumbnail open VideoPlayActivity with the
                    // unproxied video URL as "data" and the thumbnail URL as "data2".
                    sjpCommnuityHeadVideo.textureViewContainer.setOnClickListener(view -> {
                        Intent intent = new Intent(context, VideoPlayActivity.class);
                        intent.putExtra("data", communityEntity.getVideourl());
                        intent.putExtra("data2", attachment);
                        context.startActivity(intent);
                    });
                    sjpCommnuityHeadVideo.thumbImageView.setOnClickListener(view -> {
                        Intent intent = new Intent(context, VideoPlayActivity.class);
                        intent.putExtra("data", communityEntity.getVideourl());
                        intent.putExtra("data2", attachment);
                        context.startActivity(intent);
                    });
                } else {
                    sjpCommnuityHeadVideo.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setOnShowImgsListener(ShowImgsListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the image-block position minus one, as computed in ImgHolder.
     */
    public interface ShowImgsListener {
        void onShowImgsListener(int position);
    }

    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Shared by the header's name, avatar, block label and the split row's order label; the host
     * tells them apart by the clicked view.
     */
    public interface ClickListener {
        void onItemClick(View view);
    }

    // 点赞/取消点赞接口
    public interface CommunityPraiseListener {
        /**
         * The host receives the row's animation view so it can play the praise or cancel animation
         * after handling the position.
         */
        void onPraiseListener(LottieAnimationView lottieAnimationView, int position);
    }

    // 评论/弹出输入框的接口
    public interface CommunityReplyListener {
        /**
         * Called only after the login and Global checks in the comment row have passed.
         */
        void onReplyListener(View view, int position);
    }

    // 删除某条评论的接口
    public interface CommunityDelListener {
        /**
         * Called with the position captured when the row was bound, only when the delete control
         * is visible.
         */
        void onDelListener(View view, int position);
    }

    // 查看回复列表的接口
    public interface AnswerShowListener {
        /**
         * Called only for comments whose reply count is neither null, empty nor "0".
         */
        void onAnswerShowListener(int position);
    }

    // 查看更多的弹窗
    public interface ShowDialogListener {
        /**
         * Receives every image URL of the tapped comment plus the tapped index.
         */
        void setOnShowDialogListener(ArrayList<String> imgs, int position);
    }

    // 关注
    private void followPost(CommunityDetailItemEntity communityEntity, TextView tvCommnuityHeadFollow, int position) {
        // Following oneself is refused with a toast before any loading dialog or request.
        // Otherwise the dialog shows, the request runs, and the result restyles the button and
        // updates the entity so later binds agree with it.
        if (UserUtil.getUserID().equals(communityEntity.getAuthorid())) {
            ToastUtil.showMessage(context, "不能太自恋哦");
            return;
        }
        LoadingUtil.startLoading(loadingDialog);
        // The body is a JSON object with the viewer's id as uid and the author's id as fid; the
        // same JSON string goes to Global.getHeaders and as the request body.
        Map<String, String> param = new HashMap<>();
        param.put("uid", UserUtil.getUserID());
        param.put("fid", communityEntity.getAuthorid());
        String json = new Gson().toJson(param);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(@NonNull ResultEntity resultEntity) {
                LoadingUtil.stopLoading(loadingDialog);
                // Status 1 marks the entity followed (1), status 2 marks it not followed (2) and
                // also rebinds the row, status 0 shows a retry toast; any other status only hides
                // the dialog.
                if (resultEntity.getStatus() == 1) {
                    communityEntity.setIsfollow(1);
                    tvCommnuityHeadFollow.setText("已关注");
                    tvCommnuityHeadFollow.setBackgroundResource(R.drawable.bg_oval_f5_30);
                    tvCommnuityHeadFollow.setTextColor(context.getResources().getColor(R.color.c99_46));
                } else if (resultEntity.getStatus() == 2) {
                    communityEntity.setIsfollow(2);
                    tvCommnuityHeadFollow.setText("关注");
                    tvCommnuityHeadFollow.setBackgroundResource(R.drawable.bg_oval_green_30);
                    tvCommnuityHeadFollow.setTextColor(context.getResources().getColor(R.color.word_white));
                    CommunityDetailAdapter.this.notifyItemChanged(position);
                } else if (resultEntity.getStatus() == 0) {
                    ToastUtil.showMessage(context, "请重试");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failed request only hides the dialog; the button and entity keep their
                // previous state.
                LoadingUtil.stopLoading(loadingDialog);
            }

            @Override
            public void onComplete() {
            }
        }, widgetDataSource.getNetworkService().followFriend(Global.getHeaders(json), json));
    }

    /**
     * Holder for the split row; binding only wires the order label's click.
     */
    class SplitHolder extends RecyclerView.ViewHolder {

        private final TextView tvCommnuityHeadOrder;

        public SplitHolder(View itemView) {
            super(itemView);
            tvCommnuityHeadOrder = itemView.findViewById(R.id.tv_commnuity_head_order);
        }

        public void bindData(CommunityDetailItemEntity communityEntity, int position) {
            RequestOptions options = new RequestOptions();
            options.dontAnimate();
            // The order label reports to the shared clickListener with itself as the view.
            tvCommnuityHeadOrder.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onItemClick(view);
                }
            });
        }
    }

    /**
     * Without filter words no dislike callback is registered. The context is cast to Activity
     * here, so the adapter must be built with an Activity for advert rows to bind. Choosing a
     * dislike option clears the shared ad and rebinds every row, so all advert slots hide.
     */
    private void bindDislike(TTNativeExpressAd ad) {
        List<FilterWord> filterWords = ad.getFilterWords();
        if (filterWords == null || filterWords.isEmpty()) {
            return;
        }
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {

            @Override
            public void onSelected(int i, String s) {
                adTmp = null;
                notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    /**
     * Currently the only advert binding step is registering the dislike callback.
     */
    private void bindAdvertData(TTNativeExpressAd ad) {
        //dislike设置
        bindDislike(ad);
    }

    /**
     * Only stores the ad; rows show it after the caller notifies the adapter and advert rows
     * rebind.
     */
    public void setAdTmp(TTNativeExpressAd adTmp) {
        this.adTmp = adTmp;
    }
}
