/*
 * Shows a list of collected community posts, each row with an author header, level and medal
 * badges, a video player or up to three thumbnails, and like, reply and share controls.
 * onBindViewHolder rebuilds every part of a reused row from one CommunityEntity and routes taps to
 * detail screens or to a CommunityInteractListener set by the host. A batch-delete edit mode is
 * driven by the host calling setEdit and initCheckBox, then refreshing the list; a position-keyed
 * checkStatus map then records which rows are ticked, through row taps, checkboxes or
 * selectAllItem. getSelectItems reads that map back as the list of ticked positions.
 */
package com.ixnemex.huabaike.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.huabaike.community.entity.CommunityEntity;
import com.ixnemex.huabaike.community.entity.CommunityImgEntity;
import com.ixnemex.huabaike.community.reward.RewardDetailActivity;
import com.ixnemex.huabaike.flower.VideoPlayActivity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.JCVideoPlayerStandard;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectionTieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for Glide loads and to start activities; the video click handlers cast it to Activity,
     * so it must be an Activity context.
     */
    private Context context;
    /**
     * Held by reference, so getItemCount and binding always reflect the caller's current list
     * contents.
     */
    private List<CommunityEntity> items;

    public CollectionTieAdapter(Context context, List<CommunityEntity> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Returns the live map itself, so changes the caller makes to it are seen by later binds.
     */
    public Map<Integer, Boolean> getCheckStatus() {
        return checkStatus;
    }

    /**
     * Read at bind time and inside the row click handler, so after changing it the host must
     * refresh the list for checkbox visibility and click behaviour to follow.
     */
    private boolean isEdit = false;       //是否进入编辑状态
    /**
     * Keys are adapter positions, not post ids, so after rows are removed or reordered the map
     * must be rebuilt with initCheckBox or ticks land on the wrong rows.
     */
    private Map<Integer, Boolean> checkStatus = new HashMap<>();
    //给Adapter设置当前列表的编辑状态，以决定是否现实checkbox

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Must run with at least the item count before rows bind, because binding and setSelectItem
     * unbox checkStatus.get(position) and a missing key throws. Clearing first drops keys left
     * from a longer earlier list.
     */
    public void initCheckBox(int size) {
        checkStatus.clear();
        for (int i = 0; i < size; i++) {
            checkStatus.put(i, false);
        }
    }

    /**
     * Writes keys 0 to size-1 only; for example size 3 with isSelAll true gives {0=true, 1=true,
     * 2=true}, and any larger keys keep their old values. One full refresh then redraws every
     * checkbox.
     */
    public void selectAllItem(int size, boolean isSelAll) {
        if (isSelAll) {
            for (int i = 0; i < size; i++) {
                checkStatus.put(i, true);
            }
        } else {
            for (int i = 0; i < size; i++) {
                checkStatus.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * @param position 批量删除用：处理列表数据
     */
    public void setSelectItem(int position) {
        // Requires an entry for position, as the Boolean is unboxed here; the single-item refresh
        // rebinds that row so its checkbox shows the new state.
        if (checkStatus.get(position)) {
            checkStatus.put(position, false);
        } else {
            checkStatus.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Order follows HashMap key iteration, which is not promised to be ascending, so a caller
     * deleting by index should sort or delete from the highest position down.
     */
    public List<Integer> getSelectItems() {
        List<Integer> items = new ArrayList<>();
        Set<Integer> keys = checkStatus.keySet();
        for (int key : keys) {
            if (checkStatus.get(key)) {
                items.add(key);
            }
        }
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // A single row layout serves every position, so viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_colletion_community, parent, false);
        return new CommunityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only CommunityViewHolder is ever created, so this check always passes here.
        if (holder instanceof CommunityViewHolder) {
            final CommunityEntity item = items.get(position);
            // Circle-cropped avatar with the default head picture shown while loading and on
            // failure.
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate()
                    .placeholder(R.mipmap.head_pic)
                    .error(R.mipmap.head_pic);

            // Appending the current time makes each bind request a different URL, so Glide's cache
            // key never matches and the avatar is fetched again on every bind.
            Glide.with(context).load(item.getAvatar()+"?"+System.currentTimeMillis()).apply(options).into(((CommunityViewHolder) holder).targetAvatar);
            CommunityViewHolder communityViewHolder = (CommunityViewHolder) holder;
            communityViewHolder.targetAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MomentsActivity.class);
                    // The author id is passed under the "data" extra for MomentsActivity to read.
                    intent.putExtra("data", item.getAuthorid());
                    context.startActivity(intent);
                }
            });
            // Only an ishot value of exactly 1 shows this marker; any other value hides it.
            if (item.getIshot() == 1) {
                communityViewHolder.ivItemCommunitySel.setVisibility(View.VISIBLE);
            } else {
                communityViewHolder.ivItemCommunitySel.setVisibility(View.GONE);
            }
            communityViewHolder.tvItemCommunityName.setText(item.getAuthor());
            communityViewHolder.tvItemCommunityTime.setText(item.getDateline());
            // Read and unread posts get different colours for the subject text; both branches set
            // a colour so a reused row never keeps the last one.
            if (item.isRead()) {
                communityViewHolder.tvItemCommunityDes.setTextColor(context.getResources().getColor(R.color.c99_46));
            } else {
                communityViewHolder.tvItemCommunityDes.setTextColor(context.getResources().getColor(R.color.samll_word_black));
            }
            communityViewHolder.tvItemCommunityDes.setText(item.getSubject());
            communityViewHolder.tvItemCommunityType.setText(item.getForum());
            // The address line appears only when both names are non-null and is joined with two
            // spaces; otherwise the view is removed from layout.
            if (item.getShengname() != null && item.getShiname() != null) {
                communityViewHolder.tvItemCommunityAddress.setVisibility(View.VISIBLE);
                communityViewHolder.tvItemCommunityAddress.setText(item.getShengname() + "  " + item.getShiname());
            } else {
                communityViewHolder.tvItemCommunityAddress.setVisibility(View.GONE);
            }
            // Level indexes 1 to 18 map to the matching lv drawable; any other value, including 0
            // or a negative, sets resource 0, which clears the image.
            int rankId = item.getLevelindex();
            if (rankId == 1) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv1);
            } else if (rankId == 2) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv2);
            } else if (rankId == 3) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv3);
            } else if (rankId == 4) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv4);
            } else if (rankId == 5) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv5);
            } else if (rankId == 6) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv6);
            } else if (rankId == 7) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv7);
            } else if (rankId == 8) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv8);
            } else if (rankId == 9) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv9);
            } else if (rankId == 10) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv10);
            } else if (rankId == 11) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv11);
            } else if (rankId == 12) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv12);
            } else if (rankId == 13) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv13);
            } else if (rankId == 14) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv14);
            } else if (rankId == 15) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv15);
            } else if (rankId == 16) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv16);
            } else if (rankId == 17) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv17);
            } else if (rankId == 18) {
                communityViewHolder.ivItemCommunityLevel.setImageResource(R.mipmap.lv18);
            } else {
                communityViewHolder.ivItemCommunityLevel.setImageResource(0);
            }
            // The medal image is chosen entirely by Global.medalShow from these four fields.
            Global.medalShow(item.getIsadmin(), item.getDaren(), item.getMedalindex(), item.getGroupid(), communityViewHolder.ivItemCommunityRank);
            // Every media area is hidden first because holders are reused, and the branches below
            // only switch on what the current post needs.
            communityViewHolder.llThreeImg.setVisibility(View.GONE);
            communityViewHolder.rlItemCommunityOnly.setVisibility(View.GONE);
            communityViewHolder.target.setVisibility(View.GONE);
            communityViewHolder.tvItemCommunityImgNum.setVisibility(View.GONE);
            // An attachment value of "1" takes the video branch; every other value, null included,
            // falls to the image branches.
            if ("1".equals(item.getAttachment())) {
                communityViewHolder.llThreeImg.setVisibility(View.GONE);
                communityViewHolder.rlItemCommunityOnly.setVisibility(View.VISIBLE);
                communityViewHolder.target.setVisibility(View.GONE);
                communityViewHolder.tvItemCommunityImgNum.setVisibility(View.GONE);
                communityViewHolder.targetJZ.setVisibility(View.VISIBLE);
                // Seven visibility values for the player's built-in controls, passed in the order
                // JCVideoPlayerStandard.setAllControlsVisiblity takes them.
                communityViewHolder.targetJZ.setAllControlsVisiblity(View.GONE, View.INVISIBLE, View.VISIBLE,
                        View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
                if (communityViewHolder.map != null) {
                    // The holder's map is reused on each bind, so it is cleared to hold only the
                    // current post's single quality entry.
                    communityViewHolder.map.clear();
                    if (item.getVideourl() != null) {
                        // Playback goes through the application's caching proxy URL, while the
                        // click handlers below pass the raw video URL to VideoPlayActivity.
                        String proxyUrl = MyApplication.getProxy(context).getProxyUrl(item.getVideourl());
                        communityViewHolder.map.put("高清", proxyUrl);
                        JZDataSource jzDataSource = new JZDataSource(communityViewHolder.map, "");
                        // The inline player loops, and the data source carries one extra request
                        // header.
                        jzDataSource.looping = true;
                        jzDataSource.headerMap.put("key", "value");
                        communityViewHolder.targetJZ.setUp(jzDataSource, 0);
                        String imgthumb = "";
                        // The thumbnail is the first image's attachment when the post has any
                        // images; otherwise it stays empty and no thumbnail load starts.
                        if (item.getImg().size() > 0) {
                            imgthumb = item.getImg().get(0).getAttachment();
                        }
                        if (imgthumb != null && !imgthumb.isEmpty()) {
                            GlideUtil.displayCenterCrop(context, 0, communityViewHolder.targetJZ.thumbImageView, item.getImg().get(0).getAttachment(), 0);
                        }

                        // Copied into a final local so the anonymous click handlers can capture
                        // it.
                        final String finalImgthumb = imgthumb;
                        // Tapping either the video surface or its thumbnail opens the full-screen
                        // player instead of playing inline; both handlers send the same two
                        // extras.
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
                // For example, imgcount 5 with three image entries shows the three-image strip and
                // a count badge of 5; imgcount 1 with one entry shows only the single large image.
                if (item.getImgcount() > 0) {
                    List<CommunityImgEntity> img = item.getImg();
                    // The branch depends on the size of the list, while the badge below depends on
                    // imgcount, so the two values are checked separately.
                    if (img.size() >= 3) {
                        communityViewHolder.rlItemCommunityOnly.setVisibility(View.GONE);
                        communityViewHolder.target.setVisibility(View.GONE);
                        communityViewHolder.llThreeImg.setVisibility(View.VISIBLE);
                        setImages(img.get(0).getAttachment_thumb(), communityViewHolder.target1);
                        setImages(img.get(1).getAttachment_thumb(), communityViewHolder.target2);
                        setImages(img.get(2).getAttachment_thumb(), communityViewHolder.target3);
                        // Only a count of three or more shows the badge; the badge was already
                        // hidden above, so a smaller count leaves it gone.
                        if (item.getImgcount() >= 3) {
                            communityViewHolder.tvItemCommunityImgNum.setVisibility(View.VISIBLE);
                            communityViewHolder.tvItemCommunityImgNum.setText(item.getImgcount() + "");
                        }
                    } else {
                        communityViewHolder.llThreeImg.setVisibility(View.GONE);
                        communityViewHolder.rlItemCommunityOnly.setVisibility(View.GONE);
                        communityViewHolder.target.setVisibility(View.VISIBLE);
                        communityViewHolder.tvItemCommunityImgNum.setVisibility(View.GONE);
                        // An empty list hides the single image view that was just made visible.
                        if (img == null || img.size() == 0) {
                            communityViewHolder.target.setVisibility(View.GONE);
                        } else {
                            setImages(img.get(0).getAttachment_thumb(), communityViewHolder.target);
                        }
                    }
                } else {
                    // With no images, the player is hidden here as well as the other media areas.
                    communityViewHolder.llThreeImg.setVisibility(View.GONE);
                    communityViewHolder.targetJZ.setVisibility(View.GONE);
                    communityViewHolder.rlItemCommunityOnly.setVisibility(View.GONE);
                    communityViewHolder.target.setVisibility(View.GONE);
                }
            }

            // Only a digest value of "1" shows this label.
            if ("1".equals(item.getDigest())) {
                communityViewHolder.tvItemCommunityAddJ.setVisibility(View.VISIBLE);
            } else {
                communityViewHolder.tvItemCommunityAddJ.setVisibility(View.GONE);
            }
            //点赞
            if ("1".equals(item.getLikestatus())) {
                // Each like state loads its own Lottie file, and progress is reset to the first
                // frame so a reused row never shows a frame left from another post's animation.
                communityViewHolder.ivItemCommunityPraise.setAnimation("praise_cancle.json");
                communityViewHolder.ivItemCommunityPraise.setProgress(0);
            } else {
                communityViewHolder.ivItemCommunityPraise.setAnimation("praise.json");
                communityViewHolder.ivItemCommunityPraise.setProgress(0);
            }
            // The bind-time position and the animation view itself go to the listener; with no
            // listener set, the tap does nothing.
            communityViewHolder.ivItemCommunityPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listListener != null) {
                        listListener.onCommunityPraiseClickListener((LottieAnimationView) v, position);
                    }
                }
            });
            // A zero or negative count shows "0" without changing visibility, so the view stays in
            // whatever state it already had.
            if (item.getLike_count() > 0) {
                communityViewHolder.tvItemCommunityPraiseNum.setVisibility(View.VISIBLE);
                communityViewHolder.tvItemCommunityPraiseNum.setText(item.getLike_count() + "");
            } else {
                communityViewHolder.tvItemCommunityPraiseNum.setText("0");
            }
            // Same rule as the like count: positive counts are shown, anything else is written as
            // "0".
            if (item.getReplies() > 0) {
                communityViewHolder.tvItemCommunityReplyNum.setVisibility(View.VISIBLE);
                communityViewHolder.tvItemCommunityReplyNum.setText(item.getReplies() + "");
            } else {
                communityViewHolder.tvItemCommunityReplyNum.setText("0");
            }
            //分享
            communityViewHolder.ivItemCommunityShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listListener != null) {
                        listListener.onCommunityShareClickListener(position);
                    }
                }
            });
            // In edit mode a tap toggles the row's tick through setSelectItem; otherwise it sets
            // the shared send-type flag to 1 and opens a detail screen, passing the post's tid
            // under "data".
            communityViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEdit) {
                        setSelectItem(position);
                    } else {
                        Global.COMMUNITY_SEND_TYPE = 1;
                        // Only an isreward value of exactly "1" opens the reward detail screen;
                        // null or any other value opens the normal post detail.
                        if (item.getIsreward() != null && "1".equals(item.getIsreward())) {
                            //悬赏详情
                            Intent intent = new Intent(context, RewardDetailActivity.class);
                            intent.putExtra("data", item.getTid());
                            context.startActivity(intent);
                        } else {
                            //普通贴详情
                            Intent intent = new Intent(context, CommunityDetailActivity.class);
                            intent.putExtra("data", item.getTid());
                            context.startActivity(intent);
                        }
                    }
                }
            });

            // This block runs after the click listeners are attached because setOnClickListener
            // makes a view clickable again; in the other order, edit mode could not disable the
            // like and share buttons.
            if (isEdit) {
                communityViewHolder.cbItemCollection.setVisibility(View.VISIBLE);
                communityViewHolder.ivItemCommunityPraise.setClickable(false);
                communityViewHolder.ivItemCommunityShare.setClickable(false);
            } else {
                communityViewHolder.cbItemCollection.setVisibility(View.GONE);
                communityViewHolder.ivItemCommunityPraise.setClickable(true);
                communityViewHolder.ivItemCommunityShare.setClickable(true);
            }
            // The old listener is removed first because it was captured with the position this
            // holder had at its last bind; otherwise setChecked would write that stale position
            // into checkStatus.
            communityViewHolder.cbItemCollection.setOnCheckedChangeListener(null);
            communityViewHolder.cbItemCollection.setChecked(checkStatus.get(position));
            // Ticking the box directly updates the map without a refresh, since the box already
            // shows the new state.
            communityViewHolder.cbItemCollection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkStatus.put(position, isChecked);
                }
            });
        }
    }

    /**
     * Thumbnails use the placeholder drawable and center crop; the last argument is passed to
     * GlideUtil unchanged.
     */
    private void setImages(final String youtubeImg, ImageView targetView) {
        GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, targetView, youtubeImg, 3);
    }

    /**
     * Cancels pending Glide loads on the single and three-image views when a row leaves the
     * screen, so a slow load cannot later draw into a holder that is bound to another post.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (null != holder) {
            if (holder instanceof CommunityViewHolder) {
                CommunityViewHolder communityViewHolder = (CommunityViewHolder) holder;
                if (communityViewHolder.target != null) {
                    Glide.with(context).clear(communityViewHolder.target);
                }
                // The three thumbnail views are cleared together and only when all three were
                // found in the layout.
                if (communityViewHolder.target1 != null && communityViewHolder.target2 != null && communityViewHolder.target3 != null) {
                    Glide.with(context).clear(communityViewHolder.target1);
                    Glide.with(context).clear(communityViewHolder.target2);
                    Glide.with(context).clear(communityViewHolder.target3);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Looks up every child view once per created holder so binds reuse them instead of searching
     * again.
     */
    class CommunityViewHolder extends RecyclerView.ViewHolder {
        ImageView target;
        ImageView target1, target2, target3;
        JCVideoPlayerStandard targetJZ;
        ImageView targetAvatar;
        /**
         * Reused data-source map for the inline player; binding clears and refills it, so it holds
         * at most one entry at a time.
         */
        LinkedHashMap map = new LinkedHashMap<>();
        TextView tvItemCommunityAddJ,tvItemCommunityImgNum,tvItemCommunityName,tvItemCommunityTime,tvItemCommunityType;
        TextView tvItemCommunityDes,tvItemCommunityAddress,tvItemCommunityReplyNum;
        LinearLayout llThreeImg;
        ImageView civItemCommunityAvatar,ivItemCommunityPic1,ivItemCommunityImg1,ivItemCommunityImg2,ivItemCommunityImg3;
        ImageView ivItemCommunitySel,ivItemCommunityShare;
        ImageView ivItemCommunityRank, ivItemCommunityLevel,  ivItemCommunityReply;
        RelativeLayout rlItemCommunityOnly;
        JCVideoPlayerStandard sjpItemIommunityOnly;
        LottieAnimationView ivItemCommunityPraise;
        TextViewFont tvItemCommunityPraiseNum;
        CheckBox cbItemCollection;
        public CommunityViewHolder(View itemView) {
            super(itemView);
            cbItemCollection=itemView.findViewById(R.id.cb_item_collection);
            civItemCommunityAvatar=itemView.findViewById(R.id.civ_item_community_avatar);
            ivItemCommunityRank=itemView.findViewById(R.id.iv_item_community_rank);
            tvItemCommunityName=itemView.findViewById(R.id.tv_item_community_name);
            ivItemCommunityLevel=itemView.findViewById(R.id.iv_item_community_level);
            tvItemCommunityAddress=itemView.findViewById(R.id.tv_item_community_address);
            tvItemCommunityTime=itemView.findViewById(R.id.tv_item_community_time);
            tvItemCommunityDes=itemView.findViewById(R.id.tv_item_community_des);
            rlItemCommunityOnly=itemView.findViewById(R.id.rl_item_community_only);
            sjpItemIommunityOnly=itemView.findViewById(R.id.sjp_item_community_only);
            ivItemCommunityPic1=itemView.findViewById(R.id.iv_item_community_pic1);
            ivItemCommunityImg1=itemView.findViewById(R.id.iv_item_community_img1);
            ivItemCommunityImg2=itemView.findViewById(R.id.iv_item_community_img2);
            ivItemCommunityImg3=itemView.findViewById(R.id.iv_item_community_img3);
            tvItemCommunityAddJ=itemView.findViewById(R.id.tv_item_community_addJ);
            tvItemCommunityType = itemView.findViewById(R.id.tv_item_community_type);
            ivItemCommunitySel=itemView.findViewById(R.id.iv_item_community_sel);
            ivItemCommunityPraise=itemView.findViewById(R.id.iv_item_community_praise);
            tvItemCommunityPraiseNum=itemView.findViewById(R.id.tv_item_community_praise_num);
            ivItemCommunityReply=itemView.findViewById(R.id.iv_item_community_reply);
            tvItemCommunityReplyNum=itemView.findViewById(R.id.tv_item_community_reply_num);
            ivItemCommunityShare=itemView.findViewById(R.id.iv_item_community_share);
            tvItemCommunityImgNum=itemView.findViewById(R.id.tv_item_community_img_num);
            llThreeImg=itemView.findViewById(R.id.ll_three_img);

            // WeakReference.get() is called at once while the strong reference still exists, so
            // each target field ends up pointing to the same view found above.
            targetAvatar = new WeakReference<>(civItemCommunityAvatar).get();
            target=new WeakReference<>(ivItemCommunityPic1).get();
            target1 = new WeakReference<>(ivItemCommunityImg1).get();
            target2 = new WeakReference<>(ivItemCommunityImg2).get();
            target3 = new WeakReference<>(ivItemCommunityImg3).get();
            targetJZ=new WeakReference<>(sjpItemIommunityOnly).get();
        }
    }

    /**
     * Implemented by the host to handle like and share taps, both of which carry the position the
     * row had when it was bound.
     */
    public interface CommunityInteractListener {
        /**
         * @param view
         * @param position 点赞事件
         */
        void onCommunityPraiseClickListener(LottieAnimationView view, int position);

        /**
         * @param position 分享事件
         */
        void onCommunityShareClickListener(int position);
    }

    /**
     * While null, like and share taps are ignored.
     */
    private CommunityInteractListener listListener;


    /**
     * Can be set or replaced at any time; rows already bound read this field when tapped, so they
     * use the new listener without being rebound.
     */
    public void setInteractListener(CommunityInteractListener listListener) {
        this.listListener = listListener;
    }
}
