/*
 * Renders a feed of posts as three kinds of rows: a header, an advert row and a post row.
 * getItemViewType picks the kind from each entity's type value, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills it from the FlowerListEntity at that position.
 * Binding reads shared static state from Global and EditProfileActivity, and routes taps to
 * listener interfaces that the host sets beforehand through the setters. The header's content
 * depends on type_modle together with the unread entity and topic list, whose setters refresh
 * position 0. onViewRecycled clears Glide loads from the post row's image slots, and
 * startFullscreenp separately mounts a player view over the activity content.
 */
package com.ixnemex.huabaike.flower;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ixnemex.huabaike.MyApplication;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.UnreadEntity;
import com.ixnemex.huabaike.flower.entity.FlowerListEntity;
import com.ixnemex.huabaike.flower.entity.MentionEntity;
import com.ixnemex.huabaike.flower.entity.TopicEntity;
import com.ixnemex.huabaike.flower.topic.FlowerTopicListActivity;
import com.ixnemex.huabaike.flower.topic.TopicActivity;
import com.ixnemex.huabaike.mine.editprofile.EditProfileActivity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.unread.UnreadInfoActivity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.copy.CopyShowerUtil;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.huabaike.wedgit.CustomRoundAngleImageView;
import com.ixnemex.huabaike.wedgit.ExpandTextView;
import com.ixnemex.huabaike.wedgit.JCVideoPlayerStandard;
import com.ixnemex.huabaike.wedgit.RoundImageView;
import com.ixnemex.huabaike.wedgit.SquareImageView;
import com.ixnemex.huabaike.wedgit.SquareLinearLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The adapter keeps the list passed to its constructor as its own data, so a caller that changes
 * that list must send a matching notify call before the next layout. Every view type decision and
 * every bind reads that same list by position.
 */
public class FlowerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder compares against. A row
     * only gets the matching holder while both methods see the same values.
     */
    public static int HEAD_TYPE = 1;
    public static int BASE_TYPE = 2;
    public static int ADVERT_TYPE = 3;
    /**
     * Receives follow, share, praise and comment taps on post rows, keyed by adapter position. The
     * follow, share and praise handlers call it without a null check, so it has to be set through
     * setInteractListener before those rows can be tapped.
     */
    private FlowerInteractListener listListener;
    /**
     * Backing list read by getItemCount, getItemViewType and onBindViewHolder.
     */
    private List<FlowerListEntity> items;
    /**
     * Source of the header's unread-message banner. While it is null or its ffg_self count is 0,
     * the banner is hidden.
     */
    private UnreadEntity unreadEntity;
    /**
     * Used for inflation, Glide loads and starting activities. The video tap handlers cast it to
     * Activity to set a fade transition, so it has to be an Activity when video posts are shown.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Row tap callback for post rows and advert rows. Each use is null-checked, so leaving it
     * unset only makes those taps do nothing.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Called with both the post position and the tapped comment's position inside that post.
     * Null-checked before each call.
     */
    private OnCommentItemClickListener onCommentItemClickListener;
    /**
     * Long-press counterpart of the comment click callback, receiving the same pair of positions.
     */
    private OnCommentItemLongClickListener onCommentItemLongClickListener;

    /**
     * 0: header shows topics, 1: post time hidden, 2: header shows unread messages
     */
    private int type_modle = 2;
    /**
     * Topic list for the header cards. Cards 0, 1 and 2 are read directly by index once the size
     * check in the header bind passes.
     */
    private List<TopicEntity> topicEntities;

    /**
     * The inflater is created once from the given context and reused for every holder that
     * onCreateViewHolder makes.
     */
    public FlowerAdapter(Context context, List<FlowerListEntity> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * No notify call is made here, so rows that are already bound keep their old time and header
     * layout until they are rebound.
     */
    public void setType_modle(int type_modle) {
        this.type_modle = type_modle;
    }

    /**
     * Setting null is allowed, because every call site checks the listener before calling it.
     */
    public void setOnItemClickListener(FlowerAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnCommentItemClickListener(OnCommentItemClickListener onCommentItemClickListener) {
        this.onCommentItemClickListener = onCommentItemClickListener;
    }

    public void setOnCommentItemLongClickListener(OnCommentItemLongClickListener onCommentItemLongClickListener) {
        this.onCommentItemLongClickListener = onCommentItemLongClickListener;
    }

    public void setInteractListener(FlowerInteractListener listListener) {
        this.listListener = listListener;
    }

    /**
     * The refresh targets position 0, where the header row is expected to sit. Whatever row
     * occupies index 0 is rebound, and only a HeadHolder reads unreadEntity.
     */
    public void setUnreadEntity(UnreadEntity unreadEntity) {
        this.unreadEntity = unreadEntity;
        notifyItemChanged(0);
    }

    /**
     * The topic cards also require type_modle to be 0, so topics set while in another mode are
     * stored but stay hidden.
     */
    public void setTopics(List<TopicEntity> topicEntities) {
        this.topicEntities = topicEntities;
        // A refresh is requested on every update, so the header shows or hides the topic cards
        // to match the condition it uses, more than three topics.
        notifyItemChanged(0);
    }

    /**
     * The entity's type field selects the row kind: 2 gives the header, 1 gives the advert row,
     * and any other value gives a post row. For example, an entity of type 0 or 5 binds as
     * BASE_TYPE.
     */
    @Override
    public int getItemViewType(int position) {
        FlowerListEntity entity = items.get(position);
        if (entity.getType() == 2) {
            return HEAD_TYPE;
        } else if (entity.getType() == 1) {
            return ADVERT_TYPE;
        }
        return BASE_TYPE;
    }

    /**
     * Each view type inflates its own layout with attachToRoot false, because RecyclerView
     * attaches the view itself. Any value that is neither HEAD_TYPE nor ADVERT_TYPE falls through
     * to the post layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEAD_TYPE) {
            View view = inflater.inflate(R.layout.head_flower, parent, false);
            return new HeadHolder(view);
        } else if (viewType == ADVERT_TYPE) {
            View view = inflater.inflate(R.layout.item_advert, parent, false);
            return new AdvertHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_flower_list, parent, false);
            return new FlowerListHolder(view);
        }
    }

    /**
     * The three instanceof blocks are independent, and each holder matches exactly one of them.
     * The click lambdas capture the position passed to this bind, so listeners receive that index
     * until the row is bound again.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final FlowerListEntity entity = items.get(position);
        if (holder instanceof AdvertHolder) {
            // Adverts are shown only while the global show counter and the global click counter
            // are both below their caps. Every bind of an advert row raises the show counter,
            // including rebinds while scrolling. Once either cap is reached, every advert row
            // collapses its content to GONE. For example, with a show cap of 3, the fourth advert
            // bind hides the row.
            if (Global.SHOW_NUM < Global.SHOW_COUNT_NUM && Global.CLICK_NUM < Global.CLICK_COUNT_NUM) {
                AdvertHolder advertHolder = (AdvertHolder) holder;
                advertHolder.llCon.setVisibility(View.VISIBLE);
                Global.SHOW_NUM = Global.SHOW_NUM + 1;
                // dontAnimate keeps Glide from cross-fading into the advert image when the row is
                // rebound.
                RequestOptions options = new RequestOptions().dontAnimate();
                Glide.with(context).load(entity.getImageurl()).apply(options).into(advertHolder.ivItemAdvert);
                setAvatar(entity.getAvatar(), advertHolder.ivItemAdvertAvatar);
                advertHolder.tvItemAdvert.setText(entity.getAuthor());
                // A click counts toward the global click cap only when a listener is set, because
                // the increment sits inside the null check.
                advertHolder.itemView.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        Global.CLICK_NUM = Global.CLICK_NUM + 1;
                        onItemClickListener.onItemClick(position);
                    }
                });
            } else {
                ((AdvertHolder) holder).llCon.setVisibility(View.GONE);
            }
        }
        // Post rows are fully reset on each bind. Every view group is set either visible with new
        // content or GONE, so nothing from the recycled row's previous post is left showing.
        if (holder instanceof FlowerListHolder) {
            // The flag is read on every post bind and applies to every post row, not only the
            // current user's. While it is set, all avatars take the cache-bypassing path described
            // below.
            if (EditProfileActivity.CHANGE_AVATAR) {
                RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.head_pic).dontAnimate();
                // While the avatar-changed flag is set, a timestamp query is added to the URL.
                // This makes every load a new cache key, so a replaced avatar is fetched again
                // instead of read from cache. For example, "a.jpg" becomes "a.jpg?1700000000000".
                // The load targets the avatar view itself, with head_pic used on error.
                Glide.with(context).load(entity.getAvatar() + "?" + System.currentTimeMillis()).apply(options).into(((FlowerListHolder) holder).civFlowerAvatar);
            } else {
                // The normal path loads the avatar through setAvatar, with head_pic as the
                // fallback image.
                setAvatar(entity.getAvatar(), ((FlowerListHolder) holder).civFlowerAvatar);
            }
            ((FlowerListHolder) holder).tvFlowerName.setText(entity.getAuthor());
            // An empty or null message hides the whole text view instead of showing a blank block.
            String message = entity.getMessage();
            if (message != null && !message.isEmpty()) {
                //如果有字符串，展示字符串
                List<TopicEntity> topics = entity.getTopics();
                List<MentionEntity> metion = entity.getMetion();
                String topicId = "";
                if (topics != null && topics.size() > 0) {
                    topicId = topics.get(0).getId();
                }
                ((FlowerListHolder) holder).tvFlowerCon.setText(message, topics, metion, entity.isExpanded(), new ExpandTextView.Callback() {
                    // Reached when the text is currently expanded. The label then offers to
                    // collapse it.
                    @Override
                    public void onExpand() {
                        ((FlowerListHolder) holder).tvFlowerSpread.setVisibility(View.VISIBLE);
                        ((FlowerListHolder) holder).tvFlowerSpread.setText("收起");
                    }

                    // Reached when the text is currently collapsed. The label then offers to show
                    // the full text.
                    @Override
                    public void onCollapse() {
                        ((FlowerListHolder) holder).tvFlowerSpread.setVisibility(View.VISIBLE);
                        ((FlowerListHolder) holder).tvFlowerSpread.setText("全文");
                    }

                    // Reached when no toggle is needed. The label is hidden so it takes no space.
                    @Override
                    public void onLoss() {
                        ((FlowerListHolder) holder).tvFlowerSpread.setVisibility(View.GONE);
                    }
                });
                ((FlowerListHolder) holder).tvFlowerCon.setVisibility(View.VISIBLE);
                ((FlowerListHolder) holder).tvFlowerCon.requestLayout();
            } else {
                //如果花信息不存在字符串，那么我就隐藏
                ((FlowerListHolder) holder).tvFlowerCon.setVisibility(View.GONE);
            }
            CopyShowerUtil copyShowerUtil = new CopyShowerUtil(context, ((FlowerListHolder) holder).tvFlowerCon);
            ((FlowerListHolder) holder).tvFlowerSpread.setOnClickListener(v -> {
                entity.setExpanded(!entity.isExpanded());
                ((FlowerListHolder) holder).tvFlowerCon.setChanged(entity.isExpanded());
            });
            // Mode 1 hides the post time. Every other mode shows the entity's dateline string as
            // it is.
            if (type_modle == 1) {
                ((FlowerListHolder) holder).tvFlowerTime.setVisibility(View.GONE);
            } else {
                ((FlowerListHolder) holder).tvFlowerTime.setVisibility(View.VISIBLE);
                ((FlowerListHolder) holder).tvFlowerTime.setText(entity.getDateline());
            }
            // Levels 1 through 18 map one to one onto the lv1 to lv18 images. Any other value,
            // such as 0 or 19, sets resource 0, which clears the badge left by a recycled row.
            int levelindex = entity.getLevelindex();
            if (levelindex == 1) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(R.mipmap.lv1);
            } else if (levelindex == 2) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(R.mipmap.lv2);
            } else if (levelindex == 3) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(R.mipmap.lv3);
            } else if (levelindex == 4) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(R.mipmap.lv4);
            } else if (levelindex == 5) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(R.mipmap.lv5);
            } else if (levelindex == 6) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(R.mipmap.lv6);
            } else if (levelindex == 7) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(R.mipmap.lv7);
            } else if (levelindex == 8) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(R.mipmap.lv8);
            } else if (levelindex == 9) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(R.mipmap.lv9);
            } else if (levelindex == 10) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(R.mipmap.lv10);
            } else if (levelindex == 11) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(R.mipmap.lv11);
            } else if (levelindex == 12) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(R.mipmap.lv12);
            } else if (levelindex == 13) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(R.mipmap.lv13);
            } else if (levelindex == 14) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(R.mipmap.lv14);
            } else if (levelindex == 15) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(R.mipmap.lv15);
            } else if (levelindex == 16) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(R.mipmap.lv16);
            } else if (levelindex == 17) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(R.mipmap.lv17);
            } else if (levelindex == 18) {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(R.mipmap.lv18);
            } else {
                ((FlowerListHolder) holder).ivFlowerLevel.setImageResource(0);
            }
            // The admin flag, daren value, medal index and group id all go to Global.medalShow
            // together with the rank view, and that method decides what the rank view shows.
            Global.medalShow(entity.getIsadmin(), entity.getDaren(), entity.getMedalindex(), entity.getGroupid(), ((FlowerListHolder) holder).ivFlowerRank);
            // The address appears only when both the province and the city names are non-null,
            // joined by two spaces. For example, "A" and "B" become "A  B".
            if (entity.getShengname() != null && entity.getShiname() != null) {
                ((FlowerListHolder) holder).tvFlowerAddress.setVisibility(View.VISIBLE);
                ((FlowerListHolder) holder).tvFlowerAddress.setText(entity.getShengname() + "  " + entity.getShiname());
            } else {
                ((FlowerListHolder) holder).tvFlowerAddress.setVisibility(View.GONE);
            }
            if (entity.getLike_count() != null) {
                try {
                    // like_count comes in as a string. A non-numeric value is caught below and the
                    // praise views keep whatever state the recycled row had. A null count hides
                    // the praise views instead.
                    int like_count = Integer.parseInt(entity.getLike_count());
                    // Praise views appear only for a positive count with a non-empty like list.
                    // The first avatar always comes from list entry 0.
                    if (like_count > 0 && entity.getLikelist() != null && entity.getLikelist().size() > 0) {
                        // 点赞用户头像
                        ((FlowerListHolder) holder).tvFlowerPraise.setVisibility(View.VISIBLE);
                        setAvatar(entity.getLikelist().get(0).getAvatar(), ((FlowerListHolder) holder).civFlowerPraise1);
                        // The number of avatar slots follows like_count, capped at three. A count
                        // of 1 shows rl1, 2 shows rl1 and rl2, and 3 or more shows all three. For
                        // example, a count of 7 shows three avatars and the text "7" followed by
                        // the suffix.
                        if (like_count == 1) {
                            ((FlowerListHolder) holder).rl1.setVisibility(View.VISIBLE);
                            ((FlowerListHolder) holder).rl2.setVisibility(View.GONE);
                            ((FlowerListHolder) holder).rl3.setVisibility(View.GONE);
                        } else if (like_count == 2) {
                            ((FlowerListHolder) holder).rl1.setVisibility(View.VISIBLE);
                            ((FlowerListHolder) holder).rl2.setVisibility(View.VISIBLE);
                            ((FlowerListHolder) holder).rl3.setVisibility(View.GONE);
                            // With exactly two likes, the second slot takes list entry 1.
                            setAvatar(entity.getLikelist().get(1).getAvatar(), ((FlowerListHolder) holder).civFlowerPraise2);
                        } else if (like_count >= 3) {
                            ((FlowerListHolder) holder).rl1.setVisibility(View.VISIBLE);
                            ((FlowerListHolder) holder).rl2.setVisibility(View.VISIBLE);
                            ((FlowerListHolder) holder).rl3.setVisibility(View.VISIBLE);
                            // With three or more likes, slots two and three take list entries 1
                            // and 2. Later likers are represented only by the count in the text.
                            setAvatar(entity.getLikelist().get(1).getAvatar(), ((FlowerListHolder) holder).civFlowerPraise2);
                            setAvatar(entity.getLikelist().get(2).getAvatar(), ((FlowerListHolder) holder).civFlowerPraise3);
                        }
                        ((FlowerListHolder) holder).tvFlowerPraise.setText(like_count + "个人觉得赞");
                    } else {
                        ((FlowerListHolder) holder).tvFlowerPraise.setVisibility(View.GONE);
                        ((FlowerListHolder) holder).rl1.setVisibility(View.GONE);
                        ((FlowerListHolder) holder).rl2.setVisibility(View.GONE);
                        ((FlowerListHolder) holder).rl3.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            } else {
                ((FlowerListHolder) holder).tvFlowerPraise.setVisibility(View.GONE);
                ((FlowerListHolder) holder).rl1.setVisibility(View.GONE);
                ((FlowerListHolder) holder).rl2.setVisibility(View.GONE);
                ((FlowerListHolder) holder).rl3.setVisibility(View.GONE);
            }
            //处理评论列表
            if (entity.getComment() != null && entity.getComment().size() > 0) {
                ((FlowerListHolder) holder).rvFlowerReplyList.setVisibility(View.VISIBLE);
                // The comment list always shows the entity's own comment entries. The "view all"
                // label is added only when the server count is above three. For example, a
                // comment_count of "12" shows the label with 12 in it, while "3" hides the label.
                if (Integer.parseInt(entity.getComment_count()) > 3) {
                    ((FlowerListHolder) holder).tvFlowerMore.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).rvFlowerReplyList.setDatas(entity.getComment());
                    ((FlowerListHolder) holder).tvFlowerMore.setText("查看所有" +
                            entity.getComment_count() + "条评论");
                    ((FlowerListHolder) holder).tvFlowerMore.setOnClickListener(v -> {
                        // The "view all" tap opens the detail screen with the post tid under
                        // "data" and the marker "reply_me" under "data2".
                        Intent intent = new Intent(context, FlowerDetailActivity.class);
                        intent.putExtra("data", entity.getTid());
                        intent.putExtra("data2", "reply_me");
                        context.startActivity(intent);
                    });
                } else {
                    ((FlowerListHolder) holder).tvFlowerMore.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).rvFlowerReplyList.setDatas(entity.getComment());
                }
                ((FlowerListHolder) holder).rvFlowerReplyList.setOnItemClickListener(cposition -> {
                    // Both comment callbacks pass the post's bind-time position first and the
                    // comment's index in this post's list second. The host needs both to find the
                    // comment.
                    if (onCommentItemClickListener != null) {
                        onCommentItemClickListener.onCommentItemClick(position, cposition);
                    }
                });
                ((FlowerListHolder) holder).rvFlowerReplyList.setOnItemLongClickListener(cposition -> {
                    if (onCommentItemLongClickListener != null) {
                        onCommentItemLongClickListener.onCommentItemLongClick(position, cposition);
                    }
                });
            } else {
                ((FlowerListHolder) holder).tvFlowerMore.setVisibility(View.GONE);
                ((FlowerListHolder) holder).rvFlowerReplyList.setVisibility(View.GONE);
            }
            // A liked post (likestatus 1) loads the cancel animation, and any other status loads
            // the praise animation. Both reset progress to 0, so a recycled view starts on the
            // first frame instead of where the last post's animation ended. The tap handler
            // receives this view so it can play it.
            if (entity.getLikestatus() == 1) {
                ((FlowerListHolder) holder).ivFlowerPraise.setAnimation("praise_cancle.json");
                ((FlowerListHolder) holder).ivFlowerPraise.setProgress(0f);
            } else {
                ((FlowerListHolder) holder).ivFlowerPraise.setAnimation("praise.json");
                ((FlowerListHolder) holder).ivFlowerPraise.setProgress(0f);
            }
            // isfollow values 1 and 3 both count as followed and get the muted styling. Every
            // other value gets the green "follow" styling.
            if (entity.getIsfollow() == 1 || entity.getIsfollow() == 3) {
                ((FlowerListHolder) holder).tvFlowerFollow.setText("已关注");
                ((FlowerListHolder) holder).tvFlowerFollow.setBackgroundResource(R.drawable.bg_oval_f5_30);
                ((FlowerListHolder) holder).tvFlowerFollow.setTextColor(context.getResources().getColor(R.color.qg_sg));
            } else {
                ((FlowerListHolder) holder).tvFlowerFollow.setText("关注");
                ((FlowerListHolder) holder).tvFlowerFollow.setBackgroundResource(R.drawable.bg_oval_green_30);
                ((FlowerListHolder) holder).tvFlowerFollow.setTextColor(context.getResources().getColor(R.color.word_white));
            }
            // Both video views are hidden first, so only the single-video branch turns them back
            // on. Rows without a video never show a stale player from a recycled holder.
            List<String> imgthumb = entity.getImgthumb();
            ((FlowerListHolder) holder).targetJZ.setVisibility(View.GONE);
            ((FlowerListHolder) holder).srlFlowerVideoOnly.setVisibility(View.GONE);
            // The thumbnail count, from 1 to 9, picks exactly one grid container to show and hides
            // the other eight. A null or empty list hides all nine.
            if (imgthumb != null && imgthumb.size() != 0) {
                // A single attachment is laid out by its attachment type: "1" is a video and "2"
                // is a single image.
                if (imgthumb.size() == 1) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    // The video branch hides the image slot and shows the player container with a
                    // fixed set of control visibilities before the player is set up.
                    if ("1".equals(entity.getAttachment())) {
                        //是视频类型
                        ((FlowerListHolder) holder).viewImgOnly.setVisibility(View.GONE);
                        ((FlowerListHolder) holder).targetOne.setVisibility(View.GONE);
                        ((FlowerListHolder) holder).targetJZ.setVisibility(View.VISIBLE);
                        ((FlowerListHolder) holder).srlFlowerVideoOnly.setVisibility(View.VISIBLE);
                        ((FlowerListHolder) holder).targetJZ.setAllControlsVisiblity(View.GONE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
                        // The map is created with the holder, so it is reused across binds.
                        // Clearing it first keeps exactly one entry, keyed by the quality label,
                        // for the current post's video.
                        if (((FlowerListHolder) holder).map != null) {
                            ((FlowerListHolder) holder).map.clear();
                            // The player gets the URL returned by the application's proxy for the
                            // raw video URL. The full-screen activity launched on tap still
                            // receives the raw URL from the entity.
                            String proxyUrl = MyApplication.getProxy(context).getProxyUrl(entity.getVideourl());
                            ((FlowerListHolder) holder).map.put("高清", proxyUrl);
                            // The data source wraps the one-entry map with an empty title, and
                            // looping makes the inline preview restart when it reaches the end.
                            JZDataSource jzDataSource = new JZDataSource(((FlowerListHolder) holder).map, "");
                            jzDataSource.looping = true;
                            jzDataSource.headerMap.put("key", "value");
                            ((FlowerListHolder) holder).targetJZ.setUp(jzDataSource, 0);
                            // The first thumbnail doubles as the video cover image in the player's
                            // thumb view.
                            GlideUtil.displayCenterCrop(context, 0, ((FlowerListHolder) holder).targetJZ.thumbImageView, entity.getImgthumb().get(0), 0);
                            ((FlowerListHolder) holder).targetJZ.textureViewContainer.setOnClickListener(v -> {
                                Intent intent = new Intent(context, VideoPlayActivity.class);
                                intent.putExtra("data", entity.getVideourl());
                                intent.putExtra("data2", entity.getImgthumb().get(0));
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            });
                            ((FlowerListHolder) holder).targetJZ.thumbImageView.setOnClickListener(v -> {
                                Intent intent = new Intent(context, VideoPlayActivity.class);
                                intent.putExtra("data", entity.getVideourl());
                                intent.putExtra("data2", entity.getImgthumb().get(0));
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            });
                        }
                    } else if ("2".equals(entity.getAttachment())) {
                        //是图片类型
                        ((FlowerListHolder) holder).srlFlowerVideoOnly.setVisibility(View.GONE);
                        ((FlowerListHolder) holder).targetJZ.setVisibility(View.GONE);
                        ((FlowerListHolder) holder).targetOne.setVisibility(View.VISIBLE);
                        ((FlowerListHolder) holder).viewImgOnly.setVisibility(View.VISIBLE);
                        // Only the thumbnail is displayed inline. The preview dialog opens the
                        // full image list from getImg at index 0.
                        setImages(imgthumb.get(0), ((FlowerListHolder) holder).targetOne);
                        ((FlowerListHolder) holder).targetOne.setOnClickListener(v -> new PreviewPicturesDialog(context,
                                R.style.dialog_preview, entity.getImg(), 0).show());
                    }
                } else if (imgthumb.size() == 2) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    // Each grid follows one pattern: thumbnail i goes into slot i, and a tap on
                    // slot i opens the preview of the full image list at index i. For example,
                    // tapping the second of two images opens the preview at index 1.
                    setImages(imgthumb.get(0), ((FlowerListHolder) holder).targetTwo1);
                    setImages(imgthumb.get(1), ((FlowerListHolder) holder).targetTwo2);
                    setClick(((FlowerListHolder) holder).targetTwo1, entity.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetTwo2, entity.getImg(), 1);
                } else if (imgthumb.size() == 3) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    // Three-image grid, with the same slot-to-index mapping as the other grids.
                    setImages(imgthumb.get(0), ((FlowerListHolder) holder).targetThree1);
                    setImages(imgthumb.get(1), ((FlowerListHolder) holder).targetThree2);
                    setImages(imgthumb.get(2), ((FlowerListHolder) holder).targetThree3);
                    setClick(((FlowerListHolder) holder).targetThree1, entity.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetThree2, entity.getImg(), 1);
                    setClick(((FlowerListHolder) holder).targetThree3, entity.getImg(), 2);
                } else if (imgthumb.size() == 4) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    // Four-image grid. The four slots map to indexes 0 to 3 of both lists.
                    setImages(imgthumb.get(0), ((FlowerListHolder) holder).targetFour1);
                    setImages(imgthumb.get(1), ((FlowerListHolder) holder).targetFour2);
                    setImages(imgthumb.get(2), ((FlowerListHolder) holder).targetFour3);
                    setImages(imgthumb.get(3), ((FlowerListHolder) holder).targetFour4);
                    setClick(((FlowerListHolder) holder).targetFour1, entity.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetFour2, entity.getImg(), 1);
                    setClick(((FlowerListHolder) holder).targetFour3, entity.getImg(), 2);
                    setClick(((FlowerListHolder) holder).targetFour4, entity.getImg(), 3);
                } else if (imgthumb.size() == 5) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    // Five-image grid. The five slots map to indexes 0 to 4.
                    setImages(imgthumb.get(0), ((FlowerListHolder) holder).targetFive1);
                    setImages(imgthumb.get(1), ((FlowerListHolder) holder).targetFive2);
                    setImages(imgthumb.get(2), ((FlowerListHolder) holder).targetFive3);
                    setImages(imgthumb.get(3), ((FlowerListHolder) holder).targetFive4);
                    setImages(imgthumb.get(4), ((FlowerListHolder) holder).targetFive5);
                    setClick(((FlowerListHolder) holder).targetFive1, entity.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetFive2, entity.getImg(), 1);
                    setClick(((FlowerListHolder) holder).targetFive3, entity.getImg(), 2);
                    setClick(((FlowerListHolder) holder).targetFive4, entity.getImg(), 3);
                    setClick(((FlowerListHolder) holder).targetFive5, entity.getImg(), 4);
                } else if (imgthumb.size() == 6) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    // The six-image layout mixes view types. Slots 1, 2, 3 and 6 are
                    // RoundImageView and go through setRoundImages, while slots 4 and 5 are plain
                    // ImageView and go through setImages. Both helpers make the same GlideUtil
                    // call.
                    setRoundImages(imgthumb.get(0), ((FlowerListHolder) holder).targetSix1);
                    setRoundImages(imgthumb.get(1), ((FlowerListHolder) holder).targetSix2);
                    setRoundImages(imgthumb.get(2), ((FlowerListHolder) holder).targetSix3);
                    setImages(imgthumb.get(3), ((FlowerListHolder) holder).targetSix4);
                    setImages(imgthumb.get(4), ((FlowerListHolder) holder).targetSix5);
                    setRoundImages(imgthumb.get(5), ((FlowerListHolder) holder).targetSix6);
                    // The tap indexes stay 0 to 5 in slot order, regardless of which helper loaded
                    // each slot.
                    setClick(((FlowerListHolder) holder).targetSix1, entity.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetSix2, entity.getImg(), 1);
                    setClick(((FlowerListHolder) holder).targetSix3, entity.getImg(), 2);
                    setClick(((FlowerListHolder) holder).targetSix4, entity.getImg(), 3);
                    setClick(((FlowerListHolder) holder).targetSix5, entity.getImg(), 4);
                    setClick(((FlowerListHolder) holder).targetSix6, entity.getImg(), 5);
                } else if (imgthumb.size() == 7) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    // Seven-image grid. Thumbnail i goes into slot i+1.
                    setImages(imgthumb.get(0), ((FlowerListHolder) holder).targetSeven1);
                    setImages(imgthumb.get(1), ((FlowerListHolder) holder).targetSeven2);
                    setImages(imgthumb.get(2), ((FlowerListHolder) holder).targetSeven3);
                    setImages(imgthumb.get(3), ((FlowerListHolder) holder).targetSeven4);
                    setImages(imgthumb.get(4), ((FlowerListHolder) holder).targetSeven5);
                    setImages(imgthumb.get(5), ((FlowerListHolder) holder).targetSeven6);
                    setImages(imgthumb.get(6), ((FlowerListHolder) holder).targetSeven7);
                    setClick(((FlowerListHolder) holder).targetSeven1, entity.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetSeven2, entity.getImg(), 1);
                    setClick(((FlowerListHolder) holder).targetSeven3, entity.getImg(), 2);
                    setClick(((FlowerListHolder) holder).targetSeven4, entity.getImg(), 3);
                    setClick(((FlowerListHolder) holder).targetSeven5, entity.getImg(), 4);
                    setClick(((FlowerListHolder) holder).targetSeven6, entity.getImg(), 5);
                    setClick(((FlowerListHolder) holder).targetSeven7, entity.getImg(), 6);
                } else if (imgthumb.size() == 8) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.VISIBLE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
                    // Eight-image grid, following the same order.
                    setImages(imgthumb.get(0), ((FlowerListHolder) holder).targetEight1);
                    setImages(imgthumb.get(1), ((FlowerListHolder) holder).targetEight2);
                    setImages(imgthumb.get(2), ((FlowerListHolder) holder).targetEight3);
                    setImages(imgthumb.get(3), ((FlowerListHolder) holder).targetEight4);
                    setImages(imgthumb.get(4), ((FlowerListHolder) holder).targetEight5);
                    setImages(imgthumb.get(5), ((FlowerListHolder) holder).targetEight6);
                    setImages(imgthumb.get(6), ((FlowerListHolder) holder).targetEight7);
                    setImages(imgthumb.get(7), ((FlowerListHolder) holder).targetEight8);
                    setClick(((FlowerListHolder) holder).targetEight1, entity.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetEight2, entity.getImg(), 1);
                    setClick(((FlowerListHolder) holder).targetEight3, entity.getImg(), 2);
                    setClick(((FlowerListHolder) holder).targetEight4, entity.getImg(), 3);
                    setClick(((FlowerListHolder) holder).targetEight5, entity.getImg(), 4);
                    setClick(((FlowerListHolder) holder).targetEight6, entity.getImg(), 5);
                    setClick(((FlowerListHolder) holder).targetEight7, entity.getImg(), 6);
                    setClick(((FlowerListHolder) holder).targetEight8, entity.getImg(), 7);
                } else if (imgthumb.size() == 9) {
                    ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                    ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.VISIBLE);
                    // Nine-image grid, the largest layout the holder has.
                    setImages(imgthumb.get(0), ((FlowerListHolder) holder).targetNine1);
                    setImages(imgthumb.get(1), ((FlowerListHolder) holder).targetNine2);
                    setImages(imgthumb.get(2), ((FlowerListHolder) holder).targetNine3);
                    setImages(imgthumb.get(3), ((FlowerListHolder) holder).targetNine4);
                    setImages(imgthumb.get(4), ((FlowerListHolder) holder).targetNine5);
                    setImages(imgthumb.get(5), ((FlowerListHolder) holder).targetNine6);
                    setImages(imgthumb.get(6), ((FlowerListHolder) holder).targetNine7);
                    setImages(imgthumb.get(7), ((FlowerListHolder) holder).targetNine8);
                    setImages(imgthumb.get(8), ((FlowerListHolder) holder).targetNine9);
                    setClick(((FlowerListHolder) holder).targetNine1, entity.getImg(), 0);
                    setClick(((FlowerListHolder) holder).targetNine2, entity.getImg(), 1);
                    setClick(((FlowerListHolder) holder).targetNine3, entity.getImg(), 2);
                    setClick(((FlowerListHolder) holder).targetNine4, entity.getImg(), 3);
                    setClick(((FlowerListHolder) holder).targetNine5, entity.getImg(), 4);
                    setClick(((FlowerListHolder) holder).targetNine6, entity.getImg(), 5);
                    setClick(((FlowerListHolder) holder).targetNine7, entity.getImg(), 6);
                    setClick(((FlowerListHolder) holder).targetNine8, entity.getImg(), 7);
                    setClick(((FlowerListHolder) holder).targetNine9, entity.getImg(), 8);
                }
            } else {
                //隐藏图片
                ((FlowerListHolder) holder).rlFlowerImgOnly.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgTwo.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgThree.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgFour.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgFive.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgSix.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgSeven.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgEight.setVisibility(View.GONE);
                ((FlowerListHolder) holder).llFlowerImgNine.setVisibility(View.GONE);
            }
            ((FlowerListHolder) holder).civFlowerAvatar.setOnClickListener(v -> {
                Intent intent = new Intent(context, MomentsActivity.class);
                intent.putExtra("data", entity.getAuthorid());
                context.startActivity(intent);
            });
            ((FlowerListHolder) holder).tvFlowerFollow.setOnClickListener(v -> listListener.onFollowClickListener(position));
            ((FlowerListHolder) holder).ivFlowerShare.setOnClickListener(v -> listListener.onShareClickListener(position));
            ((FlowerListHolder) holder).ivFlowerPraise.setOnClickListener(v -> listListener.onPraiseClickListener((LottieAnimationView) v, position));
            ((FlowerListHolder) holder).ivFlowerReply.setOnClickListener(v -> {
                if (context != null && Global.onCloseUser()) {
                    if (Global.onNotSpeak()){
                        if (listListener != null) {
                            listListener.onCommentClickListener(position);
                        }
                    }
                }
            });
            ((FlowerListHolder) holder).itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
        // The header has two independent sections: the unread banner, then the topic cards. They
        // share one divider view, so the order of the two blocks matters.
        if (holder instanceof HeadHolder) {
            //设置头信息
            if (type_modle == 2 && unreadEntity != null && unreadEntity.getFfg_self() != 0) {
                ((HeadHolder) holder).ll.setVisibility(View.VISIBLE);
                ((HeadHolder) holder).tvFlowerHeadNum.setText(unreadEntity.getFfg_self() + "条新消息");
                GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, ((HeadHolder) holder).rivFlowerHeadHeadpic, unreadEntity.getFfg_avatar(), -1);
                ((HeadHolder) holder).ll_all.setOnClickListener(v -> {
                    Intent intent = new Intent(context, UnreadInfoActivity.class);
                    intent.putExtra("data", unreadEntity.getFfg_self());
                    intent.putExtra("data2", 2);
                    context.startActivity(intent);
                });
                ((HeadHolder) holder).view.setVisibility(View.VISIBLE);
            } else {
                ((HeadHolder) holder).ll.setVisibility(View.GONE);
                ((HeadHolder) holder).view.setVisibility(View.GONE);
            }
            // Topic cards need mode 0 and strictly more than three topics. Only entries 0, 1 and 2
            // are shown. For example, four topics show the first three, while exactly three hide
            // the whole section.
            if (type_modle == 0 && topicEntities != null && topicEntities.size() > 3) {
                ((HeadHolder) holder).llFlowerTopic.setVisibility(View.VISIBLE);
                ((HeadHolder) holder).tvFlowerTopicLook.setVisibility(View.VISIBLE);
                ((HeadHolder) holder).view.setVisibility(View.VISIBLE);
                // Each card shows the topic image, its name, its new-content count inside a fixed
                // phrase, and its description.
                TopicEntity te = topicEntities.get(0);
                GlideUtil.displayCenterCrop(context, 0, ((HeadHolder) holder).ivFlowerTopicImg, te.getImgurl());
                ((HeadHolder) holder).tvFlowerTopicName.setText(te.getName());
                ((HeadHolder) holder).tvFlowerTopicNum.setText("新增" + te.getNewcount() + "条内容");
                ((HeadHolder) holder).tvFlowerTopicDes.setText(te.getContent());
                // Cards pass their topic, so a tap opens that topic. The "look" text and the
                // "more" area pass null, which sends the user to the full topic list.
                setTopicItemClick(((HeadHolder) holder).rlFlowerTopic, te);
                TopicEntity te2 = topicEntities.get(1);
                GlideUtil.displayCenterCrop(context, 0, ((HeadHolder) holder).ivFlowerTopicImg2, te2.getImgurl());
                ((HeadHolder) holder).tvFlowerTopicName2.setText(te2.getName());
                ((HeadHolder) holder).tvFlowerTopicNum2.setText("新增" + te2.getNewcount() + "条内容");
                ((HeadHolder) holder).tvFlowerTopicDes2.setText(te2.getContent());
                setTopicItemClick(((HeadHolder) holder).rlFlowerTopic2, te2);
                TopicEntity te3 = topicEntities.get(2);
                GlideUtil.displayCenterCrop(context, 0, ((HeadHolder) holder).ivFlowerTopicImg3, te3.getImgurl());
                ((HeadHolder) holder).tvFlowerTopicName3.setText(te3.getName());
                ((HeadHolder) holder).tvFlowerTopicNum3.setText("新增" + te3.getNewcount() + "条内容");
                ((HeadHolder) holder).tvFlowerTopicDes3.setText(te3.getContent());
                setTopicItemClick(((HeadHolder) holder).rlFlowerTopic3, te3);
                setTopicItemClick(((HeadHolder) holder).tvFlowerTopicLook, null);
                setTopicItemClick(((HeadHolder) holder).llFlowerTopicMore, null);
            } else {
                ((HeadHolder) holder).llFlowerTopic.setVisibility(View.GONE);
                ((HeadHolder) holder).tvFlowerTopicLook.setVisibility(View.GONE);
                // The banner block runs first and may have shown the divider. It is hidden here
                // only when the banner is not visible, so a visible banner keeps its divider.
                if (((HeadHolder) holder).ll.getVisibility() != View.VISIBLE) {
                    ((HeadHolder) holder).view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Mounts a full-screen player over the activity's content view. Any earlier view with the
     * full-screen id is removed first, so at most one such player exists. The player class is
     * built by reflection through its public (Context) constructor, set up with the given source,
     * and started by performing a click on its start button. Any failure is printed and swallowed,
     * which leaves no player added.
     */
    public void startFullscreenp(Context context, final Class jzvdClass, JZDataSource jzDataSource) {
        Jzvd.hideSupportActionBar(context);
        // scanForActivity finds the Activity behind the given context, and android.R.id.content is
        // the root that the player view is added to.
        ViewGroup vp = (JZUtils.scanForActivity(context)).findViewById(android.R.id.content);
        final View old = vp.findViewById(R.id.jz_fullscreen_id);
        if (old != null) {
            vp.removeView(old);
        }
        try {
            // jzvdClass must be a Jzvd subclass with a public constructor taking only a Context.
            // Otherwise the lookup or the cast throws and is caught below.
            Constructor<?> constructor = jzvdClass.getConstructor(Context.class);
            Jzvd jzvd = (Jzvd) constructor.newInstance(context);
            jzvd.setId(R.id.jz_fullscreen_id);
            // FrameLayout params with MATCH_PARENT in both directions make the player cover the
            // whole content area.
            ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            vp.addView(jzvd, lp);
            jzvd.setUp(jzDataSource, 2);
            // The click on the start button triggers the player's own start handling, so playback
            // begins without user input.
            jzvd.startButton.performClick();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A topic with a non-null, non-empty id opens TopicActivity with its id and name. A null
     * topic, or one whose id is null or empty, opens FlowerTopicListActivity instead. For example,
     * a topic with id "" goes to the list.
     */
    private void setTopicItemClick(View view, TopicEntity topicEntity) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicEntity != null && topicEntity.getId() != null && !topicEntity.getId().isEmpty()) {
                    Intent intent = new Intent(context, TopicActivity.class);
                    intent.putExtra("data", topicEntity.getId());
                    intent.putExtra("data2", topicEntity.getName());
                    context.startActivity(intent);
                } else {
                    Intent intent1 = new Intent(context, FlowerTopicListActivity.class);
                    context.startActivity(intent1);
                }
            }
        });
    }

    /**
     * The dialog receives the full image list and the tapped index, so the preview starts on the
     * chosen image and can page through the rest.
     */
    private void setClick(ImageView iv, List<String> imgList, int p) {
        iv.setOnClickListener(v -> new PreviewPicturesDialog(context, R.style.dialog_preview, imgList, p).show());
    }

    /**
     * Grid thumbnails use the placeholder image and pass 3 as the last argument, the same call
     * that setRoundImages makes.
     */
    private void setImages(String url, ImageView iv) {
        GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, iv, url, 3);
    }

    /**
     * Same load as setImages. It exists as a separate method only because its parameter is typed
     * as RoundImageView.
     */
    private void setRoundImages(String url, RoundImageView iv) {
        GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, iv, url, 3);
    }

    /**
     * Avatars differ from grid images only in using head_pic as the placeholder and passing -1 as
     * the last argument.
     */
    private void setAvatar(String url, ImageView iv) {
        GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, iv, url, -1);
    }

    /**
     * Ids equal positions, so an item's id changes whenever items before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears pending or finished Glide requests on the post row's grid slots when the row is
     * recycled. Each group is cleared only when all of its slots are non-null. Avatars, praise
     * avatars and the video cover are not cleared here. Any exception is printed to standard
     * output and the remaining groups are skipped.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null && holder instanceof FlowerListHolder) {
            try {
                if (((FlowerListHolder) holder).targetOne != null) {
                    Glide.with(context).clear(((FlowerListHolder) holder).targetOne);
                }
                if (((FlowerListHolder) holder).targetTwo1 != null && ((FlowerListHolder) holder).targetTwo2 != null) {
                    Glide.with(context).clear(((FlowerListHolder) holder).targetTwo1);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetTwo2);
                }
                if (((FlowerListHolder) holder).targetThree1 != null && ((FlowerListHolder) holder).targetThree2 != null && ((FlowerListHolder) holder).targetThree3 != null) {
                    Glide.with(context).clear(((FlowerListHolder) holder).targetThree1);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetThree2);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetThree3);
                }
                if (((FlowerListHolder) holder).targetFour1 != null && ((FlowerListHolder) holder).targetFour2 != null && ((FlowerListHolder) holder).targetFour3 != null && ((FlowerListHolder) holder).targetFour4 != null) {
                    Glide.with(context).clear(((FlowerListHolder) holder).targetFour1);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetFour2);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetFour3);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetFour4);
                }
                if (((FlowerListHolder) holder).targetFive1 != null && ((FlowerListHolder) holder).targetFive2 != null && ((FlowerListHolder) holder).targetFive3 != null && ((FlowerListHolder) holder).targetFive4 != null && ((FlowerListHolder) holder).targetFive5 != null) {
                    Glide.with(context).clear(((FlowerListHolder) holder).targetFive1);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetFive2);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetFive3);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetFive4);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetFive5);
                }
                if (((FlowerListHolder) holder).targetSix1 != null && ((FlowerListHolder) holder).targetSix2 != null && ((FlowerListHolder) holder).targetSix3 != null && ((FlowerListHolder) holder).targetSix4 != null && ((FlowerListHolder) holder).targetSix5 != null && ((FlowerListHolder) holder).targetSix6 != null) {
                    Glide.with(context).clear(((FlowerListHolder) holder).targetSix1);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetSix2);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetSix3);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetSix4);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetSix5);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetSix6);
                }
                if (((FlowerListHolder) holder).targetSeven1 != null && ((FlowerListHolder) holder).targetSeven2 != null && ((FlowerListHolder) holder).targetSeven3 != null && ((FlowerListHolder) holder).targetSeven4 != null && ((FlowerListHolder) holder).targetSeven5 != null && ((FlowerListHolder) holder).targetSeven6 != null && ((FlowerListHolder) holder).targetSeven7 != null) {
                    Glide.with(context).clear(((FlowerListHolder) holder).targetSeven1);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetSeven2);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetSeven3);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetSeven4);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetSeven5);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetSeven6);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetSeven7);
                }
                if (((FlowerListHolder) holder).targetEight1 != null && ((FlowerListHolder) holder).targetEight2 != null && ((FlowerListHolder) holder).targetEight3 != null && ((FlowerListHolder) holder).targetEight4 != null && ((FlowerListHolder) holder).targetEight5 != null && ((FlowerListHolder) holder).targetEight6 != null && ((FlowerListHolder) holder).targetEight7 != null && ((FlowerListHolder) holder).targetEight8 != null) {
                    Glide.with(context).clear(((FlowerListHolder) holder).targetEight1);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetEight2);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetEight3);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetEight4);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetEight5);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetEight6);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetEight7);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetEight8);
                }
                if (((FlowerListHolder) holder).targetNine1 != null && ((FlowerListHolder) holder).targetNine2 != null && ((FlowerListHolder) holder).targetNine3 != null && ((FlowerListHolder) holder).targetNine4 != null && ((FlowerListHolder) holder).targetNine5 != null && ((FlowerListHolder) holder).targetNine6 != null && ((FlowerListHolder) holder).targetNine7 != null && ((FlowerListHolder) holder).targetNine8 != null && ((FlowerListHolder) holder).targetNine9 != null) {
                    Glide.with(context).clear(((FlowerListHolder) holder).targetNine1);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetNine2);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetNine3);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetNine4);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetNine5);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetNine6);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetNine7);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetNine8);
                    Glide.with(context).clear(((FlowerListHolder) holder).targetNine9);
                }
            } catch (Exception e) {
                System.out.println("花现图片清除异常");
            }
        }
    }

    /**
     * Callbacks for the post row's action views. Every position is the adapter position captured
     * when the row was bound.
     */
    public interface FlowerInteractListener {
        void onFollowClickListener(int position);

        void onShareClickListener(int position);

        void onPraiseClickListener(LottieAnimationView lottieAnimationView, int position);

        void onCommentClickListener(int position);

        void onDelCardClickListener(int position);
    }

    /**
     * Row tap callback shared by post rows and advert rows.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnCommentItemClickListener {
        void onCommentItemClick(int position, int cposition);
    }

    public interface OnCommentItemLongClickListener {
        void onCommentItemLongClick(int position, int cposition);
    }

    /**
     * Advert row. Hiding llCon collapses the advert's content while the row itself stays in the
     * list.
     */
    class AdvertHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llCon;
        private final CustomRoundAngleImageView ivItemAdvert;
        private final TextView tvItemAdvert;
        private final ImageView ivItemAdvertAvatar;

        public AdvertHolder(View view) {
            super(view);
            llCon = view.findViewById(R.id.ll_con);
            ivItemAdvert = view.findViewById(R.id.iv_item_advert);
            tvItemAdvert = view.findViewById(R.id.tv_item_advert);
            ivItemAdvertAvatar = view.findViewById(R.id.iv_item_advert_avatar);
        }
    }

    /**
     * Header row, holding the unread banner views and the three topic cards. The same divider view
     * is shared by both sections.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        ImageView rivFlowerHeadHeadpic;
        TextView tvFlowerHeadNum;
        LinearLayout ll;
        LinearLayout ll_all;
        View view;
        /**
         * 话题
         */
        LinearLayout llFlowerTopic;
        RelativeLayout rlFlowerTopic;
        CustomRoundAngleImageView ivFlowerTopicImg;
        TextView tvFlowerTopicName;
        TextView tvFlowerTopicNum;
        TextView tvFlowerTopicDes;
        RelativeLayout rlFlowerTopic2;
        CustomRoundAngleImageView ivFlowerTopicImg2;
        TextView tvFlowerTopicName2;
        TextView tvFlowerTopicNum2;
        TextView tvFlowerTopicDes2;
        RelativeLayout rlFlowerTopic3;
        CustomRoundAngleImageView ivFlowerTopicImg3;
        TextView tvFlowerTopicName3;
        TextView tvFlowerTopicNum3;
        TextView tvFlowerTopicDes3;
        TextView tvFlowerTopicLook;
        LinearLayout llFlowerTopicMore;

        public HeadHolder(View view) {
            super(view);
            rivFlowerHeadHeadpic = view.findViewById(R.id.riv_flower_head_headpic);
            tvFlowerHeadNum = view.findViewById(R.id.tv_flower_head_num);
            ll = view.findViewById(R.id.ll);
            ll_all = view.findViewById(R.id.ll_all);
            // this.view is needed because the constructor parameter is also named view. Without
            // it, the lookup result would be assigned to the parameter and the field would stay
            // null.
            this.view = view.findViewById(R.id.view);
            llFlowerTopicMore = view.findViewById(R.id.ll_flower_topic_more);
            llFlowerTopic = view.findViewById(R.id.ll_flower_topic);
            rlFlowerTopic = view.findViewById(R.id.rl_flower_topic);
            ivFlowerTopicImg = view.findViewById(R.id.iv_flower_topic_img);
            tvFlowerTopicName = view.findViewById(R.id.tv_flower_topic_name);
            tvFlowerTopicNum = view.findViewById(R.id.tv_flower_topic_num);
            tvFlowerTopicDes = view.findViewById(R.id.tv_flower_topic_des);
            rlFlowerTopic2 = view.findViewById(R.id.rl_flower_topic2);
            ivFlowerTopicImg2 = view.findViewById(R.id.iv_flower_topic_img2);
            tvFlowerTopicName2 = view.findViewById(R.id.tv_flower_topic_name2);
            tvFlowerTopicNum2 = view.findViewById(R.id.tv_flower_topic_num2);
            tvFlowerTopicDes2 = view.findViewById(R.id.tv_flower_topic_des2);
            rlFlowerTopic3 = view.findViewById(R.id.rl_flower_topic3);
            ivFlowerTopicImg3 = view.findViewById(R.id.iv_flower_topic_img3);
            tvFlowerTopicName3 = view.findViewById(R.id.tv_flower_topic_name3);
            tvFlowerTopicNum3 = view.findViewById(R.id.tv_flower_topic_num3);
            tvFlowerTopicDes3 = view.findViewById(R.id.tv_flower_topic_des3);
            tvFlowerTopicLook = view.findViewById(R.id.tv_flower_topic_look);
        }
    }

    /**
     * A single post-row holder carries every layout variant: text, praise, comments, the video
     * player, and the one- to nine-image grids. Binding picks one media layout by toggling
     * visibility.
     */
    class FlowerListHolder extends RecyclerView.ViewHolder {
        ExpandTextView tvFlowerCon;
        ImageView civFlowerAvatar;
        TextView tvFlowerName;
        ImageView ivFlowerLevel, ivFlowerRank;
        TextView tvFlowerTime;
        TextView tvFlowerFollow;
        TextView tvFlowerAddress, tvFlowerSpread, tvFlowerPraise;
        View viewImgOnly;
        SquareImageView ivFlowerImgOnly;
        RelativeLayout srlFlowerVideoOnly;
        JCVideoPlayerStandard sjpFlowerVideoOnly;
        LinearLayout rlFlowerImgOnly;
        SquareImageView ivFlowerTwoImg1, ivFlowerTwoImg2;
        LinearLayout llFlowerImgTwo;
        SquareImageView ivFlowerThreeImg1, ivFlowerThreeImg2, ivFlowerThreeImg3;
        LinearLayout llFlowerImgThree;
        SquareImageView ivFlowerFourImg1, ivFlowerFourImg2, ivFlowerFourImg3, ivFlowerFourImg4;
        LinearLayout llFlowerImgFour;
        SquareImageView ivFlowerFiveImg1, ivFlowerFiveImg2, ivFlowerFiveImg3, ivFlowerFiveImg4, ivFlowerFiveImg5;
        LinearLayout llFlowerImgFive;
        RoundImageView ivFlowerSixImg1, ivFlowerSixImg2, ivFlowerSixImg3;
        ImageView ivFlowerSixImg4, ivFlowerSixImg5;
        RoundImageView ivFlowerSixImg6;
        SquareLinearLayout llFlowerImgSix;
        SquareImageView ivFlowerSevenImg1, ivFlowerSevenImg2, ivFlowerSevenImg3, ivFlowerSevenImg4, ivFlowerSevenImg5, ivFlowerSevenImg6, ivFlowerSevenImg7;
        LinearLayout llFlowerImgSeven;
        SquareImageView ivFlowerEightImg1, ivFlowerEightImg2, ivFlowerEightImg3, ivFlowerEightImg4, ivFlowerEightImg5, ivFlowerEightImg6, ivFlowerEightImg7, ivFlowerEightImg8;
        LinearLayout llFlowerImgEight;
        SquareImageView ivFlowerNineImg1, ivFlowerNineImg2, ivFlowerNineImg3, ivFlowerNineImg4, ivFlowerNineImg5, ivFlowerNineImg6, ivFlowerNineImg7, ivFlowerNineImg8, ivFlowerNineImg9;
        LinearLayout llFlowerImgNine;
        RelativeLayout llFlowerPraise;
        ImageView civFlowerPraise1, civFlowerPraise2, civFlowerPraise3;
        RelativeLayout rl1, rl2, rl3;
        LottieAnimationView ivFlowerPraise, ivFlowerReply, ivFlowerShare;
        CommentListView rvFlowerReplyList;
        TextView tvFlowerMore;
        /**
         * Raw LinkedHashMap owned by this holder and reused as the player's quality map on every
         * video bind. It keeps insertion order.
         */
        LinkedHashMap map = new LinkedHashMap();
        /**
         * Each target field points to the same view object as the matching iv field. Binding and
         * recycling use the target names.
         */
        JCVideoPlayerStandard targetJZ;
        SquareImageView targetOne, targetTwo1, targetTwo2,
                targetThree1, targetThree2, targetThree3, targetFour1, targetFour2, targetFour3, targetFour4,
                targetFive1, targetFive2, targetFive3, targetFive4, targetFive5, targetSeven1, targetSeven2,
                targetSeven3, targetSeven4, targetSeven5, targetSeven6, targetSeven7, targetEight1,
                targetEight2, targetEight3, targetEight4, targetEight5, targetEight6, targetEight7,
                targetEight8, targetNine1, targetNine2, targetNine3, targetNine4, targetNine5, targetNine6,
                targetNine7, targetNine8, targetNine9;
        RoundImageView targetSix1, targetSix2, targetSix3, targetSix6;
        ImageView targetSix4, targetSix5;

        /**
         * Every view is found once here, so binding does no lookups. A view whose id is missing
         * from the layout stays null.
         */
        public FlowerListHolder(View view) {
            super(view);
            tvFlowerCon = view.findViewById(R.id.tv_flower_con);
            civFlowerAvatar = view.findViewById(R.id.civ_flower_avatar);
            tvFlowerName = view.findViewById(R.id.tv_flower_name);
            ivFlowerLevel = view.findViewById(R.id.iv_flower_level);
            ivFlowerRank = view.findViewById(R.id.iv_flower_rank);
            tvFlowerTime = view.findViewById(R.id.tv_flower_time);
            tvFlowerFollow = view.findViewById(R.id.tv_flower_follow);
            tvFlowerAddress = view.findViewById(R.id.tv_flower_address);
            tvFlowerSpread = view.findViewById(R.id.tv_flower_spread);
            tvFlowerPraise = view.findViewById(R.id.tv_flower_praise);
            viewImgOnly = view.findViewById(R.id.view_img_only);
            ivFlowerImgOnly = view.findViewById(R.id.iv_flower_img_only);
            srlFlowerVideoOnly = view.findViewById(R.id.srl_flower_video_only);
            sjpFlowerVideoOnly = view.findViewById(R.id.sjp_flower_video_only);
            rlFlowerImgOnly = view.findViewById(R.id.rl_flower_img_only);
            ivFlowerTwoImg1 = view.findViewById(R.id.iv_flower_two_img1);
            ivFlowerTwoImg2 = view.findViewById(R.id.iv_flower_two_img2);
            llFlowerImgTwo = view.findViewById(R.id.ll_flower_img_two);
            ivFlowerThreeImg1 = view.findViewById(R.id.iv_flower_three_img1);
            ivFlowerThreeImg2 = view.findViewById(R.id.iv_flower_three_img2);
            ivFlowerThreeImg3 = view.findViewById(R.id.iv_flower_three_img3);
            llFlowerImgThree = view.findViewById(R.id.ll_flower_img_three);
            ivFlowerFourImg1 = view.findViewById(R.id.iv_flower_four_img1);
            ivFlowerFourImg2 = view.findViewById(R.id.iv_flower_four_img2);
            ivFlowerFourImg3 = view.findViewById(R.id.iv_flower_four_img3);
            ivFlowerFourImg4 = view.findViewById(R.id.iv_flower_four_img4);
            llFlowerImgFour = view.findViewById(R.id.ll_flower_img_four);
            ivFlowerFiveImg1 = view.findViewById(R.id.iv_flower_five_img1);
            ivFlowerFiveImg2 = view.findViewById(R.id.iv_flower_five_img2);
            ivFlowerFiveImg3 = view.findViewById(R.id.iv_flower_five_img3);
            ivFlowerFiveImg4 = view.findViewById(R.id.iv_flower_five_img4);
            ivFlowerFiveImg5 = view.findViewById(R.id.iv_flower_five_img5);
            llFlowerImgFive = view.findViewById(R.id.ll_flower_img_five);
            ivFlowerSixImg1 = view.findViewById(R.id.iv_flower_six_img1);
            ivFlowerSixImg2 = view.findViewById(R.id.iv_flower_six_img2);
            ivFlowerSixImg3 = view.findViewById(R.id.iv_flower_six_img3);
            ivFlowerSixImg4 = view.findViewById(R.id.iv_flower_six_img4);
            ivFlowerSixImg5 = view.findViewById(R.id.iv_flower_six_img5);
            ivFlowerSixImg6 = view.findViewById(R.id.iv_flower_six_img6);
            llFlowerImgSix = view.findViewById(R.id.ll_flower_img_six);
            ivFlowerSevenImg1 = view.findViewById(R.id.iv_flower_seven_img1);
            ivFlowerSevenImg2 = view.findViewById(R.id.iv_flower_seven_img2);
            ivFlowerSevenImg3 = view.findViewById(R.id.iv_flower_seven_img3);
            ivFlowerSevenImg4 = view.findViewById(R.id.iv_flower_seven_img4);
            ivFlowerSevenImg5 = view.findViewById(R.id.iv_flower_seven_img5);
            ivFlowerSevenImg6 = view.findViewById(R.id.iv_flower_seven_img6);
            ivFlowerSevenImg7 = view.findViewById(R.id.iv_flower_seven_img7);
            llFlowerImgSeven = view.findViewById(R.id.ll_flower_img_seven);
            ivFlowerEightImg1 = view.findViewById(R.id.iv_flower_eight_img1);
            ivFlowerEightImg2 = view.findViewById(R.id.iv_flower_eight_img2);
            ivFlowerEightImg3 = view.findViewById(R.id.iv_flower_eight_img3);
            ivFlowerEightImg4 = view.findViewById(R.id.iv_flower_eight_img4);
            ivFlowerEightImg5 = view.findViewById(R.id.iv_flower_eight_img5);
            ivFlowerEightImg6 = view.findViewById(R.id.iv_flower_eight_img6);
            ivFlowerEightImg7 = view.findViewById(R.id.iv_flower_eight_img7);
            ivFlowerEightImg8 = view.findViewById(R.id.iv_flower_eight_img8);
            llFlowerImgEight = view.findViewById(R.id.ll_flower_img_eight);
            ivFlowerNineImg1 = view.findViewById(R.id.iv_flower_nine_img1);
            ivFlowerNineImg2 = view.findViewById(R.id.iv_flower_nine_img2);
            ivFlowerNineImg3 = view.findViewById(R.id.iv_flower_nine_img3);
            ivFlowerNineImg4 = view.findViewById(R.id.iv_flower_nine_img4);
            ivFlowerNineImg5 = view.findViewById(R.id.iv_flower_nine_img5);
            ivFlowerNineImg6 = view.findViewById(R.id.iv_flower_nine_img6);
            ivFlowerNineImg7 = view.findViewById(R.id.iv_flower_nine_img7);
            ivFlowerNineImg8 = view.findViewById(R.id.iv_flower_nine_img8);
            ivFlowerNineImg9 = view.findViewById(R.id.iv_flower_nine_img9);
            llFlowerImgNine = view.findViewById(R.id.ll_flower_img_nine);
            llFlowerPraise = view.findViewById(R.id.ll_flower_praise);
            civFlowerPraise1 = view.findViewById(R.id.civ_flower_praise1);
            civFlowerPraise2 = view.findViewById(R.id.civ_flower_praise2);
            civFlowerPraise3 = view.findViewById(R.id.civ_flower_praise3);
            rl1 = view.findViewById(R.id.rl_1);
            rl2 = view.findViewById(R.id.rl_2);
            rl3 = view.findViewById(R.id.rl_3);
            ivFlowerPraise = view.findViewById(R.id.iv_flower_praise);
            ivFlowerReply = view.findViewById(R.id.iv_flower_reply);
            ivFlowerShare = view.findViewById(R.id.iv_flower_share);
            rvFlowerReplyList = view.findViewById(R.id.rv_flower_reply_list);
            tvFlowerMore = view.findViewById(R.id.tv_flower_more);
            // Each target is read back from a WeakReference right after the reference is made,
            // while the iv field still holds the view. The target field itself is an ordinary
            // strong reference to that same view.
            WeakReference<JCVideoPlayerStandard> weakReferenceJCVideo = new WeakReference<>(sjpFlowerVideoOnly);
            targetJZ = weakReferenceJCVideo.get();
            WeakReference<SquareImageView> weakReferenceOne = new WeakReference<>(ivFlowerImgOnly);
            targetOne = weakReferenceOne.get();
            WeakReference<SquareImageView> weakReferenceTwo1 = new WeakReference<>(ivFlowerTwoImg1);
            targetTwo1 = weakReferenceTwo1.get();
            WeakReference<SquareImageView> weakReferenceTwo2 = new WeakReference<>(ivFlowerTwoImg2);
            targetTwo2 = weakReferenceTwo2.get();
            WeakReference<SquareImageView> weakReferenceThree1 = new WeakReference<>(ivFlowerThreeImg1);
            targetThree1 = weakReferenceThree1.get();
            WeakReference<SquareImageView> weakReferenceThree2 = new WeakReference<>(ivFlowerThreeImg2);
            targetThree2 = weakReferenceThree2.get();
            WeakReference<SquareImageView> weakReferenceThree3 = new WeakReference<>(ivFlowerThreeImg3);
            targetThree3 = weakReferenceThree3.get();
            WeakReference<SquareImageView> weakReferenceFour1 = new WeakReference<>(ivFlowerFourImg1);
            targetFour1 = weakReferenceFour1.get();
            WeakReference<SquareImageView> weakReferenceFour2 = new WeakReference<>(ivFlowerFourImg2);
            targetFour2 = weakReferenceFour2.get();
            WeakReference<SquareImageView> weakReferenceFour3 = new WeakReference<>(ivFlowerFourImg3);
            targetFour3 = weakReferenceFour3.get();
            WeakReference<SquareImageView> weakReferenceFour4 = new WeakReference<>(ivFlowerFourImg4);
            targetFour4 = weakReferenceFour4.get();
            WeakReference<SquareImageView> weakReferenceFive1 = new WeakReference<>(ivFlowerFiveImg1);
            targetFive1 = weakReferenceFive1.get();
            WeakReference<SquareImageView> weakReferenceFive2 = new WeakReference<>(ivFlowerFiveImg2);
            targetFive2 = weakReferenceFive2.get();
            WeakReference<SquareImageView> weakReferenceFive3 = new WeakReference<>(ivFlowerFiveImg3);
            targetFive3 = weakReferenceFive3.get();
            WeakReference<SquareImageView> weakReferenceFive4 = new WeakReference<>(ivFlowerFiveImg4);
            targetFive4 = weakReferenceFive4.get();
            WeakReference<SquareImageView> weakReferenceFive5 = new WeakReference<>(ivFlowerFiveImg5);
            targetFive5 = weakReferenceFive5.get();
            // In the six-image layout, slots 4 and 5 are plain ImageView references while the rest
            // are RoundImageView, matching the helpers used for each slot in the bind.
            WeakReference<RoundImageView> weakReferenceSix1 = new WeakReference<>(ivFlowerSixImg1);
            targetSix1 = weakReferenceSix1.get();
            WeakReference<RoundImageView> weakReferenceSix2 = new WeakReference<>(ivFlowerSixImg2);
            targetSix2 = weakReferenceSix2.get();
            WeakReference<RoundImageView> weakReferenceSix3 = new WeakReference<>(ivFlowerSixImg3);
            targetSix3 = weakReferenceSix3.get();
            WeakReference<ImageView> weakReferenceSix4 = new WeakReference<>(ivFlowerSixImg4);
            targetSix4 = weakReferenceSix4.get();
            WeakReference<ImageView> weakReferenceSix5 = new WeakReference<>(ivFlowerSixImg5);
            targetSix5 = weakReferenceSix5.get();
            WeakReference<RoundImageView> weakReferenceSix6 = new WeakReference<>(ivFlowerSixImg6);
            targetSix6 = weakReferenceSix6.get();
            WeakReference<SquareImageView> weakReferenceSeven1 = new WeakReference<>(ivFlowerSevenImg1);
            targetSeven1 = weakReferenceSeven1.get();
            WeakReference<SquareImageView> weakReferenceSeven2 = new WeakReference<>(ivFlowerSevenImg2);
            targetSeven2 = weakReferenceSeven2.get();
            WeakReference<SquareImageView> weakReferenceSeven3 = new WeakReference<>(ivFlowerSevenImg3);
            targetSeven3 = weakReferenceSeven3.get();
            WeakReference<SquareImageView> weakReferenceSeven4 = new WeakReference<>(ivFlowerSevenImg4);
            targetSeven4 = weakReferenceSeven4.get();
            WeakReference<SquareImageView> weakReferenceSeven5 = new WeakReference<>(ivFlowerSevenImg5);
            targetSeven5 = weakReferenceSeven5.get();
            WeakReference<SquareImageView> weakReferenceSeven6 = new WeakReference<>(ivFlowerSevenImg6);
            targetSeven6 = weakReferenceSeven6.get();
            WeakReference<SquareImageView> weakReferenceSeven7 = new WeakReference<>(ivFlowerSevenImg7);
            targetSeven7 = weakReferenceSeven7.get();
            WeakReference<SquareImageView> weakReferenceEight1 = new WeakReference<>(ivFlowerEightImg1);
            targetEight1 = weakReferenceEight1.get();
            WeakReference<SquareImageView> weakReferenceEight2 = new WeakReference<>(ivFlowerEightImg2);
            targetEight2 = weakReferenceEight2.get();
            WeakReference<SquareImageView> weakReferenceEight3 = new WeakReference<>(ivFlowerEightImg3);
            targetEight3 = weakReferenceEight3.get();
            WeakReference<SquareImageView> weakReferenceEight4 = new WeakReference<>(ivFlowerEightImg4);
            targetEight4 = weakReferenceEight4.get();
            WeakReference<SquareImageView> weakReferenceEight5 = new WeakReference<>(ivFlowerEightImg5);
            targetEight5 = weakReferenceEight5.get();
            WeakReference<SquareImageView> weakReferenceEight6 = new WeakReference<>(ivFlowerEightImg6);
            targetEight6 = weakReferenceEight6.get();
            WeakReference<SquareImageView> weakReferenceEight7 = new WeakReference<>(ivFlowerEightImg7);
            targetEight7 = weakReferenceEight7.get();
            WeakReference<SquareImageView> weakReferenceEight8 = new WeakReference<>(ivFlowerEightImg8);
            targetEight8 = weakReferenceEight8.get();
            WeakReference<SquareImageView> weakReferenceNine1 = new WeakReference<>(ivFlowerNineImg1);
            targetNine1 = weakReferenceNine1.get();
            WeakReference<SquareImageView> weakReferenceNine2 = new WeakReference<>(ivFlowerNineImg2);
            targetNine2 = weakReferenceNine2.get();
            WeakReference<SquareImageView> weakReferenceNine3 = new WeakReference<>(ivFlowerNineImg3);
            targetNine3 = weakReferenceNine3.get();
            WeakReference<SquareImageView> weakReferenceNine4 = new WeakReference<>(ivFlowerNineImg4);
            targetNine4 = weakReferenceNine4.get();
            WeakReference<SquareImageView> weakReferenceNine5 = new WeakReference<>(ivFlowerNineImg5);
            targetNine5 = weakReferenceNine5.get();
            WeakReference<SquareImageView> weakReferenceNine6 = new WeakReference<>(ivFlowerNineImg6);
            targetNine6 = weakReferenceNine6.get();
            WeakReference<SquareImageView> weakReferenceNine7 = new WeakReference<>(ivFlowerNineImg7);
            targetNine7 = weakReferenceNine7.get();
            WeakReference<SquareImageView> weakReferenceNine8 = new WeakReference<>(ivFlowerNineImg8);
            targetNine8 = weakReferenceNine8.get();
            WeakReference<SquareImageView> weakReferenceNine9 = new WeakReference<>(ivFlowerNineImg9);
            targetNine9 = weakReferenceNine9.get();
        }
    }
}
