/*
 * Feeds a RecyclerView for a detail screen that mixes an optional header view, comment rows,
 * related-article rows, section divider rows and an empty-state row, picking each row's kind from
 * its OpuCommentEntity type. Taps on praise, reply, show-replies, sort and delete are not handled
 * here but forwarded with the bound position to listeners set through the setters. Taps on
 * avatars, names and related articles start activities directly. The header takes the place of the
 * entry at position 0, so the list must still hold an entry there when a header is set. A
 * JavaScript bridge collects image URLs from a web page into a shared list and reports a tapped
 * image's index to the dialog listener.
 */
package com.ixnemex.huabaike.mine.draft;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.communitydetail.CommunityDetailCommentImgAdapter;
import com.ixnemex.huabaike.community.entity.CommunityImgEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.mine.entity.OpuCommentEntity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.huabaike.wedgit.font.TextViewFont;

import java.util.ArrayList;
import java.util.List;

public class OpuDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity context;
    private List<OpuCommentEntity> items;
    private LayoutInflater inflater;
    /**
     * View shown at position 0 when non-null; it is used as given rather than inflated, so every
     * header holder wraps this same instance.
     */
    private View headRes;

    /**
     * Keeps the caller's list by reference, and getItemCount reads its size on each call, so the
     * caller's later changes to that list show up once the adapter is notified.
     */
    public OpuDetailsAdapter(List<OpuCommentEntity> items, Activity context, boolean isReply) {
        this.items = items;
        this.isReply = isReply;
        this.context = context;
        inflater = LayoutInflater.from(context);
        listimg = new ArrayList<>();
    }

    private boolean isReply = true;

    public void setPraiseListener(KnowledgePraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    private KnowledgePraiseListener praiseListener;

    public void setShowDialogListener(ShowDialogListener showDialogListener) {
        this.showDialogListener = showDialogListener;
    }

    private ShowDialogListener showDialogListener;

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    private ReplyListener replyListener;


    public void setAnswerShowListener(AnswerShowListener answerShowListener) {
        this.answerShowListener = answerShowListener;
    }

    private AnswerShowListener answerShowListener;


    public void setOrderListener(OrderListener orderListener) {
        this.orderListener = orderListener;
    }

    private OrderListener orderListener;

    public void setDelListener(DraftDelListener delListener) {
        this.delListener = delListener;
    }

    private DraftDelListener delListener;

    /**
     * Only changes the types reported by later lookups; nothing is notified here.
     */
    public void setHeadView(View headRes) {
        this.headRes = headRes;

    }

    @Override
    public int getItemViewType(int position) {
        // With a header present, position 0 is always the header and the type of the entity stored
        // there is ignored.
        if (headRes != null && position == 0) {
            return OpuCommentEntity.WEB_TYPE;
        }
        // Otherwise the type comes straight from the entity and must be one that
        // onCreateViewHolder handles.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == OpuCommentEntity.WEB_TYPE) {
            return new HeadViewHolder(headRes);
        } else if (viewType == OpuCommentEntity.REPLY_TYPE) {
            View view = inflater.inflate(R.layout.item_reward_comment_reply, parent, false);
            return new CommentHolder(view);
        } else if (viewType == OpuCommentEntity.RELATED_TYPE) {
            View view = inflater.inflate(R.layout.item_first_other_page, parent, false);
            return new RelatedHoler(view);
        } else if (viewType == OpuCommentEntity.WEB_RELATED_LINE ||
                viewType == OpuCommentEntity.RELATED_REPLY_LINE) {
            View view = inflater.inflate(R.layout.item_split_line, parent, false);
            return new SplitHolder(view);
        } else if (viewType == OpuCommentEntity.NO_CONTENT) {
            View view = inflater.inflate(R.layout.no_content, parent, false);
            return new NoContentHolder(view);
        }
        // Any other type yields no holder, so entities with other type values must not be in the
        // list.
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Read before the holder kind is checked, so an entry must exist at every position,
        // including the header slot.
        final OpuCommentEntity item = items.get(position);

        // The header's content belongs to whoever built the head view; nothing is bound to it
        // here.
        if (holder instanceof HeadViewHolder) {

        } else if (holder instanceof RelatedHoler) {

            RelatedHoler relatedHoler = (RelatedHoler) holder;
            relatedHoler.tvFirstPageItemTitle.setText(item.getTitle());
            relatedHoler.tvFirstPageItemType.setText(item.getUsername());
            // Read count followed by a fixed suffix, so a count of 120 shows as "120 阅读".
            relatedHoler.tvFirstPageItemNum.setText(item.getReadcount() + " 阅读");
            GlideUtil.displayCenterCrop(context, 0, relatedHoler.rivFirstPageItemPic, item.getImage(), 5);
            relatedHoler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens this same detail activity for the related entry, passing its cid under
                    // the key "data".
                    Intent intent = new Intent(context, OpuDetailsActivity.class);
                    intent.putExtra("data", item.getCid());
                    context.startActivity(intent);
                }
            });

        } else if (holder instanceof CommentHolder) {
            ((CommentHolder) holder).bindCommentData(item, position);

        } else if (holder instanceof SplitHolder) {
            // That one fixed heading hides the sort control. Both branches set visibility because
            // a recycled holder may carry the other state.
            if ("推荐阅读".equals(item.getTitle())) {
                ((SplitHolder) holder).tv_item_split_line_order.setVisibility(View.GONE);
            } else {
                ((SplitHolder) holder).tv_item_split_line_order.setVisibility(View.VISIBLE);
            }
            ((SplitHolder) holder).tv_item_split_line_title.setText(item.getTitle());
            ((SplitHolder) holder).tv_item_split_line_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the sort text view itself and the position captured at bind time.
                    if (orderListener != null) {
                        orderListener.onOrderListener(((SplitHolder) holder).tv_item_split_line_order, position);
                    }
                }
            });
        } else if (holder instanceof NoContentHolder) {
            ((NoContentHolder) holder).ll_no_content.setVisibility(View.VISIBLE);
            ((NoContentHolder) holder).tv_no_content_des.setText("快来发表你的看法");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    protected class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(View view) {
            super(view);
        }
    }

    class NoContentHolder extends RecyclerView.ViewHolder {

        TextView tv_no_content_des;
        LinearLayout ll_no_content;

        public NoContentHolder(View itemView) {
            super(itemView);
            tv_no_content_des = itemView.findViewById(R.id.tv_no_content_des);
            ll_no_content = itemView.findViewById(R.id.ll_no_content);
            // Replaces the inflated layout params once per holder so the empty-state block spans
            // the width with centered gravity.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity=Gravity.CENTER;
            ll_no_content.setLayoutParams(layoutParams);
        }
    }

    class SplitHolder extends RecyclerView.ViewHolder {

        TextView tv_item_split_line_order, tv_item_split_line_title;

        public SplitHolder(View view) {
            super(view);
            tv_item_split_line_title = view.findViewById(R.id.tv_item_split_line_title);
            tv_item_split_line_order = view.findViewById(R.id.tv_item_split_line_order);
        }
    }

    class RelatedHoler extends RecyclerView.ViewHolder {

        ImageView rivFirstPageItemPic;
        TextView tvFirstPageItemNum;
        TextView tvFirstPageItemType;
        TextView tvFirstPageItemTitle;

        public RelatedHoler(View view) {
            super(view);
            rivFirstPageItemPic = view.findViewById(R.id.riv_first_page_item_pic);
            tvFirstPageItemNum = view.findViewById(R.id.tv_first_page_item_num);
            tvFirstPageItemType = view.findViewById(R.id.tv_first_page_item_type);
            tvFirstPageItemTitle = view.findViewById(R.id.tv_first_page_item_title);
        }
    }

    /**
     * Looks up its views once in the constructor. bindCommentData then sets or clears each
     * stateful view on every bind, because holders are reused across comments.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        ImageView civRewardDetailAvatar;
        ImageView ivRewardDetailAdmin;
        TextView tvRewardDetailName;
        TextView tvRewardDetailCon;
        TextView tvRewardDetailType;
        TextView tvRewardDetailDel;
        RecyclerView rlvRewardDetail;
        TextView tvRewardDetailTime;
        LottieAnimationView ivRewardDetailPraiseIcon;
        TextViewFont tvRewardDetailPraiseNum;
        LottieAnimationView ivRewardDetailReplyIcon;
        TextView tvRewardDetailReplyIcon;
        LinearLayout llRewardDetailReplyIcon;
        TextView tvRewardDetailReplies;
        /**
         * Holds the same view as the inherited itemView field, which it hides inside this class.
         */
        View itemView;

        public CommentHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            civRewardDetailAvatar = itemView.findViewById(R.id.civ_reward_detail_avatar);
            ivRewardDetailAdmin = itemView.findViewById(R.id.iv_reward_detail_admin);
            tvRewardDetailName = itemView.findViewById(R.id.tv_reward_detail_name);
            tvRewardDetailCon = itemView.findViewById(R.id.tv_reward_detail_con);
            tvRewardDetailType = itemView.findViewById(R.id.tv_reward_detail_type);
            tvRewardDetailDel = itemView.findViewById(R.id.tv_reward_detail_del);
            rlvRewardDetail = itemView.findViewById(R.id.rlv_reward_detail);
            tvRewardDetailTime = itemView.findViewById(R.id.tv_reward_detail_time);
            ivRewardDetailPraiseIcon = itemView.findViewById(R.id.iv_reward_detail_praise_icon);
            tvRewardDetailPraiseNum = itemView.findViewById(R.id.tv_reward_detail_praise_num);
            ivRewardDetailReplyIcon = itemView.findViewById(R.id.iv_reward_detail_reply_icon);
            tvRewardDetailReplyIcon = itemView.findViewById(R.id.tv_reward_detail_reply_icon);
            llRewardDetailReplyIcon = itemView.findViewById(R.id.ll_reward_detail_reply_icon);
            tvRewardDetailReplies = itemView.findViewById(R.id.tv_reward_detail_replies);

            // Keeps the nested image list from taking focus away from the outer list.
            rlvRewardDetail.setFocusable(false);
        }

        /**
         * Fills one comment row from the entity; pos is the adapter position handed to the
         * reply-list, delete and praise listeners.
         */
        private void bindCommentData(final OpuCommentEntity item, final int pos) {
            GlideUtil.displayCenterCrop(context, R.mipmap.head_pic, civRewardDetailAvatar, item.getAvatar(), -1);
            tvRewardDetailName.setText(item.getUsername());
            // Renders the message together with its mention data into the content view.
            AtFormat.getTopicContent(item.getMessage(), tvRewardDetailCon, item.getMetion());
            // The avatar and the name both open the author's moments page, passing authorid under
            // "data".
            civRewardDetailAvatar.setOnClickListener(view -> {
                Intent i = new Intent(context, MomentsActivity.class);
                i.putExtra("data", item.getAuthorid());
                context.startActivity(i);
            });
            // The type label is never shown on comment rows.
            tvRewardDetailType.setVisibility(View.GONE);
            String replycount = item.getReplycount();
            // Null, empty and "0" all count as no replies. The arrow drawable and click listener
            // are cleared because a recycled holder may still carry them from a comment that had
            // replies.
            if (replycount == null || replycount.isEmpty() || "0".equals(replycount)) {
                tvRewardDetailReplies.setText("暂无回复");
                tvRewardDetailReplies.setCompoundDrawables(null, null, null, null);
                tvRewardDetailReplies.setOnClickListener(null);
            } else {
                // A reply count of "3" gives "查看3条回复", and tapping it asks the listener to expand
                // replies for this position.
                tvRewardDetailReplies.setText("查看" + item.getReplycount() + "条回复");
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_arrow_soild_right);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size; without this step the arrow would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvRewardDetailReplies.setCompoundDrawables(null, null, drawable, null);
                tvRewardDetailReplies.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (answerShowListener != null) {
                            answerShowListener.onAnswerShowListener(pos);
                        }
                    }
                });
            }

            tvRewardDetailName.setOnClickListener(view -> {
                Intent i = new Intent(context, MomentsActivity.class);
                i.putExtra("data", item.getAuthorid());
                context.startActivity(i);
            });

            // Hidden first so a recycled holder does not keep showing the previous comment's
            // images.
            rlvRewardDetail.setVisibility(View.GONE);
            if (item.getImg() != null && item.getImg().size() != 0) {
                rlvRewardDetail.setVisibility(View.VISIBLE);
                // This local list hides the adapter's items field. It keeps the attachment strings
                // in image order and is captured by the click listener below.
                final ArrayList<String> items = new ArrayList<>();
                List<CommunityImgEntity> img = item.getImg();
                for (int i = 0; i < img.size(); i++) {
                    items.add(img.get(i).getAttachment());
                }

                // A fresh layout manager and image adapter are created on every bind of a comment
                // with images.
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                rlvRewardDetail.setLayoutManager(mLayoutManager);

                CommunityDetailCommentImgAdapter communityDetailRewardImgAdapter = new CommunityDetailCommentImgAdapter(context, R.layout.item_community_detail_comment_img);
                rlvRewardDetail.setAdapter(communityDetailRewardImgAdapter);
                communityDetailRewardImgAdapter.setDatas(items);
                communityDetailRewardImgAdapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // The preview opens at the tapped index within this comment's own image
                        // list.
                        PreviewPicturesDialog dialog = new PreviewPicturesDialog(context, R.style.dialog_preview, items, position);
                        dialog.show();
                    }
                });
            }
            tvRewardDetailTime.setText(item.getDateline());
            // Only an isdel value of "1" shows the delete control, which hands the clicked view
            // and the position to the delete listener.
            if ("1".equals(item.getIsdel())) {

                tvRewardDetailDel.setVisibility(View.VISIBLE);
                tvRewardDetailDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delListener != null) {
                            delListener.onDelListener(v, pos);
                        }
                    }
                });

            } else {
                tvRewardDetailDel.setVisibility(View.GONE);
            }
            tvRewardDetailPraiseNum.setText(item.getLike_count() + "");
            // A likestatus of 1 loads the cancel animation, and any other value loads the praise
            // animation. Progress 0 shows the first frame until the listener plays it.
            if (item.getLikestatus() == 1) {
                ivRewardDetailPraiseIcon.setAnimation("praise_cancle.json");
                ivRewardDetailPraiseIcon.setProgress(0);
            } else {
                ivRewardDetailPraiseIcon.setAnimation("praise.json");
                ivRewardDetailPraiseIcon.setProgress(0);
            }
            ivRewardDetailPraiseIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Hands the Lottie view and the bound position to the praise listener.
                    praiseListener.setOnPraiseListener(ivRewardDetailPraiseIcon, pos);
                }
            });

            llRewardDetailReplyIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A reply needs a logged-in user and true results from both Global checks. If
                    // the user is logged in but either check returns false, nothing happens here.
                    if (UserUtil.getLoginStatus()) {
                        if (Global.onCloseUser()) {
                            if (Global.onNotSpeak()) {
                                replyListener.setOnReplyListener(v, item.getUsername(), item.getPid());
                            }
                        }
                    } else {
                        // Users who are not logged in get the login dialog instead of the reply
                        // listener.
                        UtilDialog.login(context);
                    }
                }
            });
        }
    }

    /**
     * Image URLs reported by the web page, in report order. readImageUrl fills it and openImage
     * searches it.
     */
    private ArrayList<String> listimg;


    //获取ImageUrl地址，并为每张图片绑定点击事件
    @SuppressLint("JavascriptInterface")
    private void addImageListner(final WebView view) {
        // Injects a script that, for every img element, reports its src through
        // window.imagelistner.readImageUrl and makes a click call openImage with that src. It
        // needs JavaScript enabled and a bridge object registered under the name imagelistner.
        // Each run reports every image again.
        view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{"
                + "window.imagelistner.readImageUrl(objs[i].src);" +
                "   objs[i].onclick=function()  " +
                " {" +
                "   window.imagelistner.openImage(this.src);" +
                "    }  " +
                "}" +
                "})()");
    }


    /**
     * Bridge whose annotated methods the page calls by name. WebView runs such calls on its own
     * bridge thread, not the UI thread.
     */
    class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void readImageUrl(String result) {
            // Appends every reported URL as given, so the same src reported twice appears twice.
            listimg.add(result);
        }

        //点击网页中的图片时调用
        @android.webkit.JavascriptInterface
        public void openImage(String result) {
            // Stays 0 when the tapped URL is not in the list, so the dialog then opens at the
            // first image.
            int num = 0;
            // indexOf returns the first match, so for [a, b, b] a tap on b gives 1.
            for (String str : listimg) {
                if (str.equals(result)) {
                    num = listimg.indexOf(result);
                }
            }
            // Passes the whole collected list and the found index to the dialog listener.
            showDialogListener.setOnShowDialogListener(listimg, num);

        }
    }

    //点赞
    public interface KnowledgePraiseListener {
        /**
         * position is the adapter position captured when the row was bound.
         */
        void setOnPraiseListener(LottieAnimationView lottieAnimationView, int position);
    }

    //回复点击监听
    public interface ReplyListener {
        /**
         * Receives the reply link view, the comment's username and its pid.
         */
        void setOnReplyListener(View v, String name, String id);
    }

    //展开回复的监听
    public interface AnswerShowListener {
        /**
         * Position of the comment whose replies should be shown.
         */
        void onAnswerShowListener(int position);
    }

    //排序监听
    public interface OrderListener {
        /**
         * Receives the sort text view and the divider row's position.
         */
        void onOrderListener(TextView tv, int position);
    }

    //删除监听
    public interface DraftDelListener {
        /**
         * Receives the delete control that was clicked and the comment's position.
         */
        void onDelListener(View v, int position);
    }


    //显示对话框
    public interface ShowDialogListener {
        /**
         * list is the shared URL list itself, not a copy, and position is the tapped image's index
         * within it.
         */
        void setOnShowDialogListener(ArrayList<String> list, int position);
    }
}
