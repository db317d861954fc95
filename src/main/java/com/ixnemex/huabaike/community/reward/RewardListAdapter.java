/*
 * Renders the reward Q&A list from a shared List of CommunityEntity, where each entry's type
 * chooses one of three view holders: the unread-message row, a zero-height placeholder or a
 * question card. setUnreadEntity supplies the count the first row shows, and
 * setOnItemClickListener receives taps on question cards by adapter position. Question cards bind
 * avatar, medal, author, time, reward points, subject, first image, answer count and solved
 * status. Tapping the avatar opens MomentsActivity, and tapping the unread row opens
 * UnreadInfoActivity.
 */
package com.ixnemex.huabaike.community.reward;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.entity.CommunityEntity;
import com.ixnemex.huabaike.community.entity.CommunityImgEntity;
import com.ixnemex.huabaike.entity.UnreadEntity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.unread.UnreadInfoActivity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import java.util.List;

/**
 * The reward Q&A list. As in CommunityListAdapter, the first two entries of items are the
 * unread-message row (STICKTYPE) and the PAGERTYPE slot, which stays empty here because the
 * banner sits above the list; every other entry is a question.
 */
public class RewardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for Glide loads, colour lookups and the startActivity calls in click handlers.
     */
    private Context context;
    /**
     * The caller's own list, not a copy; after changing it the caller must call a notify method on
     * this adapter before the RecyclerView shows the change.
     */
    private List<CommunityEntity> items;
    /**
     * Read at bind time and again inside the unread row's click lambda, so a click after a later
     * setUnreadEntity sends the newer count.
     */
    private UnreadEntity unreadEntity;
    private OnItemClickListener onItemClickListener;

    public RewardListAdapter(Context context, List<CommunityEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setUnreadEntity(UnreadEntity entity) {
        unreadEntity = entity;
        // The unread-message row is the first entry in items.
        notifyItemChanged(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Because the entity's own type is the view type, list order and each entry's type together
     * decide which holder a position gets.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Any type other than STICKTYPE and PAGERTYPE falls through to the question card,
        // including a post whose type was left at 0.
        if (type == CommunityEntity.STICKTYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_stick, parent, false);
            return new StickViewHolder(view);
        } else if (type == CommunityEntity.PAGERTYPE) {
            // Full width with height 0 keeps the position occupied without taking space;
            // onBindViewHolder binds nothing for it because it matches neither instanceof branch.
            View view = new View(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new EmptyViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_list, parent, false);
        return new RewardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StickViewHolder) {
            StickViewHolder vh = (StickViewHolder) holder;
            // A null entity or a count of 0 hides the row.
            if (unreadEntity == null || unreadEntity.getBbs_self() == 0) {
                vh.llAll.setVisibility(View.GONE);
            } else {
                vh.llAll.setVisibility(View.VISIBLE);
                // With a count of 3 this reads "3条新消息".
                vh.tvCommunityStickNum.setText(unreadEntity.getBbs_self() + "条新消息");
                GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, vh.rivCommunityStickHeadpic, unreadEntity.getBbs_avatar(), -1);
                // The listener is set only in the visible branch; a recycled row that is later
                // hidden keeps its old listener, but a GONE view gets no clicks.
                vh.llAll.setOnClickListener(v -> {
                    Intent intent = new Intent(context, UnreadInfoActivity.class);
                    // The count goes in as "data" and a fixed 1 as "data2" for UnreadInfoActivity.
                    intent.putExtra("data", unreadEntity.getBbs_self());
                    intent.putExtra("data2", 1);
                    context.startActivity(intent);
                });
            }
        } else if (holder instanceof RewardViewHolder) {
            RewardViewHolder vh = (RewardViewHolder) holder;
            // Final so the avatar lambda can capture it; the lambda reads authorid only when
            // tapped.
            final CommunityEntity item = items.get(position);
            GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, vh.civItemRewardAvatar, item.getAvatar(), -1);
            vh.civItemRewardAvatar.setOnClickListener(v -> {
                Intent intent = new Intent(context, MomentsActivity.class);
                intent.putExtra("data", item.getAuthorid());
                context.startActivity(intent);
            });
            Global.medalShow(item.getIsadmin(), item.getDaren(), item.getMedalindex(), item.getGroupid(), vh.ivItemRewardRank);
            vh.tvItemRewardName.setText(item.getAuthor());
            vh.tvItemRewardTime.setText(item.getDateline());
            vh.tvItemRewardPoint.setText(item.getRewardpoint());
            // Both branches set a colour because holders are reused; setting only one would leave
            // a previous row's colour on a recycled card.
            if (item.isRead()) {
                vh.tvItemRewardSubject.setTextColor(context.getResources().getColor(R.color.c99_46));
            } else {
                vh.tvItemRewardSubject.setTextColor(context.getResources().getColor(R.color.samll_word_black));
            }
            vh.tvItemRewardSubject.setText(item.getSubject());
            // Only the first image is shown; without images the picture is hidden.
            List img = item.getImg();
            // Both checks must pass: an imgcount of 2 with a null or empty img hides the picture,
            // and an imgcount of 0 hides it even when img has entries.
            if (item.getImgcount() > 0 && img != null && img.size() > 0) {
                vh.ivItemRewardImg.setVisibility(View.VISIBLE);
                GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, vh.ivItemRewardImg, ((CommunityImgEntity) img.get(0)).getAttachment_thumb(), 3);
            } else {
                vh.ivItemRewardImg.setVisibility(View.GONE);
            }
            // A replies value of 12 gives "12人回答".
            vh.tvItemRewardNum.setText(item.getReplies() + "人回答");
            // Putting the constant first also handles a null status, which falls to the unsolved
            // branch.
            if ("1".equals(item.getRewardstatus())) {
                vh.tvItemRewardStatus.setText("· 已解决");
                vh.tvItemRewardStatus.setTextColor(context.getResources().getColor(R.color.light_green));
            } else {
                vh.tvItemRewardStatus.setText("· 未解决");
                vh.tvItemRewardStatus.setTextColor(context.getResources().getColor(R.color.draft_orange));
            }
            // Reports the position this holder was bound at; with no listener set, the tap does
            // nothing.
            vh.itemView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            });
        }
    }

    /**
     * Counts every entry, including the two leading non-question slots, so 10 questions make 12.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only question cards call it, so it only ever receives the position of an entry whose type is
     * neither STICKTYPE nor PAGERTYPE.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up its nine child views once, when the holder is created, so binding only sets their
     * contents.
     */
    class RewardViewHolder extends RecyclerView.ViewHolder {
        ImageView civItemRewardAvatar;
        ImageView ivItemRewardRank;
        TextView tvItemRewardName;
        TextView tvItemRewardTime;
        TextViewFont tvItemRewardPoint;
        TextView tvItemRewardSubject;
        ImageView ivItemRewardImg;
        TextView tvItemRewardNum;
        TextView tvItemRewardStatus;

        public RewardViewHolder(View view) {
            super(view);
            civItemRewardAvatar = view.findViewById(R.id.civ_item_reward_avatar);
            ivItemRewardRank = view.findViewById(R.id.iv_item_reward_rank);
            tvItemRewardName = view.findViewById(R.id.tv_item_reward_name);
            tvItemRewardTime = view.findViewById(R.id.tv_item_reward_time);
            tvItemRewardPoint = view.findViewById(R.id.tv_item_reward_point);
            tvItemRewardSubject = view.findViewById(R.id.tv_item_reward_subject);
            ivItemRewardImg = view.findViewById(R.id.iv_item_reward_img);
            tvItemRewardNum = view.findViewById(R.id.tv_item_reward_num);
            tvItemRewardStatus = view.findViewById(R.id.tv_item_reward_status);
        }
    }

    /**
     * Holder for the unread row; llAll is the part that is shown or hidden, alongside the avatar
     * image and count text.
     */
    class StickViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llAll;
        ImageView rivCommunityStickHeadpic;
        TextView tvCommunityStickNum;

        public StickViewHolder(View view) {
            super(view);
            llAll = view.findViewById(R.id.ll_all);
            rivCommunityStickHeadpic = view.findViewById(R.id.riv_community_stick_headpic);
            tvCommunityStickNum = view.findViewById(R.id.tv_community_stick_num);
        }
    }

    /**
     * Holds no views and is used only for the PAGERTYPE placeholder.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }
}
