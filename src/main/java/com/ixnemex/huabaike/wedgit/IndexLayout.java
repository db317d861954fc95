/*
 * A FrameLayout that builds its own two children in the constructor: an IndexBar 24dp wide at the
 * right edge, and a 70dp centered bubble TextView that starts out gone. The bar keeps a reference
 * to the bubble. Touches on the bar pick an entry from the finger's y position, update the bubble
 * and call IndexChangeListener, and release or cancel hides the bubble. onMeasure sets the bar
 * height from heightRatio before the normal frame measure, and its CENTER_VERTICAL gravity keeps
 * it centered.
 */
package com.ixnemex.huabaike.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表右侧的字母索引：竖排显示索引，手指按住滑动时中间浮出当前字母，并回调 IndexChangeListener。
 * 放在列表之上（同一父布局内铺满），只有右侧索引条响应触摸。
 */
public class IndexLayout extends FrameLayout {
    private final IndexBar indexBar;
    private final TextView tvCenter;
    /**
     * At 1 or more the bar fills the full height.
     */
    private float heightRatio = 1f;

    public IndexLayout(Context context) {
        this(context, null);
    }

    public IndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        indexBar = new IndexBar(context);
        LayoutParams barParams = new LayoutParams((int) (24 * density), LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL);
        addView(indexBar, barParams);

        tvCenter = new TextView(context);
        tvCenter.setTextColor(Color.WHITE);
        tvCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        tvCenter.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x99000000);
        bg.setCornerRadius(8 * density);
        tvCenter.setBackground(bg);
        tvCenter.setVisibility(GONE);
        int size = (int) (70 * density);
        addView(tvCenter, new LayoutParams(size, size, Gravity.CENTER));
        // Gives the bar direct access to the bubble so its touch handling can show and hide it.
        indexBar.centerView = tvCenter;
    }

    /**
     * 索引条高度占本布局高度的比例，居中显示
     */
    public void setIndexBarHeightRatio(float ratio) {
        heightRatio = ratio;
        requestLayout();
    }

    public IndexBar getIndexBar() {
        return indexBar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams lp = (LayoutParams) indexBar.getLayoutParams();
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // For a measured height of 1000 and a ratio of 0.6 the bar is 600 px, centered by its
        // gravity. A measured height of 0 falls back to MATCH_PARENT.
        lp.height = heightRatio >= 1f || height == 0 ? LayoutParams.MATCH_PARENT : (int) (height * heightRatio);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 索引变化回调，参数为选中的索引文字
     */
    public interface IndexChangeListener {
        void indexChanged(String index);
    }

    public static class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Holds the caller's list itself; null becomes an empty list.
         */
        private List<String> indexs = new ArrayList<>();
        private int norTextColor = 0xFF666666;
        private int selTextColor = 0xFF59B29C;
        /**
         * -1 means nothing is selected; it is reset by setIndexsList and on release.
         */
        private int selected = -1;
        private IndexChangeListener listener;
        TextView centerView;

        public IndexBar(Context context) {
            this(context, null);
        }

        public IndexBar(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        }

        public void setIndexsList(List<String> list) {
            indexs = list == null ? new ArrayList<>() : list;
            selected = -1;
            invalidate();
        }

        public void setIndexChangeListener(IndexChangeListener listener) {
            this.listener = listener;
        }

        public void setIndexTextSize(int size) {
            paint.setTextSize(size);
            invalidate();
        }

        public void setNorTextColor(int color) {
            norTextColor = color;
            invalidate();
        }

        public void setSelTextColor(int color) {
            selTextColor = color;
            invalidate();
        }

        private float itemHeight() {
            // Each entry gets an equal slice of the bar height; an empty list returns 0 instead of
            // dividing by zero.
            return indexs.isEmpty() ? 0 : (float) getHeight() / indexs.size();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float h = itemHeight();
            Paint.FontMetrics fm = paint.getFontMetrics();
            for (int i = 0; i < indexs.size(); i++) {
                paint.setColor(i == selected ? selTextColor : norTextColor);
                // Centers the text baseline in its slot: with slot height 40, entry 2 centers at
                // 100, and ascent -11 with descent 3 gives y = 100 + 4 = 104.
                float y = h * i + h / 2 - (fm.ascent + fm.descent) / 2;
                canvas.drawText(indexs.get(i), getWidth() / 2f, y, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (indexs.isEmpty()) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // With 26 entries on a 520 px bar, each slot is 20 px and y = 95 gives entry
                    // 4. The clamp keeps fingers dragged above or below the bar on the first or
                    // last entry.
                    int i = (int) (event.getY() / itemHeight());
                    i = Math.max(0, Math.min(indexs.size() - 1, i));
                    // The bubble and listener are only updated when the slot changes, not on every
                    // move.
                    if (i != selected) {
                        selected = i;
                        invalidate();
                        if (centerView != null) {
                            centerView.setText(indexs.get(i));
                            centerView.setVisibility(VISIBLE);
                        }
                        if (listener != null) {
                            listener.indexChanged(indexs.get(i));
                        }
                    }
                    // Consuming down and move keeps the rest of the drag coming to the bar.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (centerView != null) {
                        centerView.setVisibility(GONE);
                    }
                    // Clearing the selection lets the next press on the same entry report again.
                    selected = -1;
                    invalidate();
                    return true;
                default:
                    return true;
            }
        }
    }
}
