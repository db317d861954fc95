/*
 * Shows a user's collected knowledge articles in a RecyclerView and lets rows be picked for batch
 * actions. onBindViewHolder hands each entity to bindDatas, which hides every optional view, picks
 * a title-only layout or one with a side image by image count, loads pictures through GlideUtil
 * and wires the click handlers. Selection lives in checkStatus, keyed by adapter position:
 * initCheckBox seeds it, selectAllItem and setSelectItem change it, the checkbox listener writes
 * it, and getSelectItems reads it back. Outside edit mode a row tap opens one of two detail
 * screens, chosen by category name.
 */
package com.ixnemex.huabaike.mine;

import android.content.Context;
import android.content.Intent;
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

import com.airbnb.lottie.LottieAnimationView;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.huabaike.mine.draft.OpuDetailsActivity;
import com.ixnemex.huabaike.mine.entity.CollectionKnowledgeEntity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.wedgit.SquareImageView;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionKnowledgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean isEdit = false;
    private List<CollectionKnowledgeEntity> items;
    /**
     * Maps adapter position to checked state. An entry must exist for every position that gets
     * bound, because binding passes checkStatus.get(position) to setChecked, which needs a real
     * Boolean.
     */
    private Map<Integer, Boolean> checkStatus = new HashMap<>();
    private Context context;

    public CollectionKnowledgeAdapter(Context context, List<CollectionKnowledgeEntity> items) {
        // Keeps the caller's list itself, so items the caller adds or removes show up after a
        // notify call.
        this.items = items;
        this.context = context;
    }

    /**
     * Hands out the live map, so any change a caller makes to it is what the next bind shows.
     */
    public Map<Integer, Boolean> getCheckStatus() {
        return checkStatus;
    }

    /**
     * Only stores the flag; checkboxes appear or hide at the next bind, so the caller must refresh
     * the list afterwards.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * 初始化CheckBox状态
     *
     * @param count
     */
    public void initCheckBox(int count) {
        // Clearing first drops keys beyond the new count: calling with 3 after 5 leaves only keys
        // 0 to 2, all false. Nothing is redrawn here.
        checkStatus.clear();
        for (int i = 0; i < count; i++) {
            checkStatus.put(i, false);
        }
    }

    /**
     * 全选
     *
     * @param count
     * @param isSelect
     */
    public void selectAllItem(int count, boolean isSelect) {
        // Touches positions 0 to count-1 only; keys at or above count keep their state.
        // notifyDataSetChanged then rebinds every row so the checkboxes match the map.
        if (isSelect) {
            for (int i = 0; i < count; i++) {
                checkStatus.put(i, true);
            }
        } else {
            for (int j = 0; j < count; j++) {
                checkStatus.put(j, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 单选
     */
    public void setSelectItem(int position) {
        // Flips the stored state, so the position must already be in the map. notifyItemChanged
        // rebinds just that row, and the bind reads the new value back into its checkbox.
        if (checkStatus.get(position)) {
            checkStatus.put(position, false);
        } else {
            checkStatus.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * 返回所有选中项
     */
    public List<Integer> getSelectItems() {
        List<Integer> integerList = new ArrayList<>();
        // Result order follows HashMap iteration, which that map type does not promise to be
        // ascending.
        for (int key : checkStatus.keySet()) {
            if (checkStatus.get(key)) {
                integerList.add(key);
            }
        }
        return integerList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_colletion_knowledge, parent, false);
        // Every row uses the one layout and holder type; bindDatas switches between sub-layouts by
        // visibility instead of by view type.
        return new MomentListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDatas(holder, items.get(position), position, items.size());
    }

    private void bindDatas(RecyclerView.ViewHolder holder, CollectionKnowledgeEntity data, int position, int size) {
        if (holder instanceof MomentListViewHolder) {
            MomentListViewHolder viewHolder = (MomentListViewHolder) holder;
            // Every optional view is hidden first so a recycled holder keeps nothing from the item
            // it showed before; only tvReadNum and tvType are then turned back on for every item.
            viewHolder.tvLable.setVisibility(View.GONE);
            viewHolder.rlTitle.setVisibility(View.GONE);
            viewHolder.llInteract.setVisibility(View.GONE);
            viewHolder.ivPic.setVisibility(View.GONE);
            viewHolder.llImgThree.setVisibility(View.GONE);
            viewHolder.llEssayImgThree.setVisibility(View.GONE);
            viewHolder.tvImgNum.setVisibility(View.GONE);
            viewHolder.tvType.setVisibility(View.GONE);
            viewHolder.rlEssayLayout.setVisibility(View.GONE);
            viewHolder.rlInteractLayout.setVisibility(View.GONE);
            viewHolder.tvTitle.setVisibility(View.GONE);
            viewHolder.tvReadNum.setVisibility(View.GONE);
            viewHolder.ivImg.setVisibility(View.GONE);
            viewHolder.tvReadNum.setVisibility(View.VISIBLE);
            viewHolder.tvType.setVisibility(View.VISIBLE);
            viewHolder.tvReadNum.setText(data.getClicksum() + "浏览");
            // A null or "0" reply count shows only the category; otherwise category "A" with reply
            // "5" gives "A · 5评论".
            if (data.getReply() == null || "0".equals(data.getReply())) {
                viewHolder.tvType.setText(data.getCat_name());
            } else {
                viewHolder.tvType.setText(data.getCat_name() + " · " + data.getReply() + "评论");
            }
            final List<String> imgList = data.getImgs();

            // A null list or three or more images gives the full-width title with the interact
            // layout; zero to two images give the essay layout, whose own title, count and type
            // views sit beside ivImg.
            if (imgList == null || imgList.size() > 2) {
                viewHolder.rlInteractLayout.setVisibility(View.VISIBLE);
                viewHolder.tvTitle.setVisibility(View.VISIBLE);
                viewHolder.tvTitle.setText(data.getTitle());
            } else {
                viewHolder.rlEssayLayout.setVisibility(View.VISIBLE);
                viewHolder.ivImg.setVisibility(View.VISIBLE);
                viewHolder.tvTitleK.setText(data.getTitle());
                viewHolder.tvReadNumK.setText(data.getClicksum() + "浏览");
                if (data.getReply() == null || "0".equals(data.getReply())) {
                    viewHolder.tvTypeK.setText(data.getCat_name());
                } else {
                    viewHolder.tvTypeK.setText(data.getCat_name() + " · " + data.getReply() + "评论");
                }
            }
            // An empty list takes the essay layout above and shows the placeholder in it.
            if (imgList != null && imgList.size() > 0) {
                // Three or more images fill the strip with the first three and ignore the rest.
                // With two, the first is used unless it is null: [null, "b"] loads "b".
                if (imgList.size() >= 3) {
                    viewHolder.llEssayImgThree.setVisibility(View.VISIBLE);
                    loadImg(imgList.get(0), viewHolder.ivEssayImg1);
                    loadImg(imgList.get(1), viewHolder.ivEssayImg2);
                    loadImg(imgList.get(2), viewHolder.ivEssayImg3);
                } else if (imgList.size() == 2) {
                    if (imgList.get(0) == null) {
                        loadImg(imgList.get(1), viewHolder.ivImg);
                    } else {
                        loadImg(imgList.get(0), viewHolder.ivImg);
                    }
                } else {
                    loadImg(imgList.get(0), viewHolder.ivImg);
                }
            } else {
                // Loading nothing shows the placeholder, so a recycled holder drops the previous
                // item's side image.
                loadImg(null, viewHolder.ivImg);
            }


            // Checkbox visibility follows isEdit as it stands at bind time.
            if (isEdit) {
                viewHolder.cbItemCollection.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cbItemCollection.setVisibility(View.GONE);
            }
            //避免CheckBox混乱显示，可以先清空监听，然后再赋值
            viewHolder.cbItemCollection.setOnCheckedChangeListener(null);
            // Without the listener cleared above, this setChecked would fire the listener left by
            // this holder's previous bind and store the value under that older position.
            viewHolder.cbItemCollection.setChecked(checkStatus.get(position));
            viewHolder.cbItemCollection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // position is the value captured when this row was bound, so a tap writes to
                    // that slot of the map.
                    checkStatus.put(position, b);
                }
            });
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In edit mode a row tap toggles selection through setSelectItem and opens
                    // nothing.
                    if (isEdit) {
                        setSelectItem(position);
                    } else {
                        // Category "用户创作" opens OpuDetailsActivity with artiid under the extra
                        // "data"; any other category, null included, goes through
                        // KnowledgeDetailActivity's starter with artiid, cont_type as a string,
                        // domain and htmlurl.
                        if (data.getCat_name() != null && "用户创作".equals(data.getCat_name())) {
                            context.startActivity(new Intent(context, OpuDetailsActivity.class).putExtra("data", data.getArtiid()));
                        } else {
                            KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(context, data.getArtiid(), data.getCont_type() + "", data.getDomain(), data.getHtmlurl());
                        }
                    }
                }
            });
        }
    }

    private void loadImg(String url, ImageView img) {
        // Every picture in the row goes through this one call, so all share the same center crop
        // and placeholder resource.
        GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, img, url, 3);
    }

    @Override
    public int getItemCount() {
        // The count comes from the item list, not from checkStatus, so the map can hold more or
        // fewer keys than there are rows.
        return items.size();
    }

    protected class MomentListViewHolder extends RecyclerView.ViewHolder {
        //头部标题
        private RelativeLayout rlTitle;
        private ImageView ivAvatar;
        private TextView tvName;
        private ImageView ivLevel;
        private TextView tvTime;
        private TextView tvAddress;
        private TextView tvFollow;
        //一级标题文章
        private TextView tvTitle;

        //评论右侧图片视频
        private RelativeLayout rlEssayLayout;
        private TextView tvTitleK;
        private TextView tvTypeK;
        private ImageView ivImg;

        //三个图片
        private LinearLayout llImgThree;
        private LinearLayout llEssayImgThree;
        private ImageView ivEssayImg1;
        private ImageView ivEssayImg2;
        private ImageView ivEssayImg3;

        private SquareImageView ivImg1;
        private SquareImageView ivImg2;
        private SquareImageView ivImg3;
        private TextView tvImgNum;

        //单张图片
        private ImageView ivPic;
        //标签
        private TextView tvLable;
        private TextView tvType;
        private TextView tvReadNum;
        private TextView tvReadNumK;

        //赞评分享
        private RelativeLayout rlInteractLayout;
        private LinearLayout llInteract;
        private LottieAnimationView ivPraise;
        private TextViewFont tvPraiseNum;
        private ImageView ivReply;
        private TextViewFont tvReplyNum;
        private ImageView ivShare;

        //选择框
        CheckBox cbItemCollection;

        /**
         * Looks up each child view of the row layout once, when the holder is created, so each
         * bind only changes visibility and content.
         */
        public MomentListViewHolder(View itemView) {
            super(itemView);
            cbItemCollection = itemView.findViewById(R.id.cb_item_collection);

            //头部标题
            rlTitle = itemView.findViewById(R.id.rl_item_first_page);
            ivAvatar = itemView.findViewById(R.id.iv_item_first_page_avatar);
            tvName = itemView.findViewById(R.id.tv_item_first_page_name);
            ivLevel = itemView.findViewById(R.id.iv_item_first_page_level);
            tvTime = itemView.findViewById(R.id.tv_item_first_page_time);
            tvAddress = itemView.findViewById(R.id.tv_item_first_page_address);
            tvFollow = itemView.findViewById(R.id.tv_item_first_page_follow);
            //一级标题文章
            tvTitle = itemView.findViewById(R.id.tv_item_first_page_title);

            //评论右侧图片视频
            rlEssayLayout = itemView.findViewById(R.id.rl_essay_layout);
            tvTitleK = itemView.findViewById(R.id.tv_item_first_page_title_k);
            tvTypeK = itemView.findViewById(R.id.tv_first_page_item_type_k);
            ivImg = itemView.findViewById(R.id.iv_item_first_page_img);
            ivImg = new WeakReference<ImageView>(ivImg).get();

            //三个图片
            llImgThree = itemView.findViewById(R.id.ll_item_first_page_img);
            llEssayImgThree = itemView.findViewById(R.id.ll_item_first_page_essayimg);
            ivEssayImg1 = itemView.findViewById(R.id.iv_item_first_page_essayimg1);
            ivEssayImg2 = itemView.findViewById(R.id.iv_item_first_page_essayimg2);
            ivEssayImg3 = itemView.findViewById(R.id.iv_item_first_page_essayimg3);

            ivImg1 = itemView.findViewById(R.id.iv_item_first_page_img1);
            ivImg2 = itemView.findViewById(R.id.iv_item_first_page_img2);
            ivImg3 = itemView.findViewById(R.id.iv_item_first_page_img3);
            ivImg1 = new WeakReference<SquareImageView>(ivImg1).get();
            ivImg2 = new WeakReference<SquareImageView>(ivImg2).get();
            ivImg3 = new WeakReference<SquareImageView>(ivImg3).get();

            tvImgNum = itemView.findViewById(R.id.tv_item_first_page_img_num);
            //单张图片
            ivPic = itemView.findViewById(R.id.iv_item_first_page_pic1);
            ivPic = new WeakReference<ImageView>(ivPic).get();

            ivEssayImg1 = new WeakReference<ImageView>(ivEssayImg1).get();
            ivEssayImg2 = new WeakReference<ImageView>(ivEssayImg2).get();
            ivEssayImg3 = new WeakReference<ImageView>(ivEssayImg3).get();

            //标签
            tvLable = itemView.findViewById(R.id.tv_first_page_item_lable);
            tvType = itemView.findViewById(R.id.tv_first_page_item_type);
            tvReadNum = itemView.findViewById(R.id.tv_first_page_item_num);
            tvReadNumK = itemView.findViewById(R.id.tv_first_page_item_num_k);

            //赞评分享
            rlInteractLayout = itemView.findViewById(R.id.rl_interact_layout);
            llInteract = itemView.findViewById(R.id.ll_interact);
            ivPraise = itemView.findViewById(R.id.iv_first_page_item_praise);
            tvPraiseNum = itemView.findViewById(R.id.tv_first_page_item_pnum);
            ivReply = itemView.findViewById(R.id.iv_first_page_item_reply);
            tvReplyNum = itemView.findViewById(R.id.tv_first_page_item_rnum);
            ivShare = itemView.findViewById(R.id.iv_first_page_item_share);
        }
    }


}
