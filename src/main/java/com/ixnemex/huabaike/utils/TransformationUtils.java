/*
 * A Glide target that shows a loaded bitmap and resizes its ImageView to keep the bitmap's aspect
 * ratio. It keeps either the view's current width or its height and computes the other side.
 */
package com.ixnemex.huabaike.utils;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class TransformationUtils extends ImageViewTarget<Bitmap> {
    private ImageView target;
    private boolean isWidth;

    public TransformationUtils(ImageView target,boolean isWidth) {
        super(target);
        this.target = target;
        this.isWidth = isWidth;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        super.onResourceReady(bitmap, transition);
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
        int width_bitmap = bitmap.getWidth();
        int height_bitmap = bitmap.getHeight();
        if(isWidth){
            double width = target.getWidth();
            ViewGroup.LayoutParams lp;
            // The 0.1 factors cancel, so v is the view width divided by the bitmap width. A
            // 1080-wide view and a 540×300 bitmap give v = 2 and a height of 600. A view that has
            // not been measured yet reads a width of 0, which gives a height of 0.
            float v = (float) (width * 0.1) / (float) (width_bitmap * 0.1);
            lp = target.getLayoutParams();
            lp.height = (int) (height_bitmap*v);
            target.setLayoutParams(lp);
        }else {
            double height = target.getHeight();
            ViewGroup.LayoutParams lp;
            // This is the same scaling with the height kept. A 400-high view and a 200×100 bitmap
            // give v = 4 and a width of 800.
            float v = (float) (height * 0.1) / (float) (height_bitmap * 0.1);
            lp = target.getLayoutParams();
            lp.width = (int) (width_bitmap*v);
            target.setLayoutParams(lp);
        }
    }
}
