/*
 * Feeds a RecyclerView with HomePageMomentEntity items, optionally preceded by one header view,
 * and picks for each position a header, an advert card or a general content card. When a header is
 * set, every data item sits one position later, so getItemViewType, onBindViewHolder and
 * getItemCount all add or subtract that offset. Listener callbacks receive the data-list index,
 * not the adapter position. Content cards are rebuilt in bindDatas: every optional view is hidden
 * first, then the ones the item's type, image count and follow state call for are shown. Advert
 * cards read and raise the static show and click counters in Global, which are shared with any
 * other code using them.
 */
package com.ixnemex.huabaike.knowledge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.HomePageMomentEntity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.CustomRoundAngleImageView;
import com.ixnemex.huabaike.wedgit.SquareImageView;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the
     * header code is produced only for position 0 while a header view is set.
     */
    private final int TYPE_HEAD = 0;
    private final int TYPE_CONTENT = 1;
    private final int TYPE_ADVERT = 2;
    /**
     * Optional header; when non-null it takes adapter position 0 and each data item sits one
     * position later than its list index, e.g. list index 2 is shown at position 3.
     */
    private View headRes;
    /**
     * Compared with type to decide whether content cards show the post time; only RECOMMEND hides
     * it.
     */
    public static final String RECOMMEND = "recommend";//推荐
    public static final String FOLLOW = "follow";//关注
    /**
     * Held by reference, not copied, so the caller's later changes appear after a notify call;
     * must be non-null because getItemCount reads its size.
     */
    private List<HomePageMomentEntity> datas;
    public Context context;
    /**
     * Receives praise, share and follow taps; it must be set before a follow button is tapped,
     * since the follow handlers call it directly.
     */
    private CommunityInteractListener listListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Feed mode, expected to be RECOMMEND or FOLLOW; must be non-null because bindDatas calls
     * equals on it.
     */
    private String type;

    public HomePageAdapter(Context context, String type, List<HomePageMomentEntity> datas) {
        this.context = context;
        this.type = type;
        this.datas = datas;
    }


    /**
     * Installs the header and reports an insertion at position 0, so existing rows shift down by
     * one; every later position is then mapped back by subtracting one.
     */
    public void setHeadView(View headRes) {
        this.headRes = headRes;
        notifyItemInserted(0);
    }

    /**
     * Swaps in a new list and redraws every row, which also rebinds advert rows and so advances
     * Global.SHOW_NUM again.
     */
    public void setDatas(List<HomePageMomentEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only while one is set.
        if (headRes != null && position == 0) {
            return TYPE_HEAD;
        }
        // Type 4 items become advert rows only in header mode; without a header they fall through
        // to TYPE_CONTENT and are drawn by the user-card branch of bindDatas.
        if (headRes != null && datas.get(position - 1).getType() == 4) {
            return TYPE_ADVERT;
        }
        return TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder
            (ViewGroup parent, int viewType) {
        // The header holder wraps the single headRes view itself rather than inflating a layout,
        // so there is only ever one header row.
        if (viewType == TYPE_HEAD) {
            return new HeadViewHolder(headRes);
        } else if (viewType == TYPE_ADVERT) {
            // Inflated with attachToRoot false so RecyclerView attaches the row itself while the
            // parent's layout params still apply.
            View view = LayoutInflater.from(context).inflate(R.layout.item_advert, parent, false);
            return new AdvertViewHolder(view);
        } else if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_first_page, parent, false);
            return new MomentListViewHolder(view);
        }
        return null;

    }


    @Override
    public void onBindViewHolder
            (RecyclerView.ViewHolder holder, final int position) {
        // Without a header the adapter position equals the list index, and bindDatas ignores any
        // holder that is not a content holder.
        if (headRes == null) {
            bindDatas(holder, datas.get(position), position, datas.size());
        } else {
            // Position 0 is the header and needs no binding; later positions map back to list
            // index position - 1.
            if (position > 0) {
                HomePageMomentEntity data = datas.get(position - 1);
                // In header mode type 4 items arrive here as advert holders, so only non-advert
                // items reach bindDatas on this path.
                if (holder instanceof MomentListViewHolder) {
                    bindDatas(holder, data, position - 1, datas.size());
                } else if (holder instanceof AdvertViewHolder) {
                    // adverts are shown only while the global show and click limits are not reached
                    if (Global.SHOW_NUM < Global.SHOW_COUNT_NUM && Global.CLICK_NUM < Global.CLICK_COUNT_NUM) {
                        // Each bind of an advert counts as one showing, including rebinds on
                        // scroll or after notifyDataSetChanged; e.g. with a show limit of 5 and
                        // the counter starting at 0, binds one to five show the card and the sixth
                        // hides it.
                        AdvertViewHolder advertViewHolder = (AdvertViewHolder) holder;
                        advertViewHolder.llCon.setVisibility(View.VISIBLE);
                        Global.SHOW_NUM++;
                        // dontAnimate skips Glide's transition, so a recycled advert image is
                        // swapped without a fade.
                        RequestOptions options = new RequestOptions()
                                .dontAnimate();
                        Glide.with(context)
                                .load(data.getImg())
                                .apply(options).into(advertViewHolder.ivItemAdvert);
                        GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, advertViewHolder.ivItemAdvertAvatar, data.getAvatar(), -1);
                        advertViewHolder.tvItemAdvert.setText(data.getUsername());
                        advertViewHolder.ivItemAdvert.setOnClickListener(view -> {
                            // The adapter position captured at bind time; subtracting one for the
                            // header gives the list index that is reported.
                            int itemPosition = position;
                            if (onItemClickListener != null) {
                                // A click is counted only when a listener is there to receive it.
                                Global.CLICK_NUM++;
                                onItemClickListener.onItemClick(view, itemPosition - 1);
                            }
                        });
                    } else {
                        AdvertViewHolder advertViewHolder = (AdvertViewHolder) holder;
                        // Once either limit is reached, the row stays in the list with its llCon
                        // container hidden.
                        advertViewHolder.llCon.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Fills a content card for one item; position is the list index passed to every listener
     * callback set up here.
     */
    private void bindDatas(RecyclerView.ViewHolder holder, final HomePageMomentEntity data, int position, int size) {
        // Every optional part is hidden first because a recycled holder keeps the visibility left
        // by the item it showed last; the branches below only turn parts back on.
        if (holder instanceof MomentListViewHolder) {
            ((MomentListViewHolder) holder).tvLable.setVisibility(View.GONE);
            ((MomentListViewHolder) holder).rlTitle.setVisibility(View.GONE);
            ((MomentListViewHolder) holder).llInteract.setVisibility(View.GONE);
            ((MomentListViewHolder) holder).ivPic.setVisibility(View.GONE);
            ((MomentListViewHolder) holder).llImgThree.setVisibility(View.GONE);
            ((MomentListViewHolder) holder).llEssayImgThree.setVisibility(View.GONE);
            ((MomentListViewHolder) holder).tvImgNum.setVisibility(View.GONE);
            ((MomentListViewHolder) holder).tvType.setVisibility(View.GONE);
            ((MomentListViewHolder) holder).rlEssayLayout.setVisibility(View.GONE);
            ((MomentListViewHolder) holder).rlInteractLayout.setVisibility(View.GONE);
            ((MomentListViewHolder) holder).tvTitle.setVisibility(View.GONE);
            ((MomentListViewHolder) holder).tvReadNum.setVisibility(View.GONE);
            ((MomentListViewHolder) holder).ivImg.setVisibility(View.GONE);
            ((MomentListViewHolder) holder).llUser.setVisibility(View.GONE);

            // Type 4 draws a user card with avatar, name, location and follow button instead of a
            // post; no title or image section follows for it.
            if (data.getType() == 4) {
                ((MomentListViewHolder) holder).llUser.setVisibility(View.VISIBLE);
                // The avatar falls back to head_pic, and the description joins province and city
                // with a space.
                GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, ((MomentListViewHolder) holder).civUserAvatar, data.getAvatar(), -1);
                ((MomentListViewHolder) holder).tvUserName.setText(data.getUsername());
                ((MomentListViewHolder) holder).tvUserDes.setText(data.getResideprovince() + " " + data.getResidecity());
                ((MomentListViewHolder) holder).tvUserFollow.setOnClickListener(v -> listListener.onFollowClickListener(position));
                // States 1 and 3 both get the grey followed look, state 3 with its own label at
                // 12sp; any other state shows the green follow button.
                if (data.getState() == 1) {
                    ((MomentListViewHolder) holder).tvUserFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_f5_30));
                    ((MomentListViewHolder) holder).tvUserFollow.setTextColor(context.getResources().getColor(R.color.gray_99));
                    ((MomentListViewHolder) holder).tvUserFollow.setText("已关注");
                    ((MomentListViewHolder) holder).tvUserFollow.setTextSize(14);

                } else if (data.getState() == 3) {
                    ((MomentListViewHolder) holder).tvUserFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_f5_30));
                    ((MomentListViewHolder) holder).tvUserFollow.setTextColor(context.getResources().getColor(R.color.gray_99));
                    ((MomentListViewHolder) holder).tvUserFollow.setText("互相关注");
                    ((MomentListViewHolder) holder).tvUserFollow.setTextSize(12);
                } else {
                    ((MomentListViewHolder) holder).tvUserFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_oval_green_30));
                    ((MomentListViewHolder) holder).tvUserFollow.setTextColor(context.getResources().getColor(R.color.word_white));
                    ((MomentListViewHolder) holder).tvUserFollow.setText("关注");
                    ((MomentListViewHolder) holder).tvUserFollow.setTextSize(14);

                }

            } else {
                // Types 0 and 3 show read count and category without the author row; every other
                // type shows the author row.
                if (data.getType() == 0 || 3 == data.getType()) {
                    ((MomentListViewHolder) holder).tvReadNum.setVisibility(View.VISIBLE);
                    ((MomentListViewHolder) holder).tvType.setVisibility(View.VISIBLE);
                    ((MomentListViewHolder) holder).tvReadNum.setText(data.getClicksum() + "浏览");
                    // Reply is a string, so the count suffix is added only when it is present and
                    // not "0", e.g. reply "12" gives the category plus " · 12" and the comment
                    // word.
                    if (data.getReply() != null && !"0".equals(data.getReply())) {
                        ((MomentListViewHolder) holder).tvType.setText(data.getCat_name() + " · " + data.getReply() + "评论");
                    } else {
                        ((MomentListViewHolder) holder).tvType.setText(data.getCat_name());
                    }
                } else {
                    ((MomentListViewHolder) holder).rlTitle.setVisibility(View.VISIBLE);
                    // Type 2 adds the praise, reply and share bar; the remaining types get the
                    // digest label and category line instead.
                    if (2 == data.getType()) {
                        ((MomentListViewHolder) holder).llInteract.setVisibility(View.VISIBLE);
                        // Likestatus 1 loads praise_cancle.json and anything else loads
                        // praise.json; both are rewound to progress 0 so a recycled view never
                        // shows a half-played animation.
                        if (1 == data.getLikestatus()) {
                            ((MomentListViewHolder) holder).ivPraise.setAnimation("praise_cancle.json");
                            ((MomentListViewHolder) holder).ivPraise.setProgress(0);
                        } else {
                            ((MomentListViewHolder) holder).ivPraise.setAnimation("praise.json");
                            ((MomentListViewHolder) holder).ivPraise.setProgress(0);
                        }
                        ((MomentListViewHolder) holder).ivPraise.setOnClickListener(v -> {
                            if (listListener != null) {
                                // The tapped view is handed over cast to LottieAnimationView,
                                // which holds because only ivPraise gets this listener.
                                listListener.onPraiseClickListener((LottieAnimationView) v, position);
                            }
                        });
                        ((MomentListViewHolder) holder).ivShare.setOnClickListener(v -> {
                            if (listListener != null) {
                                listListener.onShareClickListener(position);
                            }
                        });

                        // The like count is compared as a string, so only the exact text "0" takes
                        // the zero branch, which writes "0" without changing visibility.
                        if (!"0".equals(data.getLike_count())) {
                            ((MomentListViewHolder) holder).tvPraiseNum.setVisibility(View.VISIBLE);
                            ((MomentListViewHolder) holder).tvPraiseNum.setText("" + data.getLike_count());
                        } else {
                            ((MomentListViewHolder) holder).tvPraiseNum.setText("0");
                        }
                        // Replies is numeric here, unlike the string reply count used on the
                        // category line.
                        if (data.getReplies() > 0) {
                            ((MomentListViewHolder) holder).tvReplyNum.setVisibility(View.VISIBLE);
                            ((MomentListViewHolder) holder).tvReplyNum.setText("" + data.getReplies());
                        } else {
                            ((MomentListViewHolder) holder).tvReplyNum.setText("0");
                        }
                    } else {
                        // The digest label appears only when digest is exactly "1".
                        if ("1".equals(data.getDigest())) {
                            ((MomentListViewHolder) holder).tvLable.setVisibility(View.VISIBLE);
                        }
                        ((MomentListViewHolder) holder).tvType.setVisibility(View.VISIBLE);
                        if (data.getReply() != null && !"0".equals(data.getReply())) {
                            ((MomentListViewHolder) holder).tvType.setText(data.getCat_name() + " · " + data.getReply() + "评论");
                        } else {
                            ((MomentListViewHolder) holder).tvType.setText(data.getCat_name());
                        }
                    }
                    GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, ((MomentListViewHolder) holder).ivAvatar, data.getAvatar(), -1);
                    ((MomentListViewHolder) holder).tvName.setText(data.getUsername());
                    // Levels 1 to 18 map to the lv1 to lv18 drawables; any other value, including
                    // 0, clears the badge with resource 0.
                    if (data.getLevelindex() == 1) {
                        ((MomentListViewHolder) holder).ivLevel.setImageResource(R.mipmap.lv1);
                    } else if (data.getLevelindex() == 2) {
                        ((MomentListViewHolder) holder).ivLevel.setImageResource(R.mipmap.lv2);
                    } else if (data.getLevelindex() == 3) {
                        ((MomentListViewHolder) holder).ivLevel.setImageResource(R.mipmap.lv3);
                    } else if (data.getLevelindex() == 4) {
                        ((MomentListViewHolder) holder).ivLevel.setImageResource(R.mipmap.lv4);
                    } else if (data.getLevelindex() == 5) {
                        ((MomentListViewHolder) holder).ivLevel.setImageResource(R.mipmap.lv5);
                    } else if (data.getLevelindex() == 6) {
                        ((MomentListViewHolder) holder).ivLevel.setImageResource(R.mipmap.lv6);
                    } else if (data.getLevelindex() == 7) {
                        ((MomentListViewHolder) holder).ivLevel.setImageResource(R.mipmap.lv7);
                    } else if (data.getLevelindex() == 8) {
                        ((MomentListViewHolder) holder).ivLevel.setImageResource(R.mipmap.lv8);
                    } else if (data.getLevelindex() == 9) {
                        ((MomentListViewHolder) holder).ivLevel.setImageResource(R.mipmap.lv9);
                    } else if (data.getLevelindex() == 10) {
                        ((MomentListViewHolder) holder).ivLevel.setImageResource(R.mipmap.lv10);
                    } else if (data.getLevelindex() == 11) {
                        ((MomentListViewHolder) holder).ivLevel.setImageResource(R.mipmap.lv11);
                    } else if (data.getLevelindex() == 12) {
                        ((MomentListViewHolder) holder).ivLevel.setImageResource(R.mipmap.lv12);
                    } else if (data.getLevelindex() == 13) {
                        ((MomentListViewHolder) holder).ivLevel.setImageResource(R.mipmap.lv13);
                    } else if (data.getLevelindex() == 14) {
                        ((MomentListViewHolder) holder).ivLevel.setImageResource(R.mipmap.lv14);
                    } else if (data.getLevelindex() == 15) {
                        ((MomentListViewHolder) holder).ivLevel.setImageResource(R.mipmap.lv15);
                    } else if (data.getLevelindex() == 16) {
                        ((MomentListViewHolder) holder).ivLevel.setImageResource(R.mipmap.lv16);
                    } else if (data.getLevelindex() == 17) {
                        ((MomentListViewHolder) holder).ivLevel.setImageResource(R.mipmap.lv17);
                    } else if (data.getLevelindex() == 18) {
                        ((MomentListViewHolder) holder).ivLevel.setImageResource(R.mipmap.lv18);
                    } else {
                        ((MomentListViewHolder) holder).ivLevel.setImageResource(0);
                    }
                    // Recommend mode hides the timestamp; follow mode, or any other mode value,
                    // shows the dateline.
                    if (type.equals(RECOMMEND)) {
                        ((MomentListViewHolder) holder).tvTime.setVisibility(View.GONE);
                    } else {
                        ((MomentListViewHolder) holder).tvTime.setVisibility(View.VISIBLE);
                        ((MomentListViewHolder) holder).tvTime.setText(data.getDateline());
                    }
                    // The address appears only with a non-empty province name and is province plus
                    // city with no separator, e.g. "A" and "B" give "AB".
                    if (data.getShengname() == null || data.getShengname().isEmpty()) {
                        ((MomentListViewHolder) holder).tvAddress.setVisibility(View.GONE);
                    } else {
                        ((MomentListViewHolder) holder).tvAddress.setVisibility(View.VISIBLE);
                        ((MomentListViewHolder) holder).tvAddress.setText(data.getShengname() + data.getShiname());
                    }
                    ((MomentListViewHolder) holder).tvFollow.setOnClickListener(v -> listListener.onFollowClickListener(position));
                    // Isfollow values 1 and 3 both count as already followed for the author row.
                    if (1 == (data.getIsfollow()) || 3 == (data.getIsfollow())) {
                        ((MomentListViewHolder) holder).tvFollow.setText("已关注");
                        ((MomentListViewHolder) holder).tvFollow.setBackgroundResource(R.drawable.bg_oval_f5_30);
                        ((MomentListViewHolder) holder).tvFollow.setTextColor(context.getResources().getColor(R.color.qg_sg));
                    } else {
                        ((MomentListViewHolder) holder).tvFollow.setText("关注");
                        ((MomentListViewHolder) holder).tvFollow.setBackgroundResource(R.drawable.bg_oval_green_30);
                        ((MomentListViewHolder) holder).tvFollow.setTextColor(context.getResources().getColor(R.color.word_white));
                    }
                }

                // The image list drives both the text layout and the thumbnails, and it may be
                // null.
                List<String> imgs = data.getImgs();
                // Types 0 and 3 with at most two images use the compact essay layout with a side
                // image; everything else, including a null list, uses the wide title layout. E.g.
                // type 0 with 1 image picks the essay layout, and type 0 with 3 images picks the
                // wide one.
                if (imgs == null
                        || (data.getType() != 0 && 3 != data.getType())
                        || imgs.size() > 2) {
                    ((MomentListViewHolder) holder).rlInteractLayout.setVisibility(View.VISIBLE);
                    ((MomentListViewHolder) holder).tvTitle.setVisibility(View.VISIBLE);
                    ((MomentListViewHolder) holder).tvTitle.setText(data.getTitle());
                } else {
                    ((MomentListViewHolder) holder).rlEssayLayout.setVisibility(View.VISIBLE);
                    ((MomentListViewHolder) holder).ivImg.setVisibility(imgs.isEmpty() ? View.GONE : View.VISIBLE);
                    ((MomentListViewHolder) holder).tvTitleK.setText(data.getTitle());
                    ((MomentListViewHolder) holder).tvReadNumK.setText(data.getClicksum() + "浏览");
                    if (data.getReply() != null && !"0".equals(data.getReply())) {
                        ((MomentListViewHolder) holder).tvTypeK.setText(data.getCat_name() + " · " + data.getReply() + "评论");
                    } else {
                        ((MomentListViewHolder) holder).tvTypeK.setText(data.getCat_name());
                    }
                }
                // Three or more images fill a three-thumbnail row using only the first three; one
                // or two images show just the first.
                if (imgs != null && imgs.size() > 0) {
                    if (imgs.size() >= 3) {
                        // Types 0 and 3 use the essay thumbnail row; other types use the
                        // square-image row.
                        if (data.getType() == 0 || 3 == data.getType()) {
                            ((MomentListViewHolder) holder).llEssayImgThree.setVisibility(View.VISIBLE);
                            loadImg(imgs.get(0), ((MomentListViewHolder) holder).ivEssayImg1);
                            loadImg(imgs.get(1), ((MomentListViewHolder) holder).ivEssayImg2);
                            loadImg(imgs.get(2), ((MomentListViewHolder) holder).ivEssayImg3);
                        } else {
                            ((MomentListViewHolder) holder).llImgThree.setVisibility(View.VISIBLE);
                            loadImg(imgs.get(0), ((MomentListViewHolder) holder).ivImg1);
                            loadImg(imgs.get(1), ((MomentListViewHolder) holder).ivImg2);
                            loadImg(imgs.get(2), ((MomentListViewHolder) holder).ivImg3);
                            // Only type 2 shows the extra count badge, built from imgcount rather
                            // than the list size, e.g. imgcount 7 shows "+7".
                            if (2 == data.getType()) {
                                ((MomentListViewHolder) holder).tvImgNum.setVisibility(View.VISIBLE);
                                ((MomentListViewHolder) holder).tvImgNum.setText("+" + data.getImgcount());
                            }
                        }
                    } else {
                        // For types 0 and 3, ivImg was already made visible by the essay layout
                        // above, so only the load is needed; other types must reveal ivPic first.
                        if (data.getType() == 0 || 3 == data.getType()) {
                            loadImg(imgs.get(0), ((MomentListViewHolder) holder).ivImg);
                        } else {
                            ((MomentListViewHolder) holder).ivPic.setVisibility(View.VISIBLE);
                            loadImg(imgs.get(0), ((MomentListViewHolder) holder).ivPic);
                        }
                    }
                }
            }

            // Whole-row taps report the list index; this is set for every content card, including
            // type 4 user cards.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    /**
     * Image load shared by all post thumbnails, showing the placeholder drawable while loading.
     */
    private void loadImg(String img, ImageView image) {
        GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, image, img, 3);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header when it is set, e.g. 10 items give 11 rows.
        return headRes == null ? datas.size() : datas.size() + 1;
    }

    /**
     * The click handlers read this field when tapped, so a listener set after binding still
     * receives taps.
     */
    public void setInteractListener(CommunityInteractListener listener) {
        this.listListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Caches every view of item_first_page once so bindDatas can toggle and fill them without
     * repeated lookups; the user-card views and the post views live in the same layout.
     */
    protected class MomentListViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llUser;
        private ImageView civUserAvatar;
        private TextView tvUserFollow;
        private TextView tvUserName;
        private TextView tvUserDes;
        private RelativeLayout rlTitle;
        private ImageView ivAvatar;
        private TextView tvName;
        private ImageView ivLevel;
        private TextView tvTime;
        private TextView tvAddress;
        private TextView tvFollow;
        private TextView tvTitle;
        private RelativeLayout rlEssayLayout;
        private TextView tvTitleK;
        private TextView tvTypeK;
        private ImageView ivImg;
        private LinearLayout llImgThree;
        private LinearLayout llEssayImgThree;
        private ImageView ivEssayImg1;
        private ImageView ivEssayImg2;
        private ImageView ivEssayImg3;
        private SquareImageView ivImg1;
        private SquareImageView ivImg2;
        private SquareImageView ivImg3;
        private TextView tvImgNum;
        private ImageView ivPic;
        private TextView tvLable;
        private TextView tvType;
        private TextView tvReadNum;
        private TextView tvReadNumK;
        private RelativeLayout rlInteractLayout;
        private LinearLayout llInteract;
        private LottieAnimationView ivPraise;
        private TextViewFont tvPraiseNum;
        private ImageView ivReply;
        private TextViewFont tvReplyNum;
        private ImageView ivShare;

        public MomentListViewHolder(View view) {
            super(view);
            llUser = view.findViewById(R.id.ll_item_user);
            civUserAvatar = view.findViewById(R.id.civ_item_user_avatar);
            tvUserFollow = view.findViewById(R.id.tv_item_user_follow);
            tvUserName = view.findViewById(R.id.tv_item_user_name);
            tvUserDes = view.findViewById(R.id.tv_item_user_des);
            rlTitle = view.findViewById(R.id.rl_item_first_page);
            ivAvatar = view.findViewById(R.id.iv_item_first_page_avatar);
            tvName = view.findViewById(R.id.tv_item_first_page_name);
            ivLevel = view.findViewById(R.id.iv_item_first_page_level);
            tvTime = view.findViewById(R.id.tv_item_first_page_time);
            tvAddress = view.findViewById(R.id.tv_item_first_page_address);
            tvFollow = view.findViewById(R.id.tv_item_first_page_follow);
            tvTitle = view.findViewById(R.id.tv_item_first_page_title);
            rlEssayLayout = view.findViewById(R.id.rl_essay_layout);
            tvTitleK = view.findViewById(R.id.tv_item_first_page_title_k);
            tvTypeK = view.findViewById(R.id.tv_first_page_item_type_k);
            ivImg = view.findViewById(R.id.iv_item_first_page_img);
            llImgThree = view.findViewById(R.id.ll_item_first_page_img);
            llEssayImgThree = view.findViewById(R.id.ll_item_first_page_essayimg);
            ivEssayImg1 = view.findViewById(R.id.iv_item_first_page_essayimg1);
            ivEssayImg2 = view.findViewById(R.id.iv_item_first_page_essayimg2);
            ivEssayImg3 = view.findViewById(R.id.iv_item_first_page_essayimg3);
            ivImg1 = view.findViewById(R.id.iv_item_first_page_img1);
            ivImg2 = view.findViewById(R.id.iv_item_first_page_img2);
            ivImg3 = view.findViewById(R.id.iv_item_first_page_img3);
            tvImgNum = view.findViewById(R.id.tv_item_first_page_img_num);
            ivPic = view.findViewById(R.id.iv_item_first_page_pic1);
            tvLable = view.findViewById(R.id.tv_first_page_item_lable);
            tvType = view.findViewById(R.id.tv_first_page_item_type);
            tvReadNum = view.findViewById(R.id.tv_first_page_item_num);
            tvReadNumK = view.findViewById(R.id.tv_first_page_item_num_k);
            rlInteractLayout = view.findViewById(R.id.rl_interact_layout);
            llInteract = view.findViewById(R.id.ll_interact);
            ivPraise = view.findViewById(R.id.iv_first_page_item_praise);
            tvPraiseNum = view.findViewById(R.id.tv_first_page_item_pnum);
            ivReply = view.findViewById(R.id.iv_first_page_item_reply);
            tvReplyNum = view.findViewById(R.id.tv_first_page_item_rnum);
            ivShare = view.findViewById(R.id.iv_first_page_item_share);
            ivImg = new WeakReference<>(ivImg).get();
            ivImg1 = new WeakReference<>(ivImg1).get();
            ivImg2 = new WeakReference<>(ivImg2).get();
            ivImg3 = new WeakReference<>(ivImg3).get();
            ivPic = new WeakReference<>(ivPic).get();
            ivEssayImg1 = new WeakReference<>(ivEssayImg1).get();
            ivEssayImg2 = new WeakReference<>(ivEssayImg2).get();
            ivEssayImg3 = new WeakReference<>(ivEssayImg3).get();
        }
    }

    /**
     * Holds only the header view passed to setHeadView; nothing is bound into it.
     */
    protected class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds the advert card views; llCon is the container hidden once the show or click limit is
     * reached.
     */
    protected class AdvertViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llCon;
        private CustomRoundAngleImageView ivItemAdvert;
        private ImageView ivItemAdvertAvatar;
        private TextView tvItemAdvert;

        public AdvertViewHolder(View view) {
            super(view);
            llCon = view.findViewById(R.id.ll_con);
            ivItemAdvert = view.findViewById(R.id.iv_item_advert);
            ivItemAdvertAvatar = view.findViewById(R.id.iv_item_advert_avatar);
            tvItemAdvert = view.findViewById(R.id.tv_item_advert);
        }
    }

    /**
     * Callbacks for the interaction buttons; every position is a data-list index, already
     * corrected for the header.
     */
    public interface CommunityInteractListener {
        void onPraiseClickListener(LottieAnimationView view, int position);

        void onShareClickListener(int position);

        void onFollowClickListener(int position);
    }

    /**
     * Row taps for content and advert cards, carrying the list index of the tapped item.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int itemPosition);
    }
}
