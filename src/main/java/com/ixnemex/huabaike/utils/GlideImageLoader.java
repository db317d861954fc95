/*
 * Loads the image picker's pictures with Glide, always treating path as a local file.
 */
package com.ixnemex.huabaike.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixnemex.huabaike.R;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 图片选择器用 Glide 加载本地图片。
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Center-crops into the view and uses one placeholder both while loading and on error. The
        // ALL strategy caches both the source and the transformed result on disk. The width and
        // height hints are not used.
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }
}
