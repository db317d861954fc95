/*
 * Full-screen dialog that pages through image URLs or paths in a ViewPager, loading each with
 * Glide, with a current/total label that is hidden when there is only one image. Subclasses can
 * supply another layout through getLayoutId, which must keep the pager and index view ids, and can
 * override onPictureSelected to react to page changes. Tapping any image closes the dialog.
 */
package com.ixnemex.huabaike.utils.viewpictures;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixnemex.huabaike.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看大图：左右滑动切换，顶部显示“当前/总数”，点击图片关闭。
 */
public class PreviewPicturesDialog extends Dialog {
    protected final Context context;
    protected final List<String> images;
    protected final int position;
    protected ViewPager viewPager;
    protected TextView tvIndex;

    public PreviewPicturesDialog(Context context, int themeResId, List<String> images, int position) {
        super(context, themeResId);
        this.context = context;
        // A null list becomes empty, so the size checks never see null.
        this.images = images == null ? new ArrayList<>() : images;
        this.position = position;
    }

    /**
     * Read in onCreate; a layout supplied by a subclass needs vp_preview_pictures and
     * tv_preview_pictures_index, or the lookups in onCreate return null.
     */
    protected int getLayoutId() {
        return R.layout.dialog_preview_pictures;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            // Stretches the window to full screen after the content is set.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        viewPager = findViewById(R.id.vp_preview_pictures);
        tvIndex = findViewById(R.id.tv_preview_pictures_index);
        viewPager.setAdapter(new PicturesAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int p) {
                onPictureSelected(p);
            }
        });
        // Clamps the starting page into range; position 7 with 5 images opens at 4, a negative
        // position opens at 0, and an empty list also gives 0.
        int start = Math.max(0, Math.min(position, images.size() - 1));
        viewPager.setCurrentItem(start, false);
        // Sets the label for the starting page directly rather than waiting for a page-change
        // event.
        onPictureSelected(start);
    }

    /**
     * 切换到第 p 张时更新页码
     */
    protected void onPictureSelected(int p) {
        // The label is 1-based, so page index 2 of 5 shows 3/5.
        tvIndex.setText((p + 1) + "/" + images.size());
        tvIndex.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private class PicturesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView, so an identity comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int p) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Tapping the picture closes the whole dialog.
            imageView.setOnClickListener(v -> dismiss());
            Glide.with(context).load(images.get(p)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int p, @NonNull Object object) {
            // Removes the page's view when the pager drops that page.
            container.removeView((View) object);
        }
    }
}
