/*
 * Spacing and group headers for a grid RecyclerView. A subclass names the group of each adapter
 * position, and a group is a run of consecutive positions with the same name. getItemOffsets gives
 * every data item side and bottom spacing, and adds headerHeight above items in a group's first
 * row that have a non-empty name. onDraw asks OnDecorationHeadDraw for a view and draws it in that
 * gap above the group's first visible item. Rows come from the GridLayoutManager span lookup when
 * one is set.
 */
package com.ixnemex.huabaike.wedgit;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的分组标题与间距：每组第一行上方留出标题高度，标题视图由 OnDecorationHeadDraw 提供并铺满整行；格子之间留 space 像素。
 */
public abstract class GridDecoration extends RecyclerView.ItemDecoration {
    /**
     * Adapter positions greater than this get no offsets.
     */
    private final int count;
    private final int spanCount;
    private final int space;
    private int headerHeight;
    private OnDecorationHeadDraw headDraw;

    /**
     * @param count     数据条数（不含头部）
     * @param spanCount 列数
     * @param space     格子间距（像素）
     */
    public GridDecoration(int count, int spanCount, int space) {
        this.count = count;
        this.spanCount = spanCount;
        this.space = space;
        // Defaults to 30dp using the system display density; setHeaderHeight overrides it, and
        // both offsets and drawing use the value.
        this.headerHeight = (int) (30 * android.content.res.Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * 第 pos 项所属组的名字
     */
    public abstract String getHeaderName(int pos);

    public void setOnDecorationHeadDraw(OnDecorationHeadDraw headDraw) {
        this.headDraw = headDraw;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    /**
     * Walks back while the previous name matches: with names A, A, B, B, B, groupStart(4) is 2.
     * Each call costs up to the group's size.
     */
    private int groupStart(int pos) {
        String name = getHeaderName(pos);
        int p = pos;
        while (p > 0 && TextUtils.equals(name, getHeaderName(p - 1))) {
            p--;
        }
        return p;
    }

    /**
     * The span-size lookup accounts for items that span several columns. Otherwise rows are pos /
     * spanCount, guarded against a zero count: with 3 columns, pos 4 is row 1.
     */
    private int spanGroup(RecyclerView parent, int pos) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            return glm.getSpanSizeLookup().getSpanGroupIndex(pos, glm.getSpanCount());
        }
        return pos / Math.max(1, spanCount);
    }

    /**
     * With 3 columns and group B starting at position 2, position 2 shares row 0 with the group
     * start and gets header space, while 3 and 4 in row 1 do not.
     */
    private boolean isGroupFirstRow(RecyclerView parent, int pos) {
        return spanGroup(parent, pos) == spanGroup(parent, groupStart(pos));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // 数据之后的位置（如加载更多的脚）不留间距
        if (pos == RecyclerView.NO_POSITION || pos > count) {
            return;
        }
        // Half the space on each side makes neighbouring cells sum to one full space; the bottom
        // gets the full space.
        int half = space / 2;
        outRect.left = half;
        outRect.right = half;
        outRect.bottom = space;
        // Items whose group name is empty get no header space.
        if (isGroupFirstRow(parent, pos) && !TextUtils.isEmpty(getHeaderName(pos))) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (headDraw == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            // Only visible children are checked, so a header is drawn only while its group's first
            // item is on screen and has a name.
            if (pos == RecyclerView.NO_POSITION || pos != groupStart(pos) || TextUtils.isEmpty(getHeaderName(pos))) {
                continue;
            }
            View header = headDraw.getHeaderView(pos);
            if (header == null) {
                continue;
            }
            // The header view is not attached to any layout, so it is measured and laid out by
            // hand to exactly the content width by headerHeight before each draw.
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
            header.layout(0, 0, width, headerHeight);
            c.save();
            // Shifting by headerHeight above the child places the header in the top offset that
            // getItemOffsets reserved.
            c.translate(left, child.getTop() - headerHeight);
            header.draw(c);
            c.restore();
        }
    }

    /**
     * 提供第 pos 项所在组的标题视图
     */
    public interface OnDecorationHeadDraw {
        View getHeaderView(int pos);
    }
}
