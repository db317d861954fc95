/*
 * Draws a group title strip above the first item of each group in a vertical RecyclerView, and
 * pins the current group's title to the top. getItemOffsets leaves headerHeight of space above
 * each group's first item, and onDraw paints titles into that space under the children. onDrawOver
 * then paints the pinned title over them. Groups come only from comparing getHeaderName of
 * neighbouring positions, so a group's items must be adjacent. An empty name means no title.
 */
package com.ixnemex.huabaike.wedgit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖直列表的分组标题：每组第一项上方画一条标题（getHeaderName 给出组名），当前组的标题吸在顶部。
 */
public abstract class NormalDecorationList extends RecyclerView.ItemDecoration {
    /**
     * Fill of the title strip; the constructor sets a light grey default.
     */
    private final Paint headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Height in pixels of each strip. It is used both for the reserved gap and for the drawn
     * rectangle, so the two always match.
     */
    private int headerHeight = 60;
    private int textPaddingLeft = 40;

    public NormalDecorationList() {
        headerPaint.setColor(0xFFF5F5F5);
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(40);
    }

    /**
     * 第 pos 项所属组的名字
     */
    public abstract String getHeaderName(int pos);

    /**
     * Takes effect on the next layout and draw; nothing is invalidated here.
     */
    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public void setHeaderContentColor(int color) {
        headerPaint.setColor(color);
    }

    public void setTextSize(int textSize) {
        textPaint.setTextSize(textSize);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTextPaddingLeft(int textPaddingLeft) {
        this.textPaddingLeft = textPaddingLeft;
    }

    /**
     * Position 0 always starts a group. Any other position starts one when its name differs from
     * the previous position's, and TextUtils.equals treats two null names as the same group.
     */
    private boolean isFirstInGroup(int pos) {
        if (pos == 0) {
            return true;
        }
        String name = getHeaderName(pos);
        return !TextUtils.equals(name, getHeaderName(pos - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Only a group's first item with a non-empty name gets the gap, the same test onDraw uses,
        // so a title is never drawn over an item.
        if (pos != RecyclerView.NO_POSITION && !TextUtils.isEmpty(getHeaderName(pos)) && isFirstInGroup(pos)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos == RecyclerView.NO_POSITION || !isFirstInGroup(pos)) {
                continue;
            }
            String name = getHeaderName(pos);
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            // The strip fills the gap just above the child; for example, a child whose top is 200
            // with height 60 gets a strip from 140 to 200.
            int bottom = child.getTop();
            drawHeader(c, name, left, bottom - headerHeight, right, bottom);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // The first attached child decides which group's title is pinned.
        View first = parent.getChildAt(0);
        int pos = parent.getChildAdapterPosition(first);
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        String name = getHeaderName(pos);
        if (TextUtils.isEmpty(name)) {
            return;
        }
        int top = parent.getPaddingTop();
        // 下一组的标题顶上来时把当前吸顶标题推上去
        if (pos + 1 < state.getItemCount() && !TextUtils.equals(name, getHeaderName(pos + 1))
                && first.getBottom() < top + headerHeight) {
            // Example: with top padding 0 and height 60, if the first child's bottom is at 40 and
            // the next position starts a new group, top becomes -20, so the pinned strip slides
            // off as the next title rises.
            top = first.getBottom() - headerHeight;
        }
        drawHeader(c, name, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + headerHeight);
    }

    private void drawHeader(Canvas c, String name, int left, int top, int right, int bottom) {
        c.drawRect(left, top, right, bottom, headerPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // from the strip's middle until the glyphs sit centred.
        float baseline = top + (bottom - top) / 2f - (fm.ascent + fm.descent) / 2f;
        c.drawText(name, left + textPaddingLeft, baseline, textPaint);
    }
}
