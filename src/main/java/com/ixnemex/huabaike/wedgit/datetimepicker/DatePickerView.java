/*
 * Vertical wheel that shows a list of strings with the selected item at its centre. Its state is
 * the selected index plus a pixel offset: dragging adds to the offset, and normalize turns each
 * half item of offset into a step of the selection. On release, settle animates the offset back to
 * zero and reports the selected string. onDraw fades and shrinks items by their distance from the
 * centre, and with looping on, indices wrap by the list size.
 */
package com.ixnemex.huabaike.wedgit.datetimepicker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：选中项在中间放大加色，上下各显示几项逐渐变淡；手指拖动滚动，松手吸附到最近一项并回调 onSelectListener。
 * 开启循环时首尾相接。
 */
public class DatePickerView extends View {
    /**
     * Items shown on each side of the centre; the height is split into 2*3+1 = 7 slots.
     */
    private static final int VISIBLE_HALF = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds scaledDensity, so the size cap of 20 in onDraw follows the user's font scale.
     */
    private final float density;
    private List<String> dataList = new ArrayList<>();
    private int selected;
    /**
     * Pixel shift from rest, positive meaning items moved down; normalize keeps it within about
     * half an item of zero.
     */
    private float offset;
    private float lastY;
    private boolean canScroll = true;
    private boolean isLoop;
    private int textColor = 0xFF333333;
    private int selectedTextColor = 0xFF59B29C;
    private onSelectListener selectListener;
    /**
     * Kept so a new touch can cancel a settle that is still running.
     */
    private ValueAnimator animator;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public interface onSelectListener {
        void onSelect(String text);
    }

    public void setOnSelectListener(onSelectListener listener) {
        selectListener = listener;
    }

    public void setColors(int textColor, int selectedTextColor) {
        this.textColor = textColor;
        this.selectedTextColor = selectedTextColor;
        invalidate();
    }

    public void setData(List<String> data) {
        dataList = data == null ? new ArrayList<>() : data;
        // The selection is clamped to the new list; for example, selected 30 on a 28-item list
        // becomes 27.
        selected = dataList.isEmpty() ? 0 : Math.min(selected, dataList.size() - 1);
        offset = 0;
        invalidate();
    }

    /**
     * 选中与 text 相同的一项；没有则不变
     */
    public void setSelected(String text) {
        // indexOf uses equals, and the first match wins.
        int i = dataList.indexOf(text);
        if (i >= 0) {
            setSelected(i);
        }
    }

    public void setSelected(int index) {
        if (index < 0 || index >= dataList.size()) {
            return;
        }
        selected = index;
        offset = 0;
        invalidate();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    private float itemHeight() {
        return getHeight() / (float) (VISIBLE_HALF * 2 + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dataList.isEmpty()) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float maxSize = Math.min(h * 0.6f, 20 * density);
        // One extra slot on each side, so an item coming in at the edge during a drag is drawn.
        for (int i = -VISIBLE_HALF - 1; i <= VISIBLE_HALF + 1; i++) {
            int index = selected + i;
            if (isLoop) {
                // The double modulo wraps negative indices; for example, -2 in a 12-item list
                // becomes 10.
                index = ((index % dataList.size()) + dataList.size()) % dataList.size();
            } else if (index < 0 || index >= dataList.size()) {
                continue;
            }
            float y = centerY + i * h + offset;
            // Scale falls linearly from 1 at the centre to 0 at four item heights away, giving
            // text 70–100% of maxSize and alpha 30–100%.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (h * (VISIBLE_HALF + 1)));
            paint.setTextSize(maxSize * (0.7f + 0.3f * scale));
            // Only the item within half a slot of the centre gets the selected colour.
            paint.setColor(Math.abs(y - centerY) < h / 2 ? selectedTextColor : textColor);
            paint.setAlpha((int) (255 * (0.3f + 0.7f * scale)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(dataList.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || dataList.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                lastY = event.getY();
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                normalize();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }

    /**
     * 偏移超过半项时切换选中项；不循环时到头不能再拖
     */
    private void normalize() {
        float h = itemHeight();
        // Example: with item height 50 and offset 30 after a drag down, the selection moves up one
        // and the offset becomes -20, so the same text stays under the finger.
        while (offset > h / 2) {
            if (!isLoop && selected == 0) {
                // Without looping, the offset at either end is capped at half an item, so the
                // wheel can't be dragged past the first or last item.
                offset = Math.min(offset, h / 2);
                return;
            }
            selected = isLoop ? (selected - 1 + dataList.size()) % dataList.size() : selected - 1;
            offset -= h;
        }
        while (offset < -h / 2) {
            if (!isLoop && selected == dataList.size() - 1) {
                offset = Math.max(offset, -h / 2);
                return;
            }
            selected = isLoop ? (selected + 1) % dataList.size() : selected + 1;
            offset += h;
        }
    }

    private void settle() {
        // Animates from the leftover offset to 0 over 150 ms. The listener fires right away with
        // the new selection, not when the animation ends.
        animator = ValueAnimator.ofFloat(offset, 0f).setDuration(150);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
        if (selectListener != null) {
            selectListener.onSelect(dataList.get(selected));
        }
    }
}
