/*
 * Builds the scrolling community feed: a RecyclerView list whose rows are an unread-message strip,
 * a header with a banner carousel and a horizontal recommendation strip, or post cards, chosen by
 * each entity's type. The CommunityEntity list fixes the row count, order and types, while the
 * unread entity, banner entries and recommendations arrive later through setters that refresh only
 * rows 0 and 1. Post cards show the author, level and medal, then a video player, three thumbnails
 * or one picture, plus digest, like and reply state. Taps either start activities with the
 * adapter's context or go to listeners the host registers for item clicks, likes, shares and
 * adverts. When post holders are recycled, their Glide image requests are cleared.
 */
package com.ixnemex.huabaike.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.community.entity.CommunityEntity;
import com.ixnemex.huabaike.community.entity.CommunityImgEntity;
import com.ixnemex.huabaike.community.entity.ForumscrollEntity;
import com.ixnemex.huabaike.community.entity.RecommendEntity;
import com.ixnemex.huabaike.community.reward.BannerViewHolder;
import com.ixnemex.huabaike.community.reward.RewardActivity;
import com.ixnemex.huabaike.community.reward.RewardDetailActivity;
import com.ixnemex.huabaike.entity.UnreadEntity;
import com.ixnemex.huabaike.flower.VideoPlayActivity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.unread.UnreadInfoActivity;
import com.ixnemex.huabaike.utils.DisplayUtil;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.JCVideoPlayerStandard;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holders are typed as the base ViewHolder because three unrelated holder classes share this
 * adapter, and onBindViewHolder picks the branch with instanceof checks.
 */
public class CommunityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to start activities and to load images. The video click handlers cast it to Activity,
     * so any adapter that shows video posts must be built with an Activity.
     */
    private Context context;
    /**
     * The caller's own list, kept without copying, so changes the caller makes appear after it
     * calls a notify method. Rows for the strip and the header are entries in this list too.
     */
    private List<CommunityEntity> items;

    /**
     * Banner entries for the header row. The constructor starts this as an empty list, so the
     * header can bind before any data arrives.
     */
    private List<ForumscrollEntity> forumscrollEntities;
    /**
     * Entries for the horizontal recommendation strip inside the header row. Like the banner list,
     * it starts empty.
     */
    private List<RecommendEntity> recommendEntities;

    /**
     * Refreshes only adapter position 0, so the unread strip has to be the first entry of items
     * for the new count to show.
     */
    public void setUnreadEntity(UnreadEntity entity) {
        unreadEntity = entity;
        notifyItemChanged(0);
    }

    /**
     * Stays null until setUnreadEntity is called. A null value or a zero count hides the strip
     * entirely.
     */
    private UnreadEntity unreadEntity;

    private CommunityInteractListener listListener;

    /**
     * Refreshes only position 1, so the header row has to be the second entry of items. The rebind
     * redraws both the banner and the recommendation strip.
     */
    public void setPagerData(List<ForumscrollEntity> pagerData) {
        forumscrollEntities = pagerData;
        notifyItemChanged(1);
    }

    /**
     * Uses the same position 1 as setPagerData, because both data sets are drawn by the same
     * header holder.
     */
    public void setRecommendData(List<RecommendEntity> recommendData) {
        recommendEntities = recommendData;
        notifyItemChanged(1);
    }

    /**
     * Both header lists start empty rather than null, so the first header bind finds nothing to
     * show and hides both parts.
     */
    public CommunityListAdapter(Context context, List<CommunityEntity> items) {
        this.items = items;
        this.context = context;
        forumscrollEntities = new ArrayList<>();
        recommendEntities = new ArrayList<>();
    }

    /**
     * The view type is read straight from the entity, so placeholder entities with STICKTYPE or
     * PAGERTYPE decide where the strip and the header appear.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }


    /**
     * Any type other than STICKTYPE or PAGERTYPE gets the post-card layout, including unknown
     * values.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view;
        RecyclerView.ViewHolder vh;
        if (type == CommunityEntity.STICKTYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_stick, parent, false);
            vh = new CommunityStickViewHolder(view);
        } else if (type == CommunityEntity.PAGERTYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pager_reward, parent, false);
            vh = new PagerViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_list, parent, false);
            vh = new CommunityViewHolder(view);
        }
        return vh;
    }

    /**
     * Every bind first resets the views a recycled holder may still show from another row, then
     * applies this row's data. Click listeners are attached again on each bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommunityStickViewHolder) {
            // The strip is hidden when no unread data has been set or when its self count is 0.
            if (unreadEntity == null || unreadEntity.getBbs_self() == 0) {
                ((CommunityStickViewHolder) holder).llAll.setVisibility(View.GONE);
            } else {
                CommunityStickViewHolder vh = (CommunityStickViewHolder) holder;
                vh.llAll.setVisibility(View.VISIBLE);
                // The count is put in front of the fixed suffix, so a count of 3 shows "3条新消息".
                vh.tvCommunityStickNum.setText(unreadEntity.getBbs_self() + "条新消息");
                GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, vh.rivCommunityStickHeadpic, unreadEntity.getBbs_avatar(), -1);
                // The listener reads unreadEntity when it is clicked, not when it is bound, so a
                // later setUnreadEntity changes what the next click sends.
                vh.llAll.setOnClickListener(v -> {
                    Intent intent = new Intent(context, UnreadInfoActivity.class);
                    intent.putExtra("data", unreadEntity.getBbs_self());
                    intent.putExtra("data2", 1);
                    context.startActivity(intent);
                });
            }
        } else if (holder instanceof PagerViewHolder) {
            PagerViewHolder vh = (PagerViewHolder) holder;
            // Both parts are hidden first, so a header with empty lists shows nothing. Each part
            // becomes visible only when its list has entries.
            vh.cbHeadPager.setVisibility(View.GONE);
            vh.rlvHeadCommunityPage.setVisibility(View.GONE);
            // The recommendation adapter is created once per holder, so binding only hands it the
            // current list.
            if (recommendEntities != null && recommendEntities.size() > 0) {
                vh.rlvHeadCommunityPage.setVisibility(View.VISIBLE);
                vh.adapter.setDatas(recommendEntities);
            }
            if (forumscrollEntities != null && forumscrollEntities.size() > 0) {
                vh.cbHeadPager.setVisibility(View.VISIBLE);
                // Automatic turning starts only when there are at least two banner entries. With
                // one entry the banner stays on it, and the 2500 value is the turning interval.
                if (forumscrollEntities.size() > 1) {
                    vh.cbHeadPager.startTurning(2500);
                }
                //设置轮播
                vh.cbHeadPager.setPages(BannerViewHolder::new, forumscrollEntities).setPointViewVisible(true)
                        .setOnItemClickListener(position1 -> {
                            // position1 is the banner page index, so it indexes the same
                            // forumscrollEntities list that was given to setPages.
                            ForumscrollEntity entity = forumscrollEntities.get(position1);
                            String tid = entity.getTid();
                            String isreward = entity.getIsreward();
                            // The advert check comes first, so an entry whose type is "1" goes to
                            // the advert listener even if isreward is also "1". Nothing happens
                            // when no advert listener is set.
                            if ("1".equals(entity.getType())) {
                                if (advertClickListener != null) {
                                    advertClickListener.onAdvertClick(entity.getAdverttype(), entity.getUrl());
                                }
                            } else if ("1".equals(isreward)) {
                                // Only the exact tid strings "0", "1" and "2" open RewardActivity;
                                // any other tid, such as "57", opens RewardDetailActivity. In both
                                // cases the tid is sent as the "data" extra.
                                if ("0".equals(tid) || "1".equals(tid) || "2".equals(tid)) {
                                    Intent intent = new Intent(context, RewardActivity.class);
                                    intent.putExtra("data", tid);
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, RewardDetailActivity.class);
                                    intent.putExtra("data", tid);
                                    context.startActivity(intent);
                                }
                            } else {
                                // Entries that are neither adverts nor rewards open the post
                                // detail screen for their tid.
                                Intent intent = new Intent(context, CommunityDetailActivity.class);
                                intent.putExtra("data", tid);
                                context.startActivity(intent);
                            }
                        }).setManualPageable(true);
            }
        } else if (holder instanceof CommunityViewHolder) {
            CommunityViewHolder communityViewHolder = (CommunityViewHolder) holder;
            final CommunityEntity item = items.get(position);
            // The current time is added to the avatar URL as a query string, so the request string
            // changes on every bind and no image cached under an earlier string is reused.
            GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, communityViewHolder.targetAvatar,
                    item.getAvatar() + "?" + System.currentTimeMillis(), -1);
            communityViewHolder.targetAvatar.setOnClickListener(v -> {
                Intent intent = new Intent(context, MomentsActivity.class);
                intent.putExtra("data", item.getAuthorid());
                context.startActivity(intent);
            });
            //精选
            if (item.getIshot() == 1) {
                communityViewHolder.ivItemCommunitySel.setVisibility(View.VISIBLE);
            } else {
                communityViewHolder.ivItemCommunitySel.setVisibility(View.GONE);
            }
            //名称
            communityViewHolder.tvItemCommunityName.setText(item.getAuthor());
            //时间
            communityViewHolder.tvItemCommunityTime.setText(item.getDateline());
            //内容
            if (item.isRead()) {
                communityViewHolder.tvItemCommunityDes.setTextColor(context.getResources().getColor(R.color.c99_46));
            } else {
                communityViewHolder.tvItemCommunityDes.setTextColor(context.getResources().getColor(R.color.samll_word_black));
            }
            communityViewHolder.tvItemCommunityDes.setText(item.getSubject());
            //类型
            communityViewHolder.tvItemCommunityType.setText(item.getForum());
            //地址
            if (item.getShengname() == null || item.getShiname() == null) {
                communityViewHolder.tvItemCommunityAddress.setVisibility(View.GONE);
            } else {
                communityViewHolder.tvItemCommunityAddress.setVisibility(View.VISIBLE);
                communityViewHolder.tvItemCommunityAddress.setText(item.getShengname() + "  " + item.getShiname());
            }
            //等级
            int levelindex = item.getLevelindex();
            if (levelindex == 1) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv1);
            } else if (levelindex == 2) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv2);
            } else if (levelindex == 3) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv3);
            } else if (levelindex == 4) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv4);
            } else if (levelindex == 5) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv5);
            } else if (levelindex == 6) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv6);
            } else if (levelindex == 7) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv7);
            } else if (levelindex == 8) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv8);
            } else if (levelindex == 9) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv9);
            } else if (levelindex == 10) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv10);
            } else if (levelindex == 11) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv11);
            } else if (levelindex == 12) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv12);
            } else if (levelindex == 13) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv13);
            } else if (levelindex == 14) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv14);
            } else if (levelindex == 15) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv15);
            } else if (levelindex == 16) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv16);
            } else if (levelindex == 17) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv17);
            } else if (levelindex == 18) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv18);
            } else {
                // Resource id 0 clears the image, so a level outside 1 to 18 leaves no stale icon
                // from a recycled row.
                communityViewHolder.ivItemCommunityLevel.setImageResource(0);
            }
            // 管理勋章
            Global.medalShow(item.getIsadmin(), item.getDaren(),
                    item.getMedalindex(), item.getGroupid(), communityViewHolder.ivItemCommunityRank);
            //点击事件
            communityViewHolder.itemView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            });
            //先隐藏所有
            communityViewHolder.llThreeImg.setVisibility(View.GONE);
            communityViewHolder.rlItemCommunityOnly.setVisibility(View.GONE);
            communityViewHolder.target.setVisibility(View.GONE);
            communityViewHolder.tvItemCommunityImgNum.setVisibility(View.GONE);
            //附件
            if ("1".equals(item.getAttachment())) {
                communityViewHolder.llThreeImg.setVisibility(View.GONE);
                communityViewHolder.rlItemCommunityOnly.setVisibility(View.VISIBLE);
                communityViewHolder.targetJZ.setVisibility(View.VISIBLE);
                communityViewHolder.target.setVisibility(View.GONE);
                communityViewHolder.tvItemCommunityImgNum.setVisibility(View.GONE);
                communityViewHolder.targetJZ.setAllControlsVisiblity(View.GONE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
                // The holder's map is reused as the player's URL map. It is cleared first so the
                // previous post's URL never stays in it, and nothing is set up when the post has
                // no video URL.
                if (communityViewHolder.map != null) {
                    communityViewHolder.map.clear();
                    if (item.getVideourl() != null) {
                        // The inline player plays the URL returned by the application's proxy,
                        // while the click handlers below pass the unproxied video URL to
                        // VideoPlayActivity.
                        String proxyUrl = MyApplication.getProxy(context).getProxyUrl(item.getVideourl());
                        communityViewHolder.map.put("高清", proxyUrl);
                        JZDataSource jzDataSource = new JZDataSource(communityViewHolder.map, "");
                        // The data source loops, so the inline video starts again when it reaches
                        // the end.
                        jzDataSource.looping = true;
                        jzDataSource.headerMap.put("key", "value");
                        communityViewHolder.targetJZ.setUp(jzDataSource, 0);
                        String imgthumb = "";
                        // The first image's attachment is used as the video thumbnail. With no
                        // images, imgthumb stays empty, no thumbnail is loaded and an empty string
                        // is passed as "data2".
                        if (item.getImg().size() > 0) {
                            imgthumb = item.getImg().get(0).getAttachment();
                        }
                        if (imgthumb != null && !imgthumb.isEmpty()) {
                            GlideUtil.displayCenterCrop(context, 0, communityViewHolder.targetJZ.thumbImageView, item.getImg().get(0).getAttachment(), 0);
                        }
                        final String finalImgthumb = imgthumb;
                        // Tapping either the video surface or the thumbnail opens
                        // VideoPlayActivity with the same two extras and a fade transition.
                        communityViewHolder.targetJZ.textureViewContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, VideoPlayActivity.class);
                                intent.putExtra("data", item.getVideourl());
                                intent.putExtra("data2", finalImgthumb);
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        });
                        communityViewHolder.targetJZ.thumbImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, VideoPlayActivity.class);
                                intent.putExtra("data", item.getVideourl());
                                intent.putExtra("data2", finalImgthumb);
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        });
                    }
                }
            } else {
                // Pictures are shown only when the post's image count is above zero. Which layout
                // is used then depends on how many image entries the list actually holds.
                if (item.getImgcount() > 0) {
                    List img = item.getImg();
                    //三张图
                    if (img.size() >= 3) {
                        communityViewHolder.rlItemCommunityOnly.setVisibility(View.GONE);
                        communityViewHolder.target.setVisibility(View.GONE);
                        communityViewHolder.llThreeImg.setVisibility(View.VISIBLE);
                        setImages(((CommunityImgEntity) img.get(0)).getAttachment_thumb(), communityViewHolder.target1);
                        setImages(((CommunityImgEntity) img.get(1)).getAttachment_thumb(), communityViewHolder.target2);
                        setImages(((CommunityImgEntity) img.get(2)).getAttachment_thumb(), communityViewHolder.target3);
                        // The count badge shows the image count, not the list size. For example an
                        // image count of 5 with three entries shows "5".
                        if (item.getImgcount() >= 3) {
                            communityViewHolder.tvItemCommunityImgNum.setVisibility(View.VISIBLE);
                            communityViewHolder.tvItemCommunityImgNum.setText(item.getImgcount() + "");
                        }
                    } else {
                        // With one or two entries, only the first thumbnail is shown, in the
                        // single-picture view.
                        communityViewHolder.llThreeImg.setVisibility(View.GONE);
                        communityViewHolder.rlItemCommunityOnly.setVisibility(View.GONE);
                        communityViewHolder.target.setVisibility(View.VISIBLE);
                        communityViewHolder.tvItemCommunityImgNum.setVisibility(View.GONE);
                        // An image count above zero with a null or empty list hides the single
                        // view, so no empty frame is left.
                        if (img != null && img.size() != 0) {
                            setImages(((CommunityImgEntity) img.get(0)).getAttachment_thumb(), communityViewHolder.target);
                        } else {
                            communityViewHolder.target.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Posts with no images hide every media view, including the video player.
                    communityViewHolder.llThreeImg.setVisibility(View.GONE);
                    communityViewHolder.targetJZ.setVisibility(View.GONE);
                    communityViewHolder.rlItemCommunityOnly.setVisibility(View.GONE);
                    communityViewHolder.target.setVisibility(View.GONE);
                }
            }
            //精华
            if ("1".equals(item.getDigest())) {
                communityViewHolder.tvItemCommunityAddJ.setVisibility(View.VISIBLE);
            } else {
                communityViewHolder.tvItemCommunityAddJ.setVisibility(View.GONE);
            }
            //赞
            if ("1".equals(item.getLikestatus())) {
                communityViewHolder.ivItemCommunityPraise.setAnimation("praise_cancle.json");
                communityViewHolder.ivItemCommunityPraise.setProgress(0);
            } else {
                communityViewHolder.ivItemCommunityPraise.setAnimation("praise.json");
                communityViewHolder.ivItemCommunityPraise.setProgress(0);
            }
            // The tapped animation view and the bind-time position are passed to the host, which
            // handles the like request and the playback.
            communityViewHolder.ivItemCommunityPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listListener != null) {
                        listListener.onPraiseClickListener((LottieAnimationView) v, position);
                    }
                }
            });
            // Counts above zero are shown as numbers. A count of zero or less shows "0" without
            // changing the view's visibility.
            if (item.getLike_count() > 0) {
                communityViewHolder.tvItemCommunityPraiseNum.setVisibility(View.VISIBLE);
                communityViewHolder.tvItemCommunityPraiseNum.setText(item.getLike_count() + "");
            } else {
                communityViewHolder.tvItemCommunityPraiseNum.setText("0");
            }
            if (item.getReplies() > 0) {
                communityViewHolder.tvItemCommunityReplyNum.setVisibility(View.VISIBLE);
                communityViewHolder.tvItemCommunityReplyNum.setText(item.getReplies() + "");
            } else {
                communityViewHolder.tvItemCommunityReplyNum.setText("0");
            }
            // Sharing is left entirely to the host listener, which gets the bind-time position.
            // Without a listener the tap does nothing.
            communityViewHolder.ivItemCommunityShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listListener != null) {
                        listListener.onShareClickListener(position);
                    }
                }
            });
        }
    }

    /**
     * Holds the post-card views. All views are looked up once in the constructor, and the map is
     * reused as the video URL map on each bind.
     */
    class CommunityViewHolder extends RecyclerView.ViewHolder {
        /**
         * The map is created with the holder and cleared before each video bind, so it holds at
         * most the current post's single quality entry.
         */
        LinkedHashMap map = new LinkedHashMap();
        //头像
        ImageView civItemCommunityAvatar;
        //勋章
        ImageView ivItemCommunityRank;
        //名称
        TextView tvItemCommunityName;
        //等级
        ImageView ivItemCommunityLevel;
        //地址
        TextView tvItemCommunityAddress;
        //时间
        TextView tvItemCommunityTime;
        //内容
        TextView tvItemCommunityDes;
        //视频
        RelativeLayout rlItemCommunityOnly;
        //jc播放器
        JCVideoPlayerStandard sjpItemIommunityOnly;
        ImageView ivItemCommunityPic1;
        //三张图
        ImageView ivItemCommunityImg1;
        ImageView ivItemCommunityImg2;
        ImageView ivItemCommunityImg3;

        //精华
        TextView tvItemCommunityAddJ;
        //标签
        TextView tvItemCommunityType;
        //精选
        ImageView ivItemCommunitySel;
        //赞
        LottieAnimationView ivItemCommunityPraise;
        //赞数量
        TextViewFont tvItemCommunityPraiseNum;
        //评论
        ImageView ivItemCommunityReply;
        //评论数量
        TextViewFont tvItemCommunityReplyNum;
        //分享
        ImageView ivItemCommunityShare;
        //图片数量
        TextView tvItemCommunityImgNum;
        //三图布局
        LinearLayout llThreeImg;

        /**
         * These fields are the views that binding and recycling actually use. Each one refers to
         * the same view found above under the longer name.
         */
        ImageView targetAvatar;

        ImageView target;
        ImageView target1;
        ImageView target2;
        ImageView target3;

        JCVideoPlayerStandard targetJZ;

        public CommunityViewHolder(View view) {
            super(view);
            civItemCommunityAvatar = view.findViewById(R.id.civ_item_community_avatar);
            ivItemCommunityRank = view.findViewById(R.id.iv_item_community_rank);
            tvItemCommunityName = view.findViewById(R.id.tv_item_community_name);
            ivItemCommunityLevel = view.findViewById(R.id.iv_item_community_level);
            tvItemCommunityAddress = view.findViewById(R.id.tv_item_community_address);
            tvItemCommunityTime = view.findViewById(R.id.tv_item_community_time);
            tvItemCommunityDes = view.findViewById(R.id.tv_item_community_des);
            rlItemCommunityOnly = view.findViewById(R.id.rl_item_community_only);
            sjpItemIommunityOnly = view.findViewById(R.id.sjp_item_community_only);
            ivItemCommunityPic1 = view.findViewById(R.id.iv_item_community_pic1);
            ivItemCommunityImg1 = view.findViewById(R.id.iv_item_community_img1);
            ivItemCommunityImg2 = view.findViewById(R.id.iv_item_community_img2);
            ivItemCommunityImg3 = view.findViewById(R.id.iv_item_community_img3);
            tvItemCommunityAddJ = view.findViewById(R.id.tv_item_community_addJ);
            tvItemCommunityType = view.findViewById(R.id.tv_item_community_type);
            ivItemCommunitySel = view.findViewById(R.id.iv_item_community_sel);
            ivItemCommunityPraise = view.findViewById(R.id.iv_item_community_praise);
            tvItemCommunityPraiseNum = view.findViewById(R.id.tv_item_community_praise_num);
            ivItemCommunityReply = view.findViewById(R.id.iv_item_community_reply);
            tvItemCommunityReplyNum = view.findViewById(R.id.tv_item_community_reply_num);
            ivItemCommunityShare = view.findViewById(R.id.iv_item_community_share);
            tvItemCommunityImgNum = view.findViewById(R.id.tv_item_community_img_num);
            llThreeImg = view.findViewById(R.id.ll_three_img);
            // The views are still held by the fields above, so get() returns those same views and
            // each target field points at one of them.
            targetAvatar = new WeakReference<>(civItemCommunityAvatar).get();

            target = new WeakReference<>(ivItemCommunityPic1).get();
            target1 = new WeakReference<>(ivItemCommunityImg1).get();
            target2 = new WeakReference<>(ivItemCommunityImg2).get();
            target3 = new WeakReference<>(ivItemCommunityImg3).get();
            targetJZ = new WeakReference<>(sjpItemIommunityOnly).get();
        }
    }

    /**
     * Holds the unread-message strip. llAll is the whole clickable strip, and it is hidden when
     * there is nothing unread.
     */
    class CommunityStickViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llAll;
        ImageView rivCommunityStickHeadpic;
        TextView tvCommunityStickNum;


        public CommunityStickViewHolder(View view) {
            super(view);
            llAll = view.findViewById(R.id.ll_all);
            rivCommunityStickHeadpic = view.findViewById(R.id.riv_community_stick_headpic);
            tvCommunityStickNum = view.findViewById(R.id.tv_community_stick_num);
        }
    }


    /**
     * Every post thumbnail is loaded through here, with the placeholder image shown while it
     * loads.
     */
    private void setImages(String imageUrl, ImageView imageView) {
        GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, imageView, imageUrl, 3);
    }

    /**
     * Clearing the Glide requests on the picture views stops a load started for an earlier row
     * from finishing into a view that now shows another post.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null && holder instanceof CommunityViewHolder) {
            CommunityViewHolder communityViewHolder = (CommunityViewHolder) holder;
            if (communityViewHolder.target != null)
                Glide.with(context).clear(communityViewHolder.target);
            // The three thumbnails are cleared together only when all three views are present. The
            // video thumbnail and the avatar are not cleared here.
            if (communityViewHolder.target1 != null &&
                    communityViewHolder.target2 != null &&
                    communityViewHolder.target3 != null) {
                Glide.with(context).clear(communityViewHolder.target1);
                Glide.with(context).clear(communityViewHolder.target2);
                Glide.with(context).clear(communityViewHolder.target3);
            }
        }
    }

    /**
     * The count includes the strip and header entries, because they are ordinary entries of items.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives taps on banner entries whose type is "1", with their advert type and URL. When it
     * is null those taps are ignored.
     */
    private AdvertClickListener advertClickListener;

    /**
     * Registers the host callbacks for likes and shares, which are read on each click, so the
     * listener can be set or replaced after binding.
     */
    public void setInteractListener(CommunityInteractListener listener) {
        this.listListener = listener;
    }

    /**
     * Callbacks for actions on post cards. The itemId arguments are the adapter positions captured
     * when the card was bound.
     */
    public interface CommunityInteractListener {
        void onPraiseClickListener(LottieAnimationView imgView, int itemId);

        void onShareClickListener(int itemId);

        void onCommentClickListener(int itemId);
    }

    /**
     * Receives a tap on a whole post card, with the view and its adapter position at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holds the header row: the banner carousel above a horizontal strip of recommendations. Its
     * banner size and inner list are set up once, when the holder is created.
     */
    protected class PagerViewHolder extends RecyclerView.ViewHolder {

        private ConvenientBanner cbHeadPager;
        private RecyclerView rlvHeadCommunityPage;
        private RecommendAdapter adapter;

        public PagerViewHolder(View itemView) {
            super(itemView);
            cbHeadPager = itemView.findViewById(R.id.cb_head_community_pager);
            rlvHeadCommunityPage = itemView.findViewById(R.id.rlv_head_community_page);
            //计算banner高度
            int screenWidth = DisplayUtil.getScreenWidth();
            // Integer division happens before the multiplication. For a 1080 pixel wide screen,
            // 1080 / 69 = 15 and 15 * 19 = 285, so the banner is 285 pixels high and as wide as
            // the screen.
            int height = screenWidth / 69 * 19;
            ViewGroup.LayoutParams vlp = cbHeadPager.getLayoutParams();
            vlp.height = height;
            vlp.width = screenWidth;
            cbHeadPager.setLayoutParams(vlp);
            // The recommendation list scrolls sideways. Its adapter is built once per holder, so
            // binds only swap its data.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rlvHeadCommunityPage.setLayoutManager(manager);
            adapter = new RecommendAdapter(context, R.layout.item_community_recommend);
            rlvHeadCommunityPage.setAdapter(adapter);
        }
    }

    /**
     * Set by the host and read at click time by each post card's click handler. When it is null,
     * card taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    /**
     * Callback for advert banner entries, given the entry's advert type and URL as strings.
     */
    public interface AdvertClickListener {
        void  onAdvertClick(String advertType,String url);
    }

    /**
     * Can be set at any time, because the banner click handler reads this field when a page is
     * tapped.
     */
    public void setAdvertClickListener(AdvertClickListener listener) {
        this.advertClickListener = listener;
    }
}
