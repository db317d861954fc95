/*
 * Binds a list of FlowerListEntity posts into RecyclerView rows. Each row shows the author, the
 * message, likes and a media area holding one video, one picture or a grid of two to nine
 * thumbnails. onBindViewHolder first resets each part a reused row could carry over, then fills it
 * from the entity and wires taps. Taps open other screens, a picture preview, or the
 * FlowerInteractListener set through setInteractListener. An edit mode switched by setEdit shows a
 * checkbox per row and keeps selection in checkStatus, a map from adapter position to flag that
 * initCheckBox must fill before rows bind. onViewRecycled cancels Glide loads on the grid image
 * views of rows that leave the screen.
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
import com.ixnemex.huabaike.flower.CommentListView;
import com.ixnemex.huabaike.flower.FlowerDetailActivity;
import com.ixnemex.huabaike.flower.VideoPlayActivity;
import com.ixnemex.huabaike.flower.entity.FlowerListEntity;
import com.ixnemex.huabaike.flower.entity.MentionEntity;
import com.ixnemex.huabaike.flower.entity.TopicEntity;
import com.ixnemex.huabaike.mine.editprofile.EditProfileActivity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.copy.CopyShowerUtil;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.huabaike.wedgit.ExpandTextView;
import com.ixnemex.huabaike.wedgit.JCVideoPlayerStandard;
import com.ixnemex.huabaike.wedgit.RoundImageView;
import com.ixnemex.huabaike.wedgit.SquareImageView;
import com.ixnemex.huabaike.wedgit.SquareLinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * There is one view type only, so every holder this adapter creates and binds is a
 * FlowerListHolder inflated from item_colletion_flower.
 */
public class CollectionFlowerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating rows, Glide requests, starting activities and building preview dialogs.
     * The video tap handlers cast it to Activity, so an Activity must be passed in whenever video
     * posts can appear in the list.
     */
    private Context context;
    /**
     * Stored as the caller's own list and not copied here. getItemCount and onBindViewHolder read
     * it directly, so changes the caller makes appear only after the caller sends a notify call.
     */
    private List<FlowerListEntity> items;
    /**
     * Receives praise and share taps. It is only read inside tap handlers, so setInteractListener
     * has to run before the user can reach those buttons.
     */
    private FlowerInteractListener listListener;
    /**
     * When true, a row tap toggles selection instead of opening the detail screen, and the praise
     * and share buttons stop responding. setEdit only stores the flag, so visible rows switch mode
     * only after a notify call rebinds them.
     */
    private boolean isEdit = false;
    /**
     * Selection flag per adapter position, with keys running from 0 to the size last given to
     * initCheckBox or selectAllItem. onBindViewHolder and setSelectItem unbox the stored Boolean,
     * so every position that gets bound or toggled needs an entry here.
     */
    private Map<Integer, Boolean> checkStatus = new HashMap<>();

    public CollectionFlowerAdapter(Context context, List<FlowerListEntity> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the live map held by the adapter rather than a copy. Whatever is written through it
     * is what the next bind shows in the checkboxes.
     */
    public Map<Integer, Boolean> getCheckStatus() {
        return checkStatus;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * Resets selection to unchecked for positions 0 to size - 1. Clearing first drops keys left
     * over from a longer earlier list: a map with keys 0 to 4 followed by initCheckBox(3) keeps
     * only keys 0, 1 and 2. It sends no notify call, so run it before the rows bind or follow it
     * with one.
     */
    public void initCheckBox(int size) {
        checkStatus.clear();
        for (int i = 0; i < size; i++) {
            checkStatus.put(i, false);
        }
    }

    /**
     * Writes isCheck for every position from 0 to size - 1, then rebinds all rows so each visible
     * checkbox shows its new state. With size 3 and isCheck true the map becomes {0=true, 1=true,
     * 2=true}, and getSelectItems then returns three positions. Keys at or above size keep
     * whatever value they had.
     */
    public void selectAllItem(int size, boolean isCheck) {
        if (isCheck) {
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
     * Flips one position's flag and rebinds only that row, so its checkbox redraws with the new
     * value. It is called from the row tap in edit mode, and the position must already have an
     * entry because the stored Boolean is unboxed.
     */
    public void setSelectItem(int pos) {
        if (checkStatus.get(pos)) {
            checkStatus.put(pos, false);
        } else {
            checkStatus.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    /**
     * Collects every position whose flag is true. An empty map or an all-false map yields an empty
     * list. The order follows the HashMap's iteration, which the map itself does not promise to be
     * ascending.
     */
    public List<Integer> getSelectItems() {
        List<Integer> data = new ArrayList<>();
        for (int pos : checkStatus.keySet()) {
            if (checkStatus.get(pos)) {
                data.add(pos);
            }
        }
        return data;
    }

    /**
     * Passing false for attachToRoot leaves adding the view to RecyclerView. viewType is ignored
     * because there is one row layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the root's layout params from the XML are resolved against the
        // list.
        View view = LayoutInflater.from(context).inflate(R.layout.item_colletion_flower, parent, false);
        return new CollectionFlowerAdapter.FlowerListHolder(view);
    }

    /**
     * Holders are reused across positions, so each call rewrites or hides every part the previous
     * item may have shown before applying the current item. Tap listeners are also set again here,
     * so each one captures this call's item and position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Read before the type check, so position must be a valid index into items.
        final FlowerListEntity item = items.get(position);
        if (holder instanceof FlowerListHolder) {
            FlowerListHolder flowerHolder = (FlowerListHolder) holder;
            // The follow label, reply list and more label are not used in this list and are hidden
            // on every bind.
            flowerHolder.tvFlowerFollow.setVisibility(View.GONE);
            flowerHolder.rvFlowerReplyList.setVisibility(View.GONE);
            flowerHolder.tvFlowerMore.setVisibility(View.GONE);
            // While the static flag from EditProfileActivity is set, the current time is appended
            // to the avatar URL as a query, e.g. url + "?12345". Each bind then gives Glide a
            // model it has not cached, so the image is fetched again. Otherwise setAvatar loads
            // the plain URL through the shared helper.
            if (EditProfileActivity.CHANGE_AVATAR) {
                // CircleCrop cuts the avatar to a circle and dontAnimate drops the transition.
                // head_pic is shown both while the image loads and when the load fails.
                RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                        .dontAnimate()
                        .placeholder(R.mipmap.head_pic)
                        .error(R.mipmap.head_pic);
                Glide.with(context).load(item.getAvatar() + "?" + System.currentTimeMillis()).apply(options)
                        .into(flowerHolder.civFlowerAvatar);
            } else {
                setAvatar(item.getAvatar(), flowerHolder.civFlowerAvatar);
            }
            flowerHolder.tvFlowerName.setText(item.getAuthor());
            String txt = item.getMessage();
            // With no message the text view is hidden. The toggle label is hidden as well.
            if (txt == null || txt.isEmpty()) {
                flowerHolder.tvFlowerCon.setVisibility(View.GONE);
                flowerHolder.tvFlowerSpread.setVisibility(View.GONE);
            } else {
                // Topics and mentions are handed to ExpandTextView together with the text, and
                // either may be null.
                List<TopicEntity> topics = item.getTopics();
                List<MentionEntity> metion = item.getMetion();
                if (topics != null && topics.size() > 0) {
                    topics.get(0).getId();
                }
                // The expanded flag comes from the entity, not from the view, so a post keeps its
                // expanded or collapsed state after its row is recycled and bound again. The
                // callbacks drive the toggle label: onExpand shows it with the collapse text,
                // onCollapse with the full-text text, and onLoss hides it.
                flowerHolder.tvFlowerCon.setText(txt, topics, metion, item.isExpanded(), new ExpandTextView.Callback() {
                    @Override
                    public void onExpand() {
                        ((FlowerListHolder) holder).tvFlowerSpread.setVisibility(View.VISIBLE);
                        ((FlowerListHolder) holder).tvFlowerSpread.setText("收起");
                    }

                    @Override
                    public void onCollapse() {
                        ((FlowerListHolder) holder).tvFlowerSpread.setVisibility(View.VISIBLE);
                        ((FlowerListHolder) holder).tvFlowerSpread.setText("全文");
                    }

                    @Override
                    public void onLoss() {
                        ((FlowerListHolder) holder).tvFlowerSpread.setVisibility(View.GONE);
                    }
                });
                // Shown again because an earlier item without a message may have hidden this
                // reused view. requestLayout makes the new text get measured.
                flowerHolder.tvFlowerCon.setVisibility(View.VISIBLE);
                flowerHolder.tvFlowerCon.requestLayout();
            }
            CopyShowerUtil copyShowerUtil = new CopyShowerUtil(context, flowerHolder.tvFlowerCon);
            // A new listener is set on every bind so the captured item matches this row's current
            // post.
            flowerHolder.tvFlowerSpread.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The entity's flag is flipped first and the view is then told the new value,
                    // so the stored state and the displayed state stay in step across rebinds.
                    item.setExpanded(!item.isExpanded());
                    ((FlowerListHolder) holder).tvFlowerCon.setChanged(item.isExpanded());
                }
            });
            // The date line is shown exactly as the entity provides it, with no formatting here.
            flowerHolder.tvFlowerTime.setText(item.getDateline());
            // Levels 1 to 18 map one to one onto the images lv1 to lv18, so levelindex 7 shows
            // lv7. Any other value, including 0 or negative numbers, falls through to the final
            // branch.
            int levelindex = item.getLevelindex();
            if (levelindex == 1) {
                flowerHolder.ivFlowerLevel.setImageResource(R.mipmap.lv1);
            } else if (levelindex == 2) {
                flowerHolder.ivFlowerLevel.setImageResource(R.mipmap.lv2);
            } else if (levelindex == 3) {
                flowerHolder.ivFlowerLevel.setImageResource(R.mipmap.lv3);
            } else if (levelindex == 4) {
                flowerHolder.ivFlowerLevel.setImageResource(R.mipmap.lv4);
            } else if (levelindex == 5) {
                flowerHolder.ivFlowerLevel.setImageResource(R.mipmap.lv5);
            } else if (levelindex == 6) {
                flowerHolder.ivFlowerLevel.setImageResource(R.mipmap.lv6);
            } else if (levelindex == 7) {
                flowerHolder.ivFlowerLevel.setImageResource(R.mipmap.lv7);
            } else if (levelindex == 8) {
                flowerHolder.ivFlowerLevel.setImageResource(R.mipmap.lv8);
            } else if (levelindex == 9) {
                flowerHolder.ivFlowerLevel.setImageResource(R.mipmap.lv9);
            } else if (levelindex == 10) {
                flowerHolder.ivFlowerLevel.setImageResource(R.mipmap.lv10);
            } else if (levelindex == 11) {
                flowerHolder.ivFlowerLevel.setImageResource(R.mipmap.lv11);
            } else if (levelindex == 12) {
                flowerHolder.ivFlowerLevel.setImageResource(R.mipmap.lv12);
            } else if (levelindex == 13) {
                flowerHolder.ivFlowerLevel.setImageResource(R.mipmap.lv13);
            } else if (levelindex == 14) {
                flowerHolder.ivFlowerLevel.setImageResource(R.mipmap.lv14);
            } else if (levelindex == 15) {
                flowerHolder.ivFlowerLevel.setImageResource(R.mipmap.lv15);
            } else if (levelindex == 16) {
                flowerHolder.ivFlowerLevel.setImageResource(R.mipmap.lv16);
            } else if (levelindex == 17) {
                flowerHolder.ivFlowerLevel.setImageResource(R.mipmap.lv17);
            } else if (levelindex == 18) {
                flowerHolder.ivFlowerLevel.setImageResource(R.mipmap.lv18);
            } else {
                // Resource id 0 sets no drawable, so a reused row does not keep a badge from
                // another user.
                flowerHolder.ivFlowerLevel.setImageResource(0);
            }

            // Passes the admin flag, daren, medal index and group id to Global.medalShow, with
            // ivFlowerRank as the view to fill.
            Global.medalShow(item.getIsadmin(), item.getDaren(), item.getMedalindex(), item.getGroupid(), flowerHolder.ivFlowerRank);
            // The address needs both names. If either is null the line is hidden; otherwise the
            // two are joined with two spaces, so "A" and "B" show as "A  B".
            if (item.getShengname() == null || item.getShiname() == null) {
                flowerHolder.tvFlowerAddress.setVisibility(View.GONE);
            } else {
                flowerHolder.tvFlowerAddress.setVisibility(View.VISIBLE);
                flowerHolder.tvFlowerAddress.setText(item.getShengname() + "  " + item.getShiname());
            }
            // The like count arrives as a string, and a null count skips this whole block. When
            // the count parses to more than 0 and the like list has entries, the count text and up
            // to three liker avatars appear: one slot for a count of 1, two for 2, three for 3 or
            // more. For example, a count of 5 shows three avatars and the text built from 5. A
            // count of 0 or less, or an empty like list, hides the text and all three slots.
            if (item.getLike_count() != null) {
                // Any exception here, such as a count that is not a number or a like list with
                // fewer entries than slots shown, is caught and ignored. The praise area then
                // stays as far as it had been updated.
                try {
                    int cot = Integer.parseInt(item.getLike_count());
                    if (cot > 0 && item.getLikelist() != null && item.getLikelist().size() > 0) {
                        ((FlowerListHolder) holder).tvFlowerPraise.setVisibility(View.VISIBLE);
                        // Slot one always takes the first liker's avatar once the count is
                        // positive. Slots two and three are filled only in the branches that show
                        // them.
                        setAvatar(item.getLikelist().get(0).getAvatar(), ((FlowerListHolder) holder).civFlowerPraise1);
                        if (cot == 1) {
                            ((FlowerListHolder) holder).rl1.setVisibility(View.VISIBLE);
                            ((FlowerListHolder) holder).rl2.setVisibility(View.GONE);
                            ((FlowerListHolder) holder).rl3.setVisibility(View.GONE);
                        } else if (cot == 2) {
                            ((FlowerListHolder) holder).rl1.setVisibility(View.VISIBLE);
                            ((FlowerListHolder) holder).rl2.setVisibility(View.VISIBLE);
                            ((FlowerListHolder) holder).rl3.setVisibility(View.GONE);
                            // With a count of 2 the second slot reads index 1 of the like list.
                            setAvatar(item.getLikelist().get(1).getAvatar(), ((FlowerListHolder) holder).civFlowerPraise2);
                        } else if (cot >= 3) {
                            ((FlowerListHolder) holder).rl1.setVisibility(View.VISIBLE);
                            ((FlowerListHolder) holder).rl2.setVisibility(View.VISIBLE);
                            ((FlowerListHolder) holder).rl3.setVisibility(View.VISIBLE);
                            // For a count of 3 or more, only the first three likers are drawn; the
                            // text still shows the full count.
                            setAvatar(item.getLikelist().get(1).getAvatar(), ((FlowerListHolder) holder).civFlowerPraise2);
                            setAvatar(item.getLikelist().get(2).getAvatar(), ((FlowerListHolder) holder).civFlowerPraise3);
                        }
                        ((FlowerListHolder) holder).tvFlowerPraise.setText(cot + "个人觉得赞");
                    } else {
                        ((FlowerListHolder) holder).tvFlowerPraise.setVisibility(View.GONE);
                        ((FlowerListHolder) holder).rl1.setVisibility(View.GONE);
                        ((FlowerListHolder) holder).rl2.setVisibility(View.GONE);
                        ((FlowerListHolder) holder).rl3.setVisibility(View.GONE);
                    }
                } catch (Exception ignored) {
                }
            }

            // likestatus 1 loads the cancel animation and any other value loads the like
            // animation. Both start at frame 0, so the listener receives a view already holding
            // the matching animation.
            if (item.getLikestatus() == 1) {
                flowerHolder.ivFlowerPraise.setAnimation("praise_cancle.json");
                flowerHolder.ivFlowerPraise.setProgress(0);
            } else {
                flowerHolder.ivFlowerPraise.setAnimation("praise.json");
                flowerHolder.ivFlowerPraise.setProgress(0);
            }

            // The thumbnail list decides the layout, because its size selects which media
            // container is shown. Taps instead preview item.getImg(), the full image list, at the
            // tapped index.
            List<String> imgs = item.getImgthumb();
            // The player and its frame start hidden on every bind and are shown again only in the
            // video branch. This keeps a reused row from showing another post's player.
            flowerHolder.targetJZ.setVisibility(View.GONE);
            flowerHolder.srlFlowerVideoOnly.setVisibility(View.GONE);

            // With no thumbnails at all, every media container is hidden.
            if (imgs == null || imgs.size() == 0) {
                flowerHolder.rlFlowerImgOnly.setVisibility(View.GONE);
                flowerHolder.llFlowerImgTwo.setVisibility(View.GONE);
                flowerHolder.llFlowerImgThree.setVisibility(View.GONE);
                flowerHolder.llFlowerImgFour.setVisibility(View.GONE);
                flowerHolder.llFlowerImgFive.setVisibility(View.GONE);
                flowerHolder.llFlowerImgSix.setVisibility(View.GONE);
                flowerHolder.llFlowerImgSeven.setVisibility(View.GONE);
                flowerHolder.llFlowerImgEight.setVisibility(View.GONE);
                flowerHolder.llFlowerImgNine.setVisibility(View.GONE);
            } else if (imgs.size() == 1) {
                flowerHolder.rlFlowerImgOnly.setVisibility(View.VISIBLE);
                flowerHolder.llFlowerImgTwo.setVisibility(View.GONE);
                flowerHolder.llFlowerImgThree.setVisibility(View.GONE);
                flowerHolder.llFlowerImgFour.setVisibility(View.GONE);
                flowerHolder.llFlowerImgFive.setVisibility(View.GONE);
                flowerHolder.llFlowerImgSix.setVisibility(View.GONE);
                flowerHolder.llFlowerImgSeven.setVisibility(View.GONE);
                flowerHolder.llFlowerImgEight.setVisibility(View.GONE);
                flowerHolder.llFlowerImgNine.setVisibility(View.GONE);

                if ("1".equals(item.getAttachment())) {   //视频
                    // Hides the picture views and shows the player. The seven values set the
                    // visibility of the player's own controls, in the parameter order
                    // JCVideoPlayerStandard declares.
                    flowerHolder.viewImgOnly.setVisibility(View.GONE);
                    flowerHolder.targetOne.setVisibility(View.GONE);
                    flowerHolder.targetJZ.setVisibility(View.VISIBLE);
                    flowerHolder.srlFlowerVideoOnly.setVisibility(View.VISIBLE);
                    flowerHolder.targetJZ.setAllControlsVisiblity(View.GONE, View.INVISIBLE,
                            View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
                    // map belongs to the holder and is cleared before use, so it holds exactly one
                    // entry for the current post. The value stored is the URL the application's
                    // proxy returns for the video URL, not the raw URL.
                    if (flowerHolder.map != null) {
                        flowerHolder.map.clear();
                        String proxyUrl = MyApplication.getProxy(context).getProxyUrl(item.getVideourl());
                        flowerHolder.map.put("高清", proxyUrl);
                        // The data source is built from that one-entry map with an empty title.
                        JZDataSource jzDataSource = new JZDataSource(flowerHolder.map, "");
                        jzDataSource.looping = true; // 是否循环播放
                        jzDataSource.headerMap.put("key", "value"); // 请求连接带上一些header
                        // The player is set up fresh on each bind, so a recycled row drops the
                        // previous post's source.
                        flowerHolder.targetJZ.setUp(jzDataSource, 0);
                        // The cover shown in the player comes from the first thumbnail and uses
                        // placeholder 0.
                        GlideUtil.displayCenterCrop(context, 0, flowerHolder.targetJZ.thumbImageView, item.getImgthumb().get(0), 0);

                        // Taps on the player surface do not play inside the row; they open
                        // VideoPlayActivity. It receives the raw video URL as data, not the proxy
                        // URL. The switch uses fade animations, and the cast requires context to
                        // be an Activity.
                        flowerHolder.targetJZ.textureViewContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, VideoPlayActivity.class);
                                intent.putExtra("data", item.getVideourl());
                                intent.putExtra("data2", item.getImgthumb().get(0));    //封面
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        });
                        // The cover image gets the same handler, so a tap on either the surface or
                        // the cover opens the full player.
                        flowerHolder.targetJZ.thumbImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, VideoPlayActivity.class);
                                intent.putExtra("data", item.getVideourl());
                                intent.putExtra("data2", item.getImgthumb().get(0));    //封面
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        });
                    }
                } else if ("2".equals(item.getAttachment())) {  //单图
                    // Mirrors the video branch: the player and its frame are hidden, and the
                    // single picture and its frame are shown.
                    flowerHolder.srlFlowerVideoOnly.setVisibility(View.GONE);
                    flowerHolder.targetJZ.setVisibility(View.GONE);
                    flowerHolder.targetOne.setVisibility(View.VISIBLE);
                    flowerHolder.viewImgOnly.setVisibility(View.VISIBLE);
                    // The picture shows the thumbnail; the tap below opens the full image list.
                    setImages(imgs.get(0), flowerHolder.targetOne);

                    // The preview opens on item.getImg() at index 0, so it shows the full image
                    // rather than the thumbnail.
                    flowerHolder.targetOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new PreviewPicturesDialog(context, R.style.dialog_preview, item.getImg(), 0).show();
                        }
                    });
                }
            } else if (imgs.size() == 2) {
                // For two to nine thumbnails, exactly the container matching the count is shown
                // and the other eight are hidden. Each cell loads the thumbnail at its index and,
                // when tapped, previews the full image at that same index. For example, the second
                // cell of the two-grid loads imgs.get(1) and opens the preview at 1.
                flowerHolder.rlFlowerImgOnly.setVisibility(View.GONE);
                flowerHolder.llFlowerImgTwo.setVisibility(View.VISIBLE);
                flowerHolder.llFlowerImgThree.setVisibility(View.GONE);
                flowerHolder.llFlowerImgFour.setVisibility(View.GONE);
                flowerHolder.llFlowerImgFive.setVisibility(View.GONE);
                flowerHolder.llFlowerImgSix.setVisibility(View.GONE);
                flowerHolder.llFlowerImgSeven.setVisibility(View.GONE);
                flowerHolder.llFlowerImgEight.setVisibility(View.GONE);
                flowerHolder.llFlowerImgNine.setVisibility(View.GONE);
                // Loading runs before the tap wiring, but each step stands alone; neither depends
                // on the other finishing.
                setImages(imgs.get(0), flowerHolder.targetTwo1);
                setImages(imgs.get(1), flowerHolder.targetTwo2);
                setClick(flowerHolder.targetTwo1, item.getImg(), 0);
                setClick(flowerHolder.targetTwo2, item.getImg(), 1);
            } else if (imgs.size() == 3) {
                flowerHolder.rlFlowerImgOnly.setVisibility(View.GONE);
                flowerHolder.llFlowerImgTwo.setVisibility(View.GONE);
                flowerHolder.llFlowerImgThree.setVisibility(View.VISIBLE);
                flowerHolder.llFlowerImgFour.setVisibility(View.GONE);
                flowerHolder.llFlowerImgFive.setVisibility(View.GONE);
                flowerHolder.llFlowerImgSix.setVisibility(View.GONE);
                flowerHolder.llFlowerImgSeven.setVisibility(View.GONE);
                flowerHolder.llFlowerImgEight.setVisibility(View.GONE);
                flowerHolder.llFlowerImgNine.setVisibility(View.GONE);
                // The three-grid follows the same pattern, with cell n taking thumbnail n - 1 and
                // preview index n - 1.
                setImages(imgs.get(0), flowerHolder.targetThree1);
                setImages(imgs.get(1), flowerHolder.targetThree2);
                setImages(imgs.get(2), flowerHolder.targetThree3);
                setClick(flowerHolder.targetThree1, item.getImg(), 0);
                setClick(flowerHolder.targetThree2, item.getImg(), 1);
                setClick(flowerHolder.targetThree3, item.getImg(), 2);
            } else if (imgs.size() == 4) {
                flowerHolder.rlFlowerImgOnly.setVisibility(View.GONE);
                flowerHolder.llFlowerImgTwo.setVisibility(View.GONE);
                flowerHolder.llFlowerImgThree.setVisibility(View.GONE);
                flowerHolder.llFlowerImgFour.setVisibility(View.VISIBLE);
                flowerHolder.llFlowerImgFive.setVisibility(View.GONE);
                flowerHolder.llFlowerImgSix.setVisibility(View.GONE);
                flowerHolder.llFlowerImgSeven.setVisibility(View.GONE);
                flowerHolder.llFlowerImgEight.setVisibility(View.GONE);
                flowerHolder.llFlowerImgNine.setVisibility(View.GONE);
                // In the four-grid, cell 4 takes index 3 for both the thumbnail and the preview.
                setImages(imgs.get(0), flowerHolder.targetFour1);
                setImages(imgs.get(1), flowerHolder.targetFour2);
                setImages(imgs.get(2), flowerHolder.targetFour3);
                setImages(imgs.get(3), flowerHolder.targetFour4);
                setClick(flowerHolder.targetFour1, item.getImg(), 0);
                setClick(flowerHolder.targetFour2, item.getImg(), 1);
                setClick(flowerHolder.targetFour3, item.getImg(), 2);
                setClick(flowerHolder.targetFour4, item.getImg(), 3);
            } else if (imgs.size() == 5) {
                flowerHolder.rlFlowerImgOnly.setVisibility(View.GONE);
                flowerHolder.llFlowerImgTwo.setVisibility(View.GONE);
                flowerHolder.llFlowerImgThree.setVisibility(View.GONE);
                flowerHolder.llFlowerImgFour.setVisibility(View.GONE);
                flowerHolder.llFlowerImgFive.setVisibility(View.VISIBLE);
                flowerHolder.llFlowerImgSix.setVisibility(View.GONE);
                flowerHolder.llFlowerImgSeven.setVisibility(View.GONE);
                flowerHolder.llFlowerImgEight.setVisibility(View.GONE);
                flowerHolder.llFlowerImgNine.setVisibility(View.GONE);
                // The five-grid maps cells 1 to 5 onto indexes 0 to 4.
                setImages(imgs.get(0), flowerHolder.targetFive1);
                setImages(imgs.get(1), flowerHolder.targetFive2);
                setImages(imgs.get(2), flowerHolder.targetFive3);
                setImages(imgs.get(3), flowerHolder.targetFive4);
                setImages(imgs.get(4), flowerHolder.targetFive5);
                setClick(flowerHolder.targetFive1, item.getImg(), 0);
                setClick(flowerHolder.targetFive2, item.getImg(), 1);
                setClick(flowerHolder.targetFive3, item.getImg(), 2);
                setClick(flowerHolder.targetFive4, item.getImg(), 3);
                setClick(flowerHolder.targetFive5, item.getImg(), 4);
            } else if (imgs.size() == 6) {
                flowerHolder.rlFlowerImgOnly.setVisibility(View.GONE);
                flowerHolder.llFlowerImgTwo.setVisibility(View.GONE);
                flowerHolder.llFlowerImgThree.setVisibility(View.GONE);
                flowerHolder.llFlowerImgFour.setVisibility(View.GONE);
                flowerHolder.llFlowerImgFive.setVisibility(View.GONE);
                flowerHolder.llFlowerImgSix.setVisibility(View.VISIBLE);
                flowerHolder.llFlowerImgSeven.setVisibility(View.GONE);
                flowerHolder.llFlowerImgEight.setVisibility(View.GONE);
                flowerHolder.llFlowerImgNine.setVisibility(View.GONE);

                // The six-grid mixes cell types. Cells 1, 2, 3 and 6 are RoundImageView views
                // loaded through setRoundImages, and cells 4 and 5 are plain ImageView views
                // loaded through setImages. Both helpers make the same Glide call, so only the
                // declared view type differs.
                setRoundImages(imgs.get(0), flowerHolder.targetSix1);
                setRoundImages(imgs.get(1), flowerHolder.targetSix2);
                setRoundImages(imgs.get(2), flowerHolder.targetSix3);
                setImages(imgs.get(3), flowerHolder.targetSix4);
                setImages(imgs.get(4), flowerHolder.targetSix5);
                setRoundImages(imgs.get(5), flowerHolder.targetSix6);
                setClick(flowerHolder.targetSix1, item.getImg(), 0);
                setClick(flowerHolder.targetSix2, item.getImg(), 1);
                setClick(flowerHolder.targetSix3, item.getImg(), 2);
                setClick(flowerHolder.targetSix4, item.getImg(), 3);
                setClick(flowerHolder.targetSix5, item.getImg(), 4);
                setClick(flowerHolder.targetSix6, item.getImg(), 5);
            } else if (imgs.size() == 7) {
                flowerHolder.rlFlowerImgOnly.setVisibility(View.GONE);
                flowerHolder.llFlowerImgTwo.setVisibility(View.GONE);
                flowerHolder.llFlowerImgThree.setVisibility(View.GONE);
                flowerHolder.llFlowerImgFour.setVisibility(View.GONE);
                flowerHolder.llFlowerImgFive.setVisibility(View.GONE);
                flowerHolder.llFlowerImgSix.setVisibility(View.GONE);
                flowerHolder.llFlowerImgSeven.setVisibility(View.VISIBLE);
                flowerHolder.llFlowerImgEight.setVisibility(View.GONE);
                flowerHolder.llFlowerImgNine.setVisibility(View.GONE);
                // The seven-grid maps cells 1 to 7 onto indexes 0 to 6.
                setImages(imgs.get(0), flowerHolder.targetSeven1);
                setImages(imgs.get(1), flowerHolder.targetSeven2);
                setImages(imgs.get(2), flowerHolder.targetSeven3);
                setImages(imgs.get(3), flowerHolder.targetSeven4);
                setImages(imgs.get(4), flowerHolder.targetSeven5);
                setImages(imgs.get(5), flowerHolder.targetSeven6);
                setImages(imgs.get(6), flowerHolder.targetSeven7);
                setClick(flowerHolder.targetSeven1, item.getImg(), 0);
                setClick(flowerHolder.targetSeven2, item.getImg(), 1);
                setClick(flowerHolder.targetSeven3, item.getImg(), 2);
                setClick(flowerHolder.targetSeven4, item.getImg(), 3);
                setClick(flowerHolder.targetSeven5, item.getImg(), 4);
                setClick(flowerHolder.targetSeven6, item.getImg(), 5);
                setClick(flowerHolder.targetSeven7, item.getImg(), 6);
            } else if (imgs.size() == 8) {
                flowerHolder.rlFlowerImgOnly.setVisibility(View.GONE);
                flowerHolder.llFlowerImgTwo.setVisibility(View.GONE);
                flowerHolder.llFlowerImgThree.setVisibility(View.GONE);
                flowerHolder.llFlowerImgFour.setVisibility(View.GONE);
                flowerHolder.llFlowerImgFive.setVisibility(View.GONE);
                flowerHolder.llFlowerImgSix.setVisibility(View.GONE);
                flowerHolder.llFlowerImgSeven.setVisibility(View.GONE);
                flowerHolder.llFlowerImgEight.setVisibility(View.VISIBLE);
                flowerHolder.llFlowerImgNine.setVisibility(View.GONE);
                // The eight-grid maps cells 1 to 8 onto indexes 0 to 7.
                setImages(imgs.get(0), flowerHolder.targetEight1);
                setImages(imgs.get(1), flowerHolder.targetEight2);
                setImages(imgs.get(2), flowerHolder.targetEight3);
                setImages(imgs.get(3), flowerHolder.targetEight4);
                setImages(imgs.get(4), flowerHolder.targetEight5);
                setImages(imgs.get(5), flowerHolder.targetEight6);
                setImages(imgs.get(6), flowerHolder.targetEight7);
                setImages(imgs.get(7), flowerHolder.targetEight8);
                setClick(flowerHolder.targetEight1, item.getImg(), 0);
                setClick(flowerHolder.targetEight2, item.getImg(), 1);
                setClick(flowerHolder.targetEight3, item.getImg(), 2);
                setClick(flowerHolder.targetEight4, item.getImg(), 3);
                setClick(flowerHolder.targetEight5, item.getImg(), 4);
                setClick(flowerHolder.targetEight6, item.getImg(), 5);
                setClick(flowerHolder.targetEight7, item.getImg(), 6);
                setClick(flowerHolder.targetEight8, item.getImg(), 7);
            } else if (imgs.size() == 9) {
                flowerHolder.rlFlowerImgOnly.setVisibility(View.GONE);
                flowerHolder.llFlowerImgTwo.setVisibility(View.GONE);
                flowerHolder.llFlowerImgThree.setVisibility(View.GONE);
                flowerHolder.llFlowerImgFour.setVisibility(View.GONE);
                flowerHolder.llFlowerImgFive.setVisibility(View.GONE);
                flowerHolder.llFlowerImgSix.setVisibility(View.GONE);
                flowerHolder.llFlowerImgSeven.setVisibility(View.GONE);
                flowerHolder.llFlowerImgEight.setVisibility(View.GONE);
                flowerHolder.llFlowerImgNine.setVisibility(View.VISIBLE);
                // The nine-grid maps cells 1 to 9 onto indexes 0 to 8, which is the largest count
                // this method lays out.
                setImages(imgs.get(0), flowerHolder.targetNine1);
                setImages(imgs.get(1), flowerHolder.targetNine2);
                setImages(imgs.get(2), flowerHolder.targetNine3);
                setImages(imgs.get(3), flowerHolder.targetNine4);
                setImages(imgs.get(4), flowerHolder.targetNine5);
                setImages(imgs.get(5), flowerHolder.targetNine6);
                setImages(imgs.get(6), flowerHolder.targetNine7);
                setImages(imgs.get(7), flowerHolder.targetNine8);
                setImages(imgs.get(8), flowerHolder.targetNine9);
                setClick(flowerHolder.targetNine1, item.getImg(), 0);
                setClick(flowerHolder.targetNine2, item.getImg(), 1);
                setClick(flowerHolder.targetNine3, item.getImg(), 2);
                setClick(flowerHolder.targetNine4, item.getImg(), 3);
                setClick(flowerHolder.targetNine5, item.getImg(), 4);
                setClick(flowerHolder.targetNine6, item.getImg(), 5);
                setClick(flowerHolder.targetNine7, item.getImg(), 6);
                setClick(flowerHolder.targetNine8, item.getImg(), 7);
                setClick(flowerHolder.targetNine9, item.getImg(), 8);
            }


            // A tap on the avatar opens MomentsActivity with the post's author id as data.
            flowerHolder.civFlowerAvatar.setOnClickListener(v -> {
                Intent intent = new Intent(context, MomentsActivity.class);
                intent.putExtra("data", item.getAuthorid());
                context.startActivity(intent);
            });

            // Share and praise taps hand the position bound here to the listener. Praise also
            // passes the tapped Lottie view so the caller can act on it.
            flowerHolder.ivFlowerShare.setOnClickListener(v -> {
                listListener.onFlowerShareClickListener(position);
            });
            flowerHolder.ivFlowerPraise.setOnClickListener(v -> {
                listListener.onFlowerPraiseClickListener((LottieAnimationView) v, position);
            });
            // The row tap does two jobs. In edit mode it toggles this row's selection through
            // setSelectItem, which rebinds the row. Otherwise it opens FlowerDetailActivity with
            // the post's tid as data.
            flowerHolder.itemView.setOnClickListener(v -> {
                if (isEdit) {
                    setSelectItem(position);
                } else {
                    Intent intent = new Intent(context, FlowerDetailActivity.class);
                    intent.putExtra("data", item.getTid());
                    context.startActivity(intent);
                }
            });

            // This block has to stay after the setOnClickListener calls above, because
            // View.setOnClickListener makes a view clickable again and would undo an earlier
            // setClickable(false). In edit mode the checkbox shows and praise and share stop
            // reacting to taps.
            if (isEdit) {
                flowerHolder.cbItemCollection.setVisibility(View.VISIBLE);
                flowerHolder.ivFlowerPraise.setClickable(false);
                flowerHolder.ivFlowerShare.setClickable(false);
            } else {
                flowerHolder.cbItemCollection.setVisibility(View.GONE);
                flowerHolder.ivFlowerPraise.setClickable(true);
                flowerHolder.ivFlowerShare.setClickable(true);
            }
            // The old listener is removed before setChecked. Otherwise, restoring the checked
            // state of a recycled checkbox would fire the listener left from its previous position
            // and overwrite that position's flag. The new listener then records the user's own
            // changes for this position.
            flowerHolder.cbItemCollection.setOnCheckedChangeListener(null);
            // The value is unboxed, so checkStatus needs an entry for this position.
            flowerHolder.cbItemCollection.setChecked(checkStatus.get(position));
            flowerHolder.cbItemCollection.setOnCheckedChangeListener((buttonView, isChecked) -> checkStatus.put(position, isChecked));

        }
    }

    /**
     * Each call replaces the cell's tap listener, so a reused cell opens the preview for its
     * current post and index.
     */
    private void setClick(ImageView v, List<String> images, int position) {
        v.setOnClickListener(v1 -> new PreviewPicturesDialog(context, R.style.dialog_preview, images, position).show());
    }

    /**
     * Grid cells share the common placeholder image and the same final argument to the helper.
     */
    private void setImages(String url, ImageView view) {
        GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, view, url, 3);
    }

    /**
     * The call is identical to setImages; this method only declares the parameter as
     * RoundImageView.
     */
    private void setRoundImages(String url, RoundImageView view) {
        GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, view, url, 3);
    }

    /**
     * Avatars use head_pic as the placeholder and a different last argument from the grid images.
     */
    private void setAvatar(String url, ImageView view) {
        GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, view, url, -1);
    }

    /**
     * Both methods receive the adapter position that was current when the row's tap listener was
     * set.
     */
    public interface FlowerInteractListener {
        void onFlowerPraiseClickListener(LottieAnimationView ivFlowerPraise, int position);

        void onFlowerShareClickListener(int position);
    }

    /**
     * Looks up every view of the row layout once, so binds only read fields. Each media cell is
     * stored twice: under its iv name and under a target alias that onBindViewHolder and
     * onViewRecycled use.
     */
    class FlowerListHolder extends RecyclerView.ViewHolder {
        /**
         * A raw-typed map reused for the video player's URL entry; it is cleared and refilled on
         * each video bind.
         */
        LinkedHashMap map = new LinkedHashMap<>();
        CheckBox cbItemCollection;
        ExpandTextView tvFlowerCon;
        ImageView civFlowerAvatar;
        TextView tvFlowerName;
        ImageView ivFlowerLevel;
        ImageView ivFlowerRank;
        TextView tvFlowerTime;
        TextView tvFlowerFollow;
        TextView tvFlowerAddress;
        TextView tvFlowerSpread;
        TextView tvFlowerPraise;
        View viewImgOnly;
        SquareImageView ivFlowerImgOnly;
        RelativeLayout srlFlowerVideoOnly;
        JCVideoPlayerStandard sjpFlowerVideoOnly;
        LinearLayout rlFlowerImgOnly;
        SquareImageView ivFlowerTwoImg1;
        SquareImageView ivFlowerTwoImg2;
        LinearLayout llFlowerImgTwo;
        SquareImageView ivFlowerThreeImg1;
        SquareImageView ivFlowerThreeImg2;
        SquareImageView ivFlowerThreeImg3;
        LinearLayout llFlowerImgThree;
        SquareImageView ivFlowerFourImg1;
        SquareImageView ivFlowerFourImg2;
        SquareImageView ivFlowerFourImg3;
        SquareImageView ivFlowerFourImg4;
        LinearLayout llFlowerImgFour;
        SquareImageView ivFlowerFiveImg1;
        SquareImageView ivFlowerFiveImg2;
        SquareImageView ivFlowerFiveImg3;
        SquareImageView ivFlowerFiveImg4;
        SquareImageView ivFlowerFiveImg5;
        LinearLayout llFlowerImgFive;
        RoundImageView ivFlowerSixImg1;
        RoundImageView ivFlowerSixImg2;
        RoundImageView ivFlowerSixImg3;
        ImageView ivFlowerSixImg4;
        ImageView ivFlowerSixImg5;
        RoundImageView ivFlowerSixImg6;
        SquareLinearLayout llFlowerImgSix;
        SquareImageView ivFlowerSevenImg1;
        SquareImageView ivFlowerSevenImg2;
        SquareImageView ivFlowerSevenImg3;
        SquareImageView ivFlowerSevenImg4;
        SquareImageView ivFlowerSevenImg5;
        SquareImageView ivFlowerSevenImg6;
        SquareImageView ivFlowerSevenImg7;
        LinearLayout llFlowerImgSeven;
        SquareImageView ivFlowerEightImg1;
        SquareImageView ivFlowerEightImg2;
        SquareImageView ivFlowerEightImg3;
        SquareImageView ivFlowerEightImg4;
        SquareImageView ivFlowerEightImg5;
        SquareImageView ivFlowerEightImg6;
        SquareImageView ivFlowerEightImg7;
        SquareImageView ivFlowerEightImg8;
        LinearLayout llFlowerImgEight;
        SquareImageView ivFlowerNineImg1;
        SquareImageView ivFlowerNineImg2;
        SquareImageView ivFlowerNineImg3;
        SquareImageView ivFlowerNineImg4;
        SquareImageView ivFlowerNineImg5;
        SquareImageView ivFlowerNineImg6;
        SquareImageView ivFlowerNineImg7;
        SquareImageView ivFlowerNineImg8;
        SquareImageView ivFlowerNineImg9;
        LinearLayout llFlowerImgNine;
        RelativeLayout llFlowerPraise;
        ImageView civFlowerPraise1;
        ImageView civFlowerPraise2;
        ImageView civFlowerPraise3;
        /**
         * The three liker avatar slots, shown one, two or three at a time according to the like
         * count.
         */
        RelativeLayout rl1, rl2, rl3;
        LottieAnimationView ivFlowerPraise;
        LottieAnimationView ivFlowerReply;
        LottieAnimationView ivFlowerShare;
        CommentListView rvFlowerReplyList;
        TextView tvFlowerMore;

        /**
         * Alias of sjpFlowerVideoOnly, assigned at the end of the constructor.
         */
        JCVideoPlayerStandard targetJZ;

        /**
         * Aliases of the grid cells. Each name gives the grid size and cell number, so targetFour3
         * is the third cell of the four-image grid.
         */
        SquareImageView targetOne;
        SquareImageView targetTwo1;
        SquareImageView targetTwo2;
        SquareImageView targetThree1;
        SquareImageView targetThree2;
        SquareImageView targetThree3;
        SquareImageView targetFour1;
        SquareImageView targetFour2;
        SquareImageView targetFour3;
        SquareImageView targetFour4;
        SquareImageView targetFive1;
        SquareImageView targetFive2;
        SquareImageView targetFive3;
        SquareImageView targetFive4;
        SquareImageView targetFive5;
        RoundImageView targetSix1;
        RoundImageView targetSix2;
        RoundImageView targetSix3;
        ImageView targetSix4;
        ImageView targetSix5;
        RoundImageView targetSix6;
        SquareImageView targetSeven1;
        SquareImageView targetSeven2;
        SquareImageView targetSeven3;
        SquareImageView targetSeven4;
        SquareImageView targetSeven5;
        SquareImageView targetSeven6;
        SquareImageView targetSeven7;
        SquareImageView targetEight1;
        SquareImageView targetEight2;
        SquareImageView targetEight3;
        SquareImageView targetEight4;
        SquareImageView targetEight5;
        SquareImageView targetEight6;
        SquareImageView targetEight7;
        SquareImageView targetEight8;
        SquareImageView targetNine1;
        SquareImageView targetNine2;
        SquareImageView targetNine3;
        SquareImageView targetNine4;
        SquareImageView targetNine5;
        SquareImageView targetNine6;
        SquareImageView targetNine7;
        SquareImageView targetNine8;
        SquareImageView targetNine9;

        /**
         * Views are looked up by id in the inflated row. An id missing from the layout leaves its
         * field null, and onViewRecycled checks grid cells for null before clearing them.
         */
        public FlowerListHolder(View view) {
            super(view);
            cbItemCollection = view.findViewById(R.id.cb_item_collection);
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

            // Wrapping a view in a WeakReference and calling get at once returns that same view,
            // since the iv fields still hold it strongly. Each target field therefore points at
            // the same view as its iv counterpart.
            targetJZ = new WeakReference<>(sjpFlowerVideoOnly).get();

            targetOne = new WeakReference<>(ivFlowerImgOnly).get();
            targetTwo1 = new WeakReference<>(ivFlowerTwoImg1).get();
            targetTwo2 = new WeakReference<>(ivFlowerTwoImg2).get();
            targetThree1 = new WeakReference<>(ivFlowerThreeImg1).get();
            targetThree2 = new WeakReference<>(ivFlowerThreeImg2).get();
            targetThree3 = new WeakReference<>(ivFlowerThreeImg3).get();
            targetFour1 = new WeakReference<>(ivFlowerFourImg1).get();
            targetFour2 = new WeakReference<>(ivFlowerFourImg2).get();
            targetFour3 = new WeakReference<>(ivFlowerFourImg3).get();
            targetFour4 = new WeakReference<>(ivFlowerFourImg4).get();
            targetFive1 = new WeakReference<>(ivFlowerFiveImg1).get();
            targetFive2 = new WeakReference<>(ivFlowerFiveImg2).get();
            targetFive3 = new WeakReference<>(ivFlowerFiveImg3).get();
            targetFive4 = new WeakReference<>(ivFlowerFiveImg4).get();
            targetFive5 = new WeakReference<>(ivFlowerFiveImg5).get();
            targetSix1 = new WeakReference<>(ivFlowerSixImg1).get();
            targetSix2 = new WeakReference<>(ivFlowerSixImg2).get();
            targetSix3 = new WeakReference<>(ivFlowerSixImg3).get();
            targetSix4 = new WeakReference<>(ivFlowerSixImg4).get();
            targetSix5 = new WeakReference<>(ivFlowerSixImg5).get();
            targetSix6 = new WeakReference<>(ivFlowerSixImg6).get();
            targetSeven1 = new WeakReference<>(ivFlowerSevenImg1).get();
            targetSeven2 = new WeakReference<>(ivFlowerSevenImg2).get();
            targetSeven3 = new WeakReference<>(ivFlowerSevenImg3).get();
            targetSeven4 = new WeakReference<>(ivFlowerSevenImg4).get();
            targetSeven5 = new WeakReference<>(ivFlowerSevenImg5).get();
            targetSeven6 = new WeakReference<>(ivFlowerSevenImg6).get();
            targetSeven7 = new WeakReference<>(ivFlowerSevenImg7).get();
            targetEight1 = new WeakReference<>(ivFlowerEightImg1).get();
            targetEight2 = new WeakReference<>(ivFlowerEightImg2).get();
            targetEight3 = new WeakReference<>(ivFlowerEightImg3).get();
            targetEight4 = new WeakReference<>(ivFlowerEightImg4).get();
            targetEight5 = new WeakReference<>(ivFlowerEightImg5).get();
            targetEight6 = new WeakReference<>(ivFlowerEightImg6).get();
            targetEight7 = new WeakReference<>(ivFlowerEightImg7).get();
            targetEight8 = new WeakReference<>(ivFlowerEightImg8).get();
            targetNine1 = new WeakReference<>(ivFlowerNineImg1).get();
            targetNine2 = new WeakReference<>(ivFlowerNineImg2).get();
            targetNine3 = new WeakReference<>(ivFlowerNineImg3).get();
            targetNine4 = new WeakReference<>(ivFlowerNineImg4).get();
            targetNine5 = new WeakReference<>(ivFlowerNineImg5).get();
            targetNine6 = new WeakReference<>(ivFlowerNineImg6).get();
            targetNine7 = new WeakReference<>(ivFlowerNineImg7).get();
            targetNine8 = new WeakReference<>(ivFlowerNineImg8).get();
            targetNine9 = new WeakReference<>(ivFlowerNineImg9).get();
        }
    }

    /**
     * Runs when a row goes back to the pool. Clearing each image view's Glide request stops a load
     * for the old post from finishing into a view that is about to show a new one, and lets Glide
     * release the bitmap. A group is cleared only when all of its cells are non-null. Every group
     * is cleared whatever the row showed; the avatar views and the video cover are not cleared.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder == null)
            return;
        if (holder instanceof CollectionFlowerAdapter.FlowerListHolder) {
            // Any exception while clearing is caught and only printed to standard output, so
            // recycling goes on for other rows.
            try {
                if (((CollectionFlowerAdapter.FlowerListHolder) holder).targetOne != null)
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetOne);
                // The two-grid is cleared only as a pair; if either cell is null, neither is
                // cleared.
                if (((CollectionFlowerAdapter.FlowerListHolder) holder).targetTwo1 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetTwo2 != null) {
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetTwo1);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetTwo2);
                }
                // The larger groups below follow the same rule, so one missing cell skips its
                // whole group.
                if (((CollectionFlowerAdapter.FlowerListHolder) holder).targetThree1 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetThree2 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetThree3 != null) {
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetThree1);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetThree2);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetThree3);
                }
                if (((CollectionFlowerAdapter.FlowerListHolder) holder).targetFour1 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetFour2 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetFour3 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetFour4 != null) {
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetFour1);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetFour2);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetFour3);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetFour4);
                }
                if (((CollectionFlowerAdapter.FlowerListHolder) holder).targetFive1 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetFive2 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetFive3 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetFive4 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetFive5 != null) {
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetFive1);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetFive2);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetFive3);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetFive4);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetFive5);
                }
                // The six-grid clears its RoundImageView cells and plain ImageView cells alike,
                // since Glide's clear accepts any View.
                if (((CollectionFlowerAdapter.FlowerListHolder) holder).targetSix1 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetSix2 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetSix3 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetSix4 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetSix5 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetSix6 != null) {
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetSix1);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetSix2);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetSix3);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetSix4);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetSix5);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetSix6);
                }
                if (((CollectionFlowerAdapter.FlowerListHolder) holder).targetSeven1 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetSeven2 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetSeven3 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetSeven4 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetSeven5 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetSeven6 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetSeven7 != null) {
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetSeven1);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetSeven2);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetSeven3);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetSeven4);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetSeven5);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetSeven6);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetSeven7);
                }
                if (((CollectionFlowerAdapter.FlowerListHolder) holder).targetEight1 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetEight2 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetEight3 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetEight4 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetEight5 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetEight6 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetEight7 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetEight8 != null) {
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetEight1);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetEight2);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetEight3);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetEight4);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetEight5);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetEight6);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetEight7);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetEight8);
                }
                if (((CollectionFlowerAdapter.FlowerListHolder) holder).targetNine1 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetNine2 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetNine3 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetNine4 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetNine5 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetNine6 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetNine7 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetNine8 != null && ((CollectionFlowerAdapter.FlowerListHolder) holder).targetNine9 != null) {
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetNine1);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetNine2);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetNine3);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetNine4);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetNine5);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetNine6);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetNine7);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetNine8);
                    Glide.with(context).clear(((CollectionFlowerAdapter.FlowerListHolder) holder).targetNine9);
                }
            } catch (Exception e) {
                System.out.println("花现图片清除异常");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list as it is now, so it matches whatever the caller last changed.
        return items.size();
    }

    /**
     * Replaces any earlier listener, since the adapter holds only one at a time.
     */
    public void setInteractListener(FlowerInteractListener listener) {
        this.listListener = listener;
    }

    /**
     * Ids equal positions, so an item's id changes whenever rows before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
