/*
 * Sets offsets for a grid of spanCount columns so the outer edges and every gap between columns
 * equal space. Every row gets space below it, and the first row also gets space above.
 */
package com.ixnemex.huabaike.wedgit;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 商城网格间距：每格四周留 space，列与列之间的间距均分。
 */
public class RecyclerShopItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    public RecyclerShopItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        int column = pos % spanCount;
        // A column's right and the next column's left add up to space. With space 30 and 3
        // columns, left/right are 30/10, 20/20 and 10/30.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        if (pos < spanCount) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
