/*
 * Binds each CommunityImgEntity to a row by loading its attachment through Glide into a
 * SimpleTarget that the holder keeps, so a reused holder's earlier load can be cleared before the
 * new one starts. A tap on an image collects the attachment of every entry and opens
 * ChaKanTuPianPopupWindow at the tapped index. On Lollipop and later, a private PopupWindow field
 * is set by reflection before the popup is shown. The items list is the caller's instance and is
 * read on each bind and each click, so later changes to it show up there.
 */
package com.ixnemex.huabaike.fragment_shequ_xiangqing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.entity.CommunityImgEntity;
import com.ixnemex.huabaike.tupianchakanqi.ChaKanTuPianPopupWindow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per CommunityImgEntity: an image plus an optional message line. Tapping any image opens
 * a viewer over all images in the list.
 */
public class YuanShengXiangQingAdapter extends RecyclerView.Adapter<YuanShengXiangQingAdapter.YuanShengHolder> {
    private Context context;
    private List<CommunityImgEntity> items;

    public YuanShengXiangQingAdapter(Context context, List<CommunityImgEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public YuanShengHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_yuansheng_xiangqing, parent, false);
        return new YuanShengHolder(view);
    }

    @Override
    public void onBindViewHolder(final YuanShengHolder holder, final int position) {
        final CommunityImgEntity item = items.get(position);
        // Cancels the load started by this holder's previous bind, so a late result for an old row
        // cannot land in this row's image.
        Glide.with(context).clear(holder.target);
        // Blanks the recycled image so the previous row's picture is not shown while the new load
        // runs.
        holder.img.setImageDrawable(null);
        // Loads into a SimpleTarget rather than straight into the ImageView and keeps the target
        // on the holder so the next bind can clear it; dontAnimate skips Glide's transition.
        holder.target = Glide.with(context).load(item.getAttachment()).dontAnimate().into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                holder.img.setImageDrawable(resource);
            }
        });
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built at tap time from the current list, so it matches what the list holds then;
                // the start index is the position captured when this row was bound.
                List<String> imgs = new ArrayList();
                for (int i = 0; i < items.size(); i++) {
                    imgs.add(items.get(i).getAttachment());
                }
                ChaKanTuPianPopupWindow pop = new ChaKanTuPianPopupWindow(context, imgs, position);

                // Sets PopupWindow's private mLayoutInScreen to true by reflection; if the field
                // is missing or inaccessible, the trace is printed and the popup is shown anyway.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                        mLayoutInScreen.setAccessible(true);
                        boolean dd = true;
                        mLayoutInScreen.set(pop, dd);
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }

                pop.showAtLocation(holder.img, Gravity.CENTER, 0, 0);
            }
        });
        // getMessage must not return null here. Both branches set visibility because holders are
        // reused: an empty message uses GONE so the row collapses to the image.
        if (!item.getMessage().isEmpty()) {
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(item.getMessage());
        } else {
            holder.text.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class YuanShengHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView text;
        /**
         * The Glide target from this holder's last bind; null until the first bind.
         */
        SimpleTarget<Drawable> target;

        public YuanShengHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.yuansheng_img);
            text = itemView.findViewById(R.id.yuansheng_text);
        }
    }
}
