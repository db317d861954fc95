// Stand-in for xUtils 2 (com.lidroid.xutils): BitmapUtils shows the image at a URL in an ImageView
// by handing the load on to Glide, and clears Glide's caches.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BitmapUtils {
    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public void display(ImageView container, String uri) {
        Glide.with(container).load(uri).into(container);
    }

    /** Clears the memory cache at once and the disk cache on a background thread. */
    public void clearCache() {
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }
}
