/*
 * Adapter for a list of the user's community posts. Each row shows the text, forum label, like and
 * reply counts, up to three thumbnails and a like animation. Tapping a row sets
 * Global.COMMUNITY_SEND_TYPE from the adapter's type and opens a reward or a normal post detail by
 * tid. The share icon fetches share data and opens a DialogShare. A like changes the item's count
 * and status in place, plays the animation and rebinds the row after the animation's duration. All
 * requests go through the WidgetDataSource passed to the constructor.
 */
package com.ixnemex.huabaike.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.community.entity.CommunityShareEntity;
import com.ixnemex.huabaike.community.reward.RewardDetailActivity;
import com.ixnemex.huabaike.entity.ResultEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.IntegralEntity;
import com.ixnemex.huabaike.mine.entity.MomentsTimeItemEntity;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.DialogShare;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCommunityItemAdapter extends RBaseAdapter<MomentsTimeItemEntity> {


    private WidgetDataSource widgetDataSource;
    /**
     * Maps to the global send type on row tap: 0 (the default) gives 5 and 1 gives 7, while any
     * other value leaves the global as it was.
     */
    private int type = 0;

    public MyCommunityItemAdapter(Context context, int layoutId, WidgetDataSource widgetDataSource) {
        super(context, layoutId);
        this.widgetDataSource = widgetDataSource;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final MomentsTimeItemEntity item, final int position, int itemType) {
        // The cast relies on the base adapter having created a MyViewHolder for this row.
        final MyViewHolder holders = (MyViewHolder) holder;
        TextView tvContent = holders.getView(R.id.tv_item_mycommunity_con);
        ImageView ivImg1 = holders.getWeakReferenceView(R.id.iv_item_mycommunity_pic1);
        ImageView ivVideo = holders.getView(R.id.iv_item_mycommunity_video);
        LinearLayout llImg3 = holders.getView(R.id.ll_item_mycommunity_pic3);
        ImageView ivImg3_1 = holders.getWeakReferenceView(R.id.iv_item_mycommunity_img1);
        ImageView ivImg3_2 = holders.getWeakReferenceView(R.id.iv_item_mycommunity_img2);
        ImageView ivImg3_3 = holders.getWeakReferenceView(R.id.iv_item_mycommunity_img3);
        TextView tv_type = holders.getView(R.id.tv_item_mycommunity_type);
        LottieAnimationView ivPraise = holders.getView(R.id.iv_item_mycommunity_praise);
        TextViewFont tvPraiseNum = holders.getView(R.id.tv_item_mycommunity_praise_num);
        ImageView ivReply = holders.getView(R.id.iv_item_mycommunity_reply);
        TextViewFont tvReplyNum = holders.getView(R.id.tv_item_mycommunity_reply_num);
        ImageView ivShare = holders.getView(R.id.iv_item_mycommunity_share);
        // Recycled holders can still show views from an earlier post, so all image views are
        // hidden first and the branches below show only what this item needs.
        ivImg1.setVisibility(View.GONE);
        ivVideo.setVisibility(View.GONE);
        llImg3.setVisibility(View.GONE);
        // Rows after the first get new LinearLayout params with a 15dp top margin. The first row
        // keeps its params with the margin set to 0. The cast on its params holds once the row has
        // been bound elsewhere, because LinearLayout.LayoutParams is a MarginLayoutParams.
        if (position != 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DisplayUtil.dp2px(15);
            holders.itemView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams firstParams = (ViewGroup.MarginLayoutParams) holders.itemView.getLayoutParams();
            firstParams.topMargin = 0;
            holders.itemView.setLayoutParams(firstParams);
        }
        // One or two images show only the first in the large view, with the video marker when the
        // attachment is "1". Three or more show the first three in the strip; for example, five
        // images show indices 0 to 2. A null or empty list shows none.
        if (item.getImg() != null && item.getImg().size() != 0) {
            List<String> imgList = item.getImg();
            if (imgList.size() <= 2) {
                if ("1".equals(item.getAttachment())) {
                    ivVideo.setVisibility(View.VISIBLE);
                }
                ivImg1.setVisibility(View.VISIBLE);
                setImg(item.getImg().get(0), ivImg1);
            } else if (imgList.size() >= 3) {
                llImg3.setVisibility(View.VISIBLE);
                setImg(item.getImg().get(0), ivImg3_1);
                setImg(item.getImg().get(1), ivImg3_2);
                setImg(item.getImg().get(2), ivImg3_3);
            }
        }
        if (item.getSubject() != null && !item.getSubject().isEmpty()) {
            tvContent.setText(item.getSubject());
        } else {
            // An empty subject is set explicitly so text from a recycled row does not remain.
            tvContent.setText("");
        }
        tv_type.setText(item.getForum());
        tvPraiseNum.setText(item.getLike_count() + "");
        tvReplyNum.setText(item.getReplies());
        // A likestatus of "1" marks a liked post, the value praisePost sets after a like, so the
        // cancel animation is loaded and the next playback shows the unlike. Progress 0 resets the
        // frame in both cases.
        if ("1".equals(item.getLikestatus())) {
            ivPraise.setAnimation("praise_cancle.json");
            ivPraise.setProgress(0);
        } else {
            ivPraise.setAnimation("praise.json");
            ivPraise.setProgress(0);
        }
        // Listeners are set again on every bind so they capture this row's item and position, not
        // those of an earlier post.
        holders.itemView.setOnClickListener(view -> {
            if (type == 0) {
                Global.COMMUNITY_SEND_TYPE = 5;
            } else if (type == 1) {
                Global.COMMUNITY_SEND_TYPE = 7;
            }
            if (item.getIsreward() != null && "1".equals(item.getIsreward())) {
                //跳转悬赏详情
                Intent intent = new Intent(context, RewardDetailActivity.class);
                // Both detail screens receive the post's tid under the "data" extra; only isreward
                // equal to "1" chooses the reward screen.
                intent.putExtra("data", item.getTid());
                context.startActivity(intent);
            } else {
                //跳转帖子详情
                Intent intent = new Intent(context, CommunityDetailActivity.class);
                intent.putExtra("data", item.getTid());
                context.startActivity(intent);
            }
        });
        ivShare.setOnClickListener(v -> {
            sharePost(item.getTid());
        });
        // Logged-out users get the login dialog instead of a request.
        ivPraise.setOnClickListener(v -> {
            if (UserUtil.getLoginStatus()) {
                praisePost(ivPraise, position, item);
            } else {
                UtilDialog.login(context);
            }
        });
    }

    private void setImg(String imgurl, ImageView imageView) {
        // Each thumbnail is center-cropped with the placeholder shown while it loads.
        GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, imageView, imgurl, 2);
    }

    //分享
    private void sharePost(String tid) {
        // tid is always sent and uid only when logged in. A dialog appears only for a non-null
        // response, and errors are ignored.
        Map<String, Object> paramsRoot = new HashMap<>();
        paramsRoot.put("tid", tid);
        if (UserUtil.getLoginStatus()) {
            paramsRoot.put("uid", UserUtil.getUserID());
        }
        String json = new Gson().toJson(paramsRoot);
        widgetDataSource.execute(new DisposableObserver<CommunityShareEntity>() {
            @Override
            public void onNext(CommunityShareEntity shareEntity) {
                if (shareEntity != null) {
                    // A new DialogShare is created for each successful response, given the post's
                    // tid and share data, and shown.
                    DialogShare dialogShare = new DialogShare(context, 1, R.style.dialog_invite_share, widgetDataSource);
                    dialogShare.setInfo(tid, shareEntity);
                    dialogShare.show();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        }, widgetDataSource.getNetworkService().shareCommunity(Global.getHeaders(json), json));
    }

    //点赞
    private void praisePost(LottieAnimationView ivPraise, int pos, MomentsTimeItemEntity item) {
        // For example, with a like count of 7, status 1 sets it to 8 and likestatus to "1", while
        // status 2 sets it to 6 and likestatus to "2". Any other status changes nothing but still
        // schedules the rebind. Errors are ignored.
        Map<String, Object> paramsRoot = new HashMap<>();
        paramsRoot.put("uid", UserUtil.getUserID());
        paramsRoot.put("tid", item.getTid());
        String json = new Gson().toJson(paramsRoot);
        widgetDataSource.execute(new DisposableObserver<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                int like_count = item.getLike_count();
                if (entity.getStatus() == 1) {
                    IntegralEntity jf_res = entity.getJf_res();
                    // The points toast appears only when the response includes point info with a
                    // non-empty message.
                    if (jf_res != null && !jf_res.getMessage().isEmpty()) {
                        ToastUtil.showMessageBottom(context, jf_res.getName(), jf_res.getJifen());
                    }
                    item.setLike_count(like_count + 1);
                    item.setLikestatus("1");
                    ivPraise.playAnimation();
                } else if (entity.getStatus() == 2) {
                    item.setLike_count(like_count - 1);
                    item.setLikestatus("2");
                    ivPraise.playAnimation();
                }
                // The rebind is delayed by the animation's duration so the new count and opposite
                // animation are loaded after playback ends, since rebinding earlier would reset
                // progress to 0 mid-animation. pos is the position captured when the row was
                // bound.
                new Handler().postDelayed(() -> notifyItemChanged(pos, "123"), ivPraise.getDuration());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        }, widgetDataSource.getNetworkService().praiseCommunity(Global.getHeaders(json), json));
    }
}
