/*
 * Binds each image URL to an ImageView with Glide, then resizes the view so its height keeps the
 * bitmap's aspect ratio at the view's current width.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;

public class ProductDetailAdapter extends RBaseAdapter<String> {
    public ProductDetailAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, String entity, int position, int viewtype) {
        if (holder instanceof RBaseAdapter.MyViewHolder) {
            final ImageView iv_img = (ImageView) ((RBaseAdapter.MyViewHolder) holder).getView(R.id.iv_item_product_detail);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.placeholder)
                    .dontAnimate();
            // Loading as a bitmap lets onResourceReady read the pixel size before the image is
            // set, and dontAnimate swaps the placeholder without a transition.
            Glide.with(context).asBitmap().load(entity).apply(options).into(new BitmapImageViewTarget(iv_img) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    double screenWidth = iv_img.getWidth();
                    // The 0.1 factors cancel, so zoom is view width over bitmap width. For
                    // example, a 1080-pixel-wide view and a 540×800 bitmap give a zoom of 2.0 and
                    // a height of 1600.
                    float zoom = (float) (screenWidth * 0.1) / (float) (width * 0.1);
                    ViewGroup.LayoutParams lp = iv_img.getLayoutParams();
                    lp.height = (int) (height * zoom);
                    iv_img.setLayoutParams(lp);
                    iv_img.setImageBitmap(resource);
                }
            });
        }
    }
}
