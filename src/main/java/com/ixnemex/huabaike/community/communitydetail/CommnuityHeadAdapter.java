/*
 * Renders the head of a community detail list. Each entry becomes one of two rows: a text-only row
 * whose description is formatted by AtFormat with the entry's mention data, or an image row with a
 * center-cropped thumbnail and an optional caption led by a triangle icon. The constructor copies
 * the given list once, so later changes to the caller's list are not shown. A font size from
 * setTextSize takes effect on the next bind. Thumbnail taps pass the bound position to the
 * ShowImgsListener when one is set, and recycled holders have their Glide request cleared.
 */
package com.ixnemex.huabaike.community.communitydetail;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.entity.CommunityImgEntity;
import com.ixnemex.huabaike.mentions.utils.AtFormat;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.MyImageSpan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommnuityHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CommunityImgEntity> items = new ArrayList<>();
    private ShowImgsListener listener;
    /**
     * Zero means no size was chosen, so binding keeps the layout's own text size and line spacing.
     */
    private float fontsize = 0.0f;

    public CommnuityHeadAdapter(Context context, List<CommunityImgEntity> items) {
        this.items.addAll(items);
        this.context = context;
    }

    public void setTextSize(float fontsize) {
        this.fontsize = fontsize;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commnuity_head, parent, false);
        return new CommunityHeadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommunityHeadViewHolder) {
            final CommunityImgEntity itemEntity = items.get(position);
            // Example: setTextSize(15) binds 15 with a 1.4x line-spacing multiplier, while 17 or
            // any other non-zero size gets 1.3x.
            if (fontsize != 0.0f) {
                ((CommunityHeadViewHolder) holder).tv_con.setTextSize(fontsize);
                if (fontsize == 15.0f) {
                    ((CommunityHeadViewHolder) holder).tv_con.setLineSpacing(0.0f, 1.4f);
                } else if (fontsize == 17.0f) {
                    ((CommunityHeadViewHolder) holder).tv_con.setLineSpacing(0.0f, 1.3f);
                } else {
                    ((CommunityHeadViewHolder) holder).tv_con.setLineSpacing(0.0f, 1.3f);
                }
            }
            // An isimage value of 0 marks a text entry; any other value is bound as an image
            // entry, and the content text view is hidden for it.
            if (itemEntity.getIsimage() == 0) {
                ((CommunityHeadViewHolder) holder).ll.setVisibility(View.GONE);
                // The description is trimmed before the check, so a whitespace-only description
                // hides the view instead of leaving a blank block.
                if (itemEntity.getDes() == null || itemEntity.getDes().trim().isEmpty()) {
                    ((CommunityHeadViewHolder) holder).tv_con.setVisibility(View.GONE);
                } else {
                    ((CommunityHeadViewHolder) holder).tv_con.setVisibility(View.VISIBLE);
                    AtFormat.getTopicContent(itemEntity.getDes(), ((CommunityHeadViewHolder) holder).tv_con, itemEntity.getMetion());
                }
            } else {
                ((CommunityHeadViewHolder) holder).ll.setVisibility(View.VISIBLE);
                GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, ((CommunityHeadViewHolder) holder).targetImageView, itemEntity.getAttachment_thumb(), 0);
                ((CommunityHeadViewHolder) holder).targetImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // The position is the one captured when this row was bound; it is not
                            // re-read at tap time.
                            listener.onShowImgsListener(position);
                        }
                    }
                });
                if (itemEntity.getMessage() == null || itemEntity.getMessage().isEmpty()) {
                    ((CommunityHeadViewHolder) holder).tv_des.setVisibility(View.GONE);
                } else {
                    ((CommunityHeadViewHolder) holder).tv_des.setVisibility(View.VISIBLE);
                    // The two leading spaces give the span something to cover: the triangle icon
                    // replaces index 0 and index 1 stays as a gap. For example, "hi" becomes "
                    // hi" with the icon drawn over the first space.
                    String msg = "  " + itemEntity.getMessage();
                    MyImageSpan imageSpan = new MyImageSpan(context, R.mipmap.icon_sanjiao);
                    SpannableString spannableString = new SpannableString(msg);
                    spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ((CommunityHeadViewHolder) holder).tv_des.setText(spannableString);
                }
                ((CommunityHeadViewHolder) holder).tv_con.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null) {
            if (holder instanceof CommunityHeadViewHolder) {
                CommunityHeadViewHolder viewHolder = (CommunityHeadViewHolder) holder;
                if (viewHolder.targetImageView != null) {
                    // Clearing the Glide request when a row is recycled stops a load for the old
                    // entry from finishing into a reused view.
                    Glide.with(context).clear(viewHolder.targetImageView);
                }
            }
        }
    }

    /**
     * ViewHolder
     */
    class CommunityHeadViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll;
        ImageView imageView;
        ImageView targetImageView;
        TextView tv_des;
        TextView tv_con;

        public CommunityHeadViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_item_community_head);
            ll = itemView.findViewById(R.id.ll);
            tv_des = itemView.findViewById(R.id.tv_item_community_head);
            tv_con = itemView.findViewById(R.id.tv_item_community_con);
            targetImageView = (ImageView) new WeakReference(imageView).get();
        }
    }

    /**
     * Receives the adapter position of the tapped thumbnail.
     */
    public interface ShowImgsListener {
        void onShowImgsListener(int position);
    }

    public void setOnShowImgsListener(ShowImgsListener listener) {
        this.listener = listener;
    }

}
