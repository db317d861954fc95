/*
 * RecyclerView adapter for a list of FlowerCommentEntity rows with an optional header view at
 * position 0. Each row's view type comes from the entity: 102 is a comment row, 103 a praise row
 * and 104 an empty placeholder, while the header uses 101. With a header every list index is one
 * below its adapter position, and getRealPosition undoes that shift before data is read. Avatar
 * and name clicks open MomentsActivity with a user id under "data". Reply and delete taps go to
 * listeners with the list index.
 */
package com.ixnemex.huabaike.flower;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.flower.entity.FlowerCommentEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.UtilDialog;

import java.util.List;

public class FlowerDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is kept by reference, not copied; after changing it the caller has to send
     * the matching notify call.
     */
    private List<FlowerCommentEntity> items;
    private Context context;
    /**
     * When non-null, it takes adapter position 0 and shifts every item down by one.
     */
    private View headerView;
    private FlowerReplyListener listener;
    private CommentDelClickListener mCommentDelClickListener;

    public FlowerDetailAdapter(Context context, List<FlowerCommentEntity> items) {
        this.items = items;
        this.context = context;
    }

    public void setReplyListener(FlowerReplyListener listener) {
        this.listener = listener;
    }

    /**
     * 设置删除监听
     */
    public void setOnCommentDelClickListener(CommentDelClickListener listener) {
        mCommentDelClickListener = listener;
    }

    /**
     * Setting a header grows getItemCount by one, so a row insert is announced at position 0.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    /**
     * Example: with a header, position 3 returns items.get(2).getType(); without one it returns
     * items.get(3).getType().
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headerView != null) {
            return 101;
        } else if (headerView != null) {
            return items.get(position - 1).getType();
        } else {
            return items.get(position).getType();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header reuses the supplied view as is. Other layouts are inflated with the parent
        // and false, which applies the parent's layout params without attaching the view.
        if (viewType == 101) {
            return new HeadHolder(headerView);
        } else if (viewType == 102) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flower_detail_comment, parent, false);
            return new CommentHolder(view);
        } else if (viewType == 103) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flower_detail_praise, parent, false);
            return new PraiseHolder(view);
        } else if (viewType == 104) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_content, parent, false);
            return new NoContentHolder(view);
        }
        return null;
    }

    /**
     * 页面用来删除评论
     */
    public interface CommentDelClickListener {
        void onCommentDelClick(View view, int position);
    }

    /**
     * 获取真实的位置
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null ? position : position - 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header view arrives already filled, so there is nothing to bind.
        if (holder instanceof HeadHolder) {
            return;
        }
        // pos and item are fixed at bind time and captured by the click handlers below, so
        // callbacks report the index from the latest bind.
        int pos = getRealPosition(holder);

        FlowerCommentEntity item = items.get(pos);
        if (holder instanceof CommentHolder) {
            if (context != null) {
                // Round-cropped avatar with head_pic while loading and on error; nothing is
                // written to the disk cache.
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.head_pic)
                        .error(R.mipmap.head_pic)
                        .dontAnimate();
                Glide.with(context)
                        .load(item.getAvatar())
                        .apply(requestOptions)
                        .into(((CommentHolder) holder).civ_item_flower_detail_comment_avatar);
            }
            Global.medalShow(item.getIsadmin(), item.getDaren(), item.getMedalindex(), item.getGroupid(), ((CommentHolder) holder).iv_item_flower_detail_comment_rank);
            ((CommentHolder) holder).tv_item_flower_detail_commentname.setText(item.getAuthor());
            // Both branches set visibility because holders are recycled, so a reused row does not
            // keep the reply label of an earlier item. A tap on the reply name opens the
            // replied-to user's page using repauthorid.
            if (item.getRepauthor()=="" || item.getRepauthor().isEmpty()){
                ((CommentHolder) holder).tv_item_flower_detail_comment_reply.setVisibility(View.GONE);
                ((CommentHolder) holder).tv_item_flower_detail_comment_replyname.setVisibility(View.GONE);
            }else {
                ((CommentHolder) holder).tv_item_flower_detail_comment_reply.setVisibility(View.VISIBLE);
                ((CommentHolder) holder).tv_item_flower_detail_comment_replyname.setVisibility(View.VISIBLE);
                ((CommentHolder) holder).tv_item_flower_detail_comment_replyname.setText(item.getRepauthor());
                ((CommentHolder) holder).tv_item_flower_detail_comment_replyname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, MomentsActivity.class);
                        intent.putExtra("data", item.getRepauthorid());
                        context.startActivity(intent);
                    }
                });

            }
            ((CommentHolder) holder).tv_item_flower_detail_comment_time.setText(item.getDateline());
            // AtFormat renders the message together with the entity's metion data into the content
            // view.
            AtFormat.getTopicContent(item.getMessage(), ((CommentHolder) holder).tv_item_flower_detail_comment_con, item.getMetion());
            ((CommentHolder) holder).civ_item_flower_detail_comment_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MomentsActivity.class);
                    intent.putExtra("data", item.getAuthorid());
                    context.startActivity(intent);
                }
            });
            ((CommentHolder) holder).tv_item_flower_detail_commentname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MomentsActivity.class);
                    intent.putExtra("data", item.getAuthorid());
                    context.startActivity(intent);
                }
            });
            ((CommentHolder) holder).iv_item_flower_detail_comment.setOnClickListener(
                    (view) -> {
                        if (!UserUtil.getLoginStatus()) {//未登录
                            UtilDialog.login(context);
                        } else {//已登录
                            // The reply listener runs only when both Global.onCloseUser() and
                            // Global.onNotSpeak() return true; otherwise the tap does nothing
                            // here.
                            if (Global.onCloseUser()) {
                                if (Global.onNotSpeak()) {
                                    listener.onFlowerReplyListener(view, pos);
                                }
                            }

                        }
                    }
            );
            //权限来判断是否可以删除
            if ("1".equals(item.getIsdel())) {
                ((CommentHolder) holder).tv_item_flower_detail_comment_del.setVisibility(View.VISIBLE);
            } else {
                ((CommentHolder) holder).tv_item_flower_detail_comment_del.setVisibility(View.GONE);
            }
            ((CommentHolder) holder).tv_item_flower_detail_comment_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete button shows only when isdel equals "1"; null or any other value
                    // hides it. The tap passes the view and list index to the delete listener if
                    // one is set.
                    if (mCommentDelClickListener != null) {
                        mCommentDelClickListener.onCommentDelClick(v, pos);
                    }
                }
            });
        } else if (holder instanceof PraiseHolder) {
            ((PraiseHolder) holder).itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context, MomentsActivity.class);
                intent.putExtra("data", item.getAuthorid());
                context.startActivity(intent);
            });
            // Praise rows open the author's page from a tap anywhere on the row. The shown name
            // comes from getUsername, while comment rows use getAuthor.
            GlideUtil.displayCenterCrop(context, 0, ((PraiseHolder) holder).civ_item_flower_detail_praise_avatar, item.getAvatar(), -1);
            Global.medalShow(item.getIsadmin(), item.getDaren(), item.getMedalindex(), item.getGroupid(), ((PraiseHolder) holder).iv_item_flower_detail_praise_rank);
            ((PraiseHolder) holder).tv_item_flower_detail_praise_name.setText(item.getUsername());
        } else if (holder instanceof NoContentHolder) {
            ((NoContentHolder) holder).ll_no_content.setVisibility(View.VISIBLE);
            ((NoContentHolder) holder).tv_no_content_des.setText("还没有互动哦");
        }
    }

    @Override
    public int getItemCount() {
        // The placeholder row is itself an item of type 104, so an empty list with no header shows
        // no rows at all.
        return headerView == null ? items.size() : items.size() + 1;
    }

    class HeadHolder extends RecyclerView.ViewHolder {

        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Views are looked up once per inflation, so binding does not search the row again.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        ImageView civ_item_flower_detail_comment_avatar;
        ImageView iv_item_flower_detail_comment_rank;
        TextView tv_item_flower_detail_commentname;
        TextView tv_item_flower_detail_comment_reply;//回复
        TextView tv_item_flower_detail_comment_replyname;//回复的名字
        TextView tv_item_flower_detail_comment_time;
        TextView tv_item_flower_detail_comment_del;//删除按钮
        ImageView iv_item_flower_detail_comment;
        TextView tv_item_flower_detail_comment_con;

        public CommentHolder(View itemView) {
            super(itemView);
            civ_item_flower_detail_comment_avatar = itemView.findViewById(R.id.civ_item_flower_detail_comment_avatar);
            iv_item_flower_detail_comment_rank = itemView.findViewById(R.id.iv_item_flower_detail_comment_rank);
            tv_item_flower_detail_commentname = itemView.findViewById(R.id.tv_item_flower_detail_commentname);
            tv_item_flower_detail_comment_reply = itemView.findViewById(R.id.tv_item_flower_detail_comment_reply);
            tv_item_flower_detail_comment_replyname = itemView.findViewById(R.id.tv_item_flower_detail_comment_replyname);
            tv_item_flower_detail_comment_time = itemView.findViewById(R.id.tv_item_flower_detail_comment_time);
            tv_item_flower_detail_comment_del = itemView.findViewById(R.id.tv_item_flower_detail_comment_del);
            iv_item_flower_detail_comment = itemView.findViewById(R.id.iv_item_flower_detail_comment);
            tv_item_flower_detail_comment_con = itemView.findViewById(R.id.tv_item_flower_detail_comment_con);
        }
    }

    /**
     * Praise row views, found once when the row is inflated.
     */
    class PraiseHolder extends RecyclerView.ViewHolder {
        ImageView iv_item_flower_detail_praise_rank;
        ImageView civ_item_flower_detail_praise_avatar;
        TextView tv_item_flower_detail_praise_name;

        public PraiseHolder(View itemView) {
            super(itemView);
            iv_item_flower_detail_praise_rank = itemView.findViewById(R.id.iv_item_flower_detail_praise_rank);
            civ_item_flower_detail_praise_avatar = itemView.findViewById(R.id.civ_item_flower_detail_praise_avatar);
            tv_item_flower_detail_praise_name = itemView.findViewById(R.id.tv_item_flower_detail_praise_name);

        }
    }

    /**
     * On bind, ll_no_content is made visible and tv_no_content_des gets a fixed message.
     */
    class NoContentHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_no_content;
        TextView tv_no_content_des;

        public NoContentHolder(View itemView) {
            super(itemView);
            ll_no_content = itemView.findViewById(R.id.ll_no_content);
            tv_no_content_des = itemView.findViewById(R.id.tv_no_content_des);
        }
    }

    /**
     * Receives the tapped reply icon and the items index with the header excluded, not the adapter
     * position.
     */
    public interface FlowerReplyListener {
        void onFlowerReplyListener(View v, int position);
    }
}
