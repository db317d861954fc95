/*
 * Central Glide helpers. Both methods first skip the load when the context or view is null or the
 * context is a finishing or destroyed Activity, then build RequestOptions and load into the view.
 * displayCenterCrop picks a circle, rounded-corner or plain center crop from its radius argument.
 * displayNoCache bypasses the memory and disk caches.
 */
package com.ixnemex.huabaike.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 加载图片的统一入口。
 */
public class GlideUtil {

    /**
     * 居中裁剪加载，不做圆角。
     */
    public static void displayCenterCrop(Context context, int placeholder, ImageView imageView, Object url) {
        // A radius of 0 selects the plain center-crop branch.
        displayCenterCrop(context, placeholder, imageView, url, 0);
    }

    /**
     * 居中裁剪加载。placeholder 为 0 时不设占位图；radius 为 -1 时裁成圆形，大于 0 时为圆角（dp），0 时不做圆角。
     */
    public static void displayCenterCrop(Context context, int placeholder, ImageView imageView, Object url, int radius) {
        // Glide.with throws for a destroyed Activity, so such loads are dropped silently instead.
        if (context == null || imageView == null || isDestroyed(context)) {
            return;
        }
        RequestOptions options;
        if (radius == -1) {
            // Transformations apply in order: center crop to the view size first, then the circle
            // mask.
            options = new RequestOptions().transform(new CenterCrop(), new CircleCrop());
        } else if (radius > 0) {
            // RoundedCorners takes pixels, so the dp radius is converted first.
            options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(DisplayUtil.dp2px(radius)));
        } else {
            options = new RequestOptions().centerCrop();
        }
        // The same resource serves as both placeholder and error image. A value of 0 leaves both
        // unset.
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 不走内存和磁盘缓存，每次重新加载。
     */
    public static void displayNoCache(Context context, ImageView imageView, Object url) {
        if (context == null || imageView == null || isDestroyed(context)) {
            return;
        }
        // Neither cache is read or written, so every call fetches the source again.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    private static boolean isDestroyed(Context context) {
        // Non-Activity contexts, such as the application context, are never treated as destroyed.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
