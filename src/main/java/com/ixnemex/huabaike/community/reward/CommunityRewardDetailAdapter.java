/*
 * Shows the answers to a reward post in a RecyclerView, with an optional header view placed before
 * them. Each CommunityDetailEntity's type picks its row layout: an answer row or an empty
 * placeholder. Binding fills an answer row from its entity and sends taps on accept, show replies,
 * delete, praise, reply and images to callbacks that the host sets. Those callbacks receive the
 * index into the items list, not the adapter position. Setting a header shifts every item one slot
 * down, and getRealPosition undoes that shift.
 */
package com.ixnemex.huabaike.community.reward;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailCommentImgAdapter;
import com.ixnemex.huabaike.community.entity.CommunityDetailEntity;
import com.ixnemex.huabaike.community.entity.CommunityImgEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import java.util.ArrayList;
import java.util.List;

public class CommunityRewardDetailAdapter extends RecyclerView.Adapter {
    /**
     * Kept as the list passed to the constructor, so the caller's changes show up here once it
     * notifies the adapter.
     */
    private List<CommunityDetailEntity> items;
    private Context context;
    /**
     * When non-null, it takes adapter position 0, and every entity sits one position later than
     * its list index.
     */
    private View headerView;

    private CommunityPraiseListener praiseListener;

    private CommunityReplyListener replyListener;

    private CommunityDelListener delListener;

    private AnswerShowListener answerShowListener;

    private AcceptResponseListener acceptResponseListener;
    private int level;
    private ShowDialogListener showDialogListener;


    /**
     * Called with the attachment strings of one answer's images and the index of the tapped image.
     */
    public interface ShowDialogListener {
        void setOnShowDialogListener(ArrayList<String> imgs, int pos);
    }

    public void setShowDialogListener(ShowDialogListener showDialogListener) {
        this.showDialogListener = showDialogListener;
    }

    /**
     * Gets the answer's Lottie praise view so the host can play its animation, plus the item
     * index.
     */
    public interface CommunityPraiseListener {
        void onPraiseListener(LottieAnimationView view, int i);
    }

    /**
     * Called only after the login check and both Global checks in the reply tap handler pass.
     */
    public interface CommunityReplyListener {
        void onReplyListener(View view, int i);
    }

    /**
     * Called only on rows whose entity has isdel equal to "1", because the delete view is hidden
     * on other rows.
     */
    public interface CommunityDelListener {
        void onDelListener(View view, int i);
    }

    /**
     * Called when the reply count link is tapped; it is not wired while the count is null, empty
     * or "0".
     */
    public interface AnswerShowListener {
        void onAnswerShowListener(int i);
    }

    /**
     * Called only after the user confirms the accept dialog.
     */
    public interface AcceptResponseListener {
        void onAcceptResponseListener(int i);
    }

    public void setPraiseListener(CommunityPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setReplyListener(CommunityReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setAnswerShowListener(AnswerShowListener answerShowListener) {
        this.answerShowListener = answerShowListener;
    }

    public void setAcceptResponseListener(AcceptResponseListener acceptResponseListener) {
        this.acceptResponseListener = acceptResponseListener;
    }

    public void setDelListener(CommunityDelListener delListener) {
        this.delListener = delListener;
    }

    /**
     * The context is used to inflate nothing but to load resources, show dialogs and start
     * MomentsActivity, so it must be able to start activities.
     */
    public CommunityRewardDetailAdapter(Context context, List<CommunityDetailEntity> data) {
        items = data;
        this.context = context;
    }

    /**
     * Notifies position 0 as inserted, which makes the list shift existing rows down by one.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getItemViewType(int position) {
        // 101 marks the header and matches the check in onCreateViewHolder.
        if (position == 0 && headerView != null) {
            return 101;
        }
        if (headerView != null) {
            // Shifts back by one: with a header, adapter position 3 reads the entity at index 2.
            return items.get(position - 1).getType();
        }
        return items.get(position).getType();
    }

    // 101: header, 102: answer item, 103: empty placeholder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type gets a null holder, so entity types must be 102 or 103.
        if (viewType == 101) {
            return new HeadHolder(headerView);
        } else if (viewType == 102) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_comment_reply, parent, false);
            return new CommunityReplyViewHolder(view);
        } else if (viewType == 103) {
            View empty = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_content, parent, false);
            return new NoContentViewHolder(empty);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound for the header, since the caller supplies the header view already
        // filled.
        if (holder instanceof HeadHolder) {
        } else {
            // Turns the layout position into a list index; the click handlers below capture it to
            // report which item was tapped.
            int pos = getRealPosition(holder);
            final CommunityDetailEntity item = items.get(pos);
            if (holder instanceof CommunityReplyViewHolder) {
                // Loads the avatar with head_pic as the placeholder.
                GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, ((CommunityReplyViewHolder) holder).civRewardDetailAvatar, item.getAvatar(), -1);
                Global.medalShow(item.getIsadmin(), item.getDaren(), item.getMedalindex(), item.getGroupid(), ((CommunityReplyViewHolder) holder).ivRewardDetailAdmin);
                ((CommunityReplyViewHolder) holder).tvRewardDetailName.setText(item.getAuthor());
                AtFormat.getTopicContent(item.getMessage(), ((CommunityReplyViewHolder) holder).tvRewardDetailCon, item.getMetion());

                ((CommunityReplyViewHolder) holder).civRewardDetailAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The author id goes in the "data" extra, the same way the name tap does
                        // it below.
                        Intent intent = new Intent(context, MomentsActivity.class);
                        intent.putExtra("data", item.getAuthorid());
                        context.startActivity(intent);
                    }
                });
                ((CommunityReplyViewHolder) holder).tvRewardDetailType.setVisibility(View.GONE);
                // The accept label is hidden first, because recycled holders may still show it
                // from another row, and it is shown again only when the entity's iscanaccept is
                // "1".
                if ("1".equals(item.getIscanaccept())) {
                    ((CommunityReplyViewHolder) holder).tvRewardDetailType.setVisibility(View.VISIBLE);
                    ((CommunityReplyViewHolder) holder).tvRewardDetailType.setTextColor(context.getResources().getColor(R.color.light_green));
                    ((CommunityReplyViewHolder) holder).tvRewardDetailType.setText("采纳");
                    // setCompoundDrawables draws a drawable only at its own bounds, so the bounds
                    // are set to its minimum size first.
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_reward_get);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((CommunityReplyViewHolder) holder).tvRewardDetailType.setCompoundDrawables(drawable, null, null, null);

                    ((CommunityReplyViewHolder) holder).tvRewardDetailType.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (acceptResponseListener != null) {
                                // The dialog only opens when an accept listener is set, so a tap
                                // does nothing without one.
                                UtilDialog.showAlertDialog(context, "","确定采纳该答案？","取消","确定",null, new UtilDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        // Uses the index captured at bind time, not a position
                                        // looked up again at confirm time.
                                        acceptResponseListener.onAcceptResponseListener(pos);
                                    }
                                });

                            }
                        }
                    });
                }
                String replycount = item.getReplycount();
                // A null, empty or "0" count shows the no-replies text; the arrow and click
                // handler are cleared so a recycled row does not keep the previous row's link.
                if (replycount == null || replycount.isEmpty() || "0".equals(replycount)) {
                    ((CommunityReplyViewHolder) holder).tvRewardDetailReplies.setText("暂无回复");
                    ((CommunityReplyViewHolder) holder).tvRewardDetailReplies.setCompoundDrawables(null, null, null, null);
                    ((CommunityReplyViewHolder) holder).tvRewardDetailReplies.setOnClickListener(null);
                } else {
                    ((CommunityReplyViewHolder) holder).tvRewardDetailReplies.setText("查看" + item.getReplycount() + "条回复");

                    // For a count of "5", the text becomes 查看5条回复 with this arrow drawn to its
                    // right.
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_arrow_soild_right);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((CommunityReplyViewHolder) holder).tvRewardDetailReplies.setCompoundDrawables(null, null, drawable, null);
                    ((CommunityReplyViewHolder) holder).tvRewardDetailReplies.setOnClickListener(view -> {
                        if (answerShowListener != null) {
                            answerShowListener.onAnswerShowListener(pos);
                        }
                    });
                }
                ((CommunityReplyViewHolder) holder).tvRewardDetailName.setOnClickListener(view -> {
                    Intent intent = new Intent(context, MomentsActivity.class);
                    intent.putExtra("data", item.getAuthorid());
                    context.startActivity(intent);
                });
                ((CommunityReplyViewHolder) holder).rlvRewardDetail.setVisibility(View.GONE);
                // The image list is hidden by default and shown only when the entity has at least
                // one image.
                if (item.getImg() != null && item.getImg().size() != 0) {
                    ((CommunityReplyViewHolder) holder).rlvRewardDetail.setVisibility(View.VISIBLE);
                    // Collects each image's attachment string in order, so index i in the dialog
                    // list matches image i in the row.
                    ArrayList<String> list = new ArrayList<>();
                    List<CommunityImgEntity> listData = item.getImg();
                    for (int i = 0; i < listData.size(); i++) {
                        list.add(listData.get(i).getAttachment());
                    }
                    // A new layout manager and image adapter are made on every bind, so a recycled
                    // row never keeps the previous answer's images.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    ((CommunityReplyViewHolder) holder).rlvRewardDetail.setLayoutManager(linearLayoutManager);
                    CommunityDetailCommentImgAdapter communityDetailCommentImgAdapter = new CommunityDetailCommentImgAdapter(context, R.layout.item_community_detail_comment_img);
                    ((CommunityReplyViewHolder) holder).rlvRewardDetail.setAdapter(communityDetailCommentImgAdapter);
                    communityDetailCommentImgAdapter.setDatas(list);
                    communityDetailCommentImgAdapter.setOnItemClickListener((view, position1) -> {
                        // There is no null check here, so setShowDialogListener must be called
                        // before a user can tap an image.
                        showDialogListener.setOnShowDialogListener(list, position1);
                    });
                }
                ((CommunityReplyViewHolder) holder).tvRewardDetailTime.setText(item.getDateline());
                // The delete view appears only when isdel is "1" and is hidden otherwise, which
                // resets recycled rows.
                if ("1".equals(item.getIsdel())) {
                    ((CommunityReplyViewHolder) holder).tvRewardDetailDel.setVisibility(View.VISIBLE);
                    ((CommunityReplyViewHolder) holder).tvRewardDetailDel.setOnClickListener(view -> {
                        if (delListener != null) {
                            delListener.onDelListener(view, pos);
                        }
                    });
                } else {
                    ((CommunityReplyViewHolder) holder).tvRewardDetailDel.setVisibility(View.GONE);
                }


                ((CommunityReplyViewHolder) holder).tvRewardDetailTime.setText(item.getDateline());
                ((CommunityReplyViewHolder) holder).tvRewardDetailPraiseNum.setText("" + item.getRecommend_add());
                // A likestatus of 1 loads the cancel animation and any other value loads the plain
                // praise animation; both start at frame progress 0 so the icon shows its first
                // frame until the host plays it.
                if (item.getLikestatus() == 1) {
                    ((CommunityReplyViewHolder) holder).ivRewardDetailPraiseIcon.setAnimation("praise_cancle.json");
                    ((CommunityReplyViewHolder) holder).ivRewardDetailPraiseIcon.setProgress(0);
                } else {
                    ((CommunityReplyViewHolder) holder).ivRewardDetailPraiseIcon.setAnimation("praise.json");
                    ((CommunityReplyViewHolder) holder).ivRewardDetailPraiseIcon.setProgress(0);
                }
                ((CommunityReplyViewHolder) holder).ivRewardDetailPraiseIcon.setOnClickListener(view -> praiseListener.onPraiseListener(((CommunityReplyViewHolder) holder).ivRewardDetailPraiseIcon, pos));
                ((CommunityReplyViewHolder) holder).llRewardDetailReplyIcon.setOnClickListener(view -> {
                    // Guests get the login dialog instead of the reply callback.
                    if (UserUtil.getLoginStatus()) {
                        // Both Global checks must return true, or the tap is ignored with no
                        // message from this adapter.
                        if (Global.onCloseUser() && Global.onNotSpeak()) {
                            replyListener.onReplyListener(view, pos);
                        }

                    } else {
                        // There is no null check on replyListener or praiseListener, so both must
                        // be set before rows can be tapped.
                        UtilDialog.login(context);
                    }
                });

            } else if (holder instanceof NoContentViewHolder) {
                ((NoContentViewHolder) holder).tv_no_content_des.setText("快来发表你的看法");
                ((NoContentViewHolder) holder).ll_no_content.setVisibility(View.VISIBLE);

            }
        }
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Uses the holder's layout position, so the result follows the list as last laid out.
        int position = holder.getLayoutPosition();
        // With a header, layout position 1 gives index 0; without one, the position is used as is.
        return headerView == null ? position : position - 1;

    }

    @Override
    public int getItemCount() {
        // The header adds one row: four entities with a header give a count of five.
        return (headerView == null) ? items.size() : items.size() + 1;
    }

    /**
     * 自定义ViewHolder
     */
    class CommunityReplyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView civRewardDetailAvatar, ivRewardDetailAdmin;
        TextView tvRewardDetailName, tvRewardDetailCon, tvRewardDetailType, tvRewardDetailTime, tvRewardDetailDel, tvRewardDetailReplyIcon, tvRewardDetailReplies;
        RecyclerView rlvRewardDetail;
        TextViewFont tvRewardDetailPraiseNum;
        LinearLayout llRewardDetailReplyIcon;
        LottieAnimationView ivRewardDetailPraiseIcon, ivRewardDetailReplyIcon;

        /**
         * Looks up every child view once, so binding only sets values on them.
         */
        public CommunityReplyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            civRewardDetailAvatar = itemView.findViewById(R.id.civ_reward_detail_avatar);
            ivRewardDetailAdmin = itemView.findViewById(R.id.iv_reward_detail_admin);
            tvRewardDetailName = itemView.findViewById(R.id.tv_reward_detail_name);
            tvRewardDetailCon = itemView.findViewById(R.id.tv_reward_detail_con);
            tvRewardDetailType = itemView.findViewById(R.id.tv_reward_detail_type);
            rlvRewardDetail = itemView.findViewById(R.id.rlv_reward_detail);
            tvRewardDetailTime = itemView.findViewById(R.id.tv_reward_detail_time);
            tvRewardDetailDel = itemView.findViewById(R.id.tv_reward_detail_del);
            ivRewardDetailPraiseIcon = itemView.findViewById(R.id.iv_reward_detail_praise_icon);
            tvRewardDetailPraiseNum = itemView.findViewById(R.id.tv_reward_detail_praise_num);
            ivRewardDetailReplyIcon = itemView.findViewById(R.id.iv_reward_detail_reply_icon);
            tvRewardDetailReplyIcon = itemView.findViewById(R.id.tv_reward_detail_reply_icon);
            llRewardDetailReplyIcon = itemView.findViewById(R.id.ll_reward_detail_reply_icon);
            tvRewardDetailReplies = itemView.findViewById(R.id.tv_reward_detail_replies);

            // The nested image list is made non-focusable so that it does not take focus inside
            // the outer list.
            rlvRewardDetail.setFocusable(false);

        }
    }

    /**
     * Wraps the single headerView; the view is used as it was given.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for type 103, shown when there are no answers to list.
     */
    class NoContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_no_content_des;
        LinearLayout ll_no_content;

        public NoContentViewHolder(View itemView) {
            super(itemView);
            ll_no_content = itemView.findViewById(R.id.ll_no_content);
            tv_no_content_des = itemView.findViewById(R.id.tv_no_content_des);
            // Makes the container full width and wrap-content high, centred, no matter what params
            // the layout gave it.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams.gravity = Gravity.CENTER;
            ll_no_content.setLayoutParams(linearParams);
        }
    }

}
