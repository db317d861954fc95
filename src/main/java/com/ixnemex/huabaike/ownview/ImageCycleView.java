package com.ixnemex.huabaike.ownview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixnemex.huabaike.fragment.one.HomeLunBoItem;

import java.util.ArrayList;

/**
 * Banner of the home page: one picture per page, a row of dots at the bottom that marks the page
 * shown, and a timer that turns to the next page every few seconds while it runs. The pictures are
 * loaded and the taps handled by the listener given with the banners.
 */
public class ImageCycleView extends FrameLayout {

    /**
     * Loads a banner's picture into its page and reports a tap on a page by its position.
     */
    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);

        void displayImage(String imageURL, ImageView imageView);
    }

    /**
     * Time one page stays before the next is shown.
     */
    private static final long CYCLE_DELAY = 3000;

    private ViewPager pager;
    private LinearLayout dotsLl;
    private final ArrayList<ImageView> imageViews = new ArrayList<>();
    private final ArrayList<View> dots = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean cycling;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (imageViews.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % imageViews.size(), true);
            }
            if (cycling) {
                handler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotsLl = new LinearLayout(context);
        dotsLl.setOrientation(LinearLayout.HORIZONTAL);
        dotsLl.setGravity(Gravity.CENTER);
        int pad = dp(6);
        dotsLl.setPadding(pad, pad, pad, pad);
        addView(dotsLl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /**
     * Shows one page per banner, in the list's order, and starts the timer. A tap on page n is
     * reported as position n of this list.
     */
    public void setImageResources(ArrayList<HomeLunBoItem> list, final ImageCycleViewListener listener) {
        imageViews.clear();
        dots.clear();
        dotsLl.removeAllViews();
        int count = list == null ? 0 : list.size();
        for (int i = 0; i < count; i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(position, v);
                }
            });
            listener.displayImage(list.get(i).getPicname(), imageView);
            imageViews.add(imageView);

            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(7), dp(7));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            dotsLl.addView(dot, params);
            dots.add(dot);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = imageViews.get(position);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        markDot(0);
        startImageCycle();
    }

    /**
     * Starts turning the pages, or restarts the wait if the timer already runs.
     */
    public void startImageCycle() {
        handler.removeCallbacks(nextPage);
        cycling = true;
        handler.postDelayed(nextPage, CYCLE_DELAY);
    }

    /**
     * Stops the timer; the page shown stays.
     */
    public void pushImageCycle() {
        cycling = false;
        handler.removeCallbacks(nextPage);
    }

    private void markDot(int selected) {
        for (int i = 0; i < dots.size(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            dots.get(i).setBackground(shape);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
