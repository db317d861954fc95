/*
 * Sets drag rules for a RecyclerView through ItemTouchHelper. Grid and staggered-grid layouts may
 * drag in four directions, any other layout only up and down, and swiping is off. A move is
 * accepted only between rows of the same view type that both avoid adapter positions 1 and 2, and
 * the adapter hears of it through OnItemMoveListener if it implements that interface. View holders
 * implementing OnDragVHListener are told when a drag starts and when the row is released.
 */
package com.ixnemex.huabaike.community.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * ItemTouchHelper.Callback的实现类
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    /*返回一个整型标识，用于判断Item那种移动行为是允许的*/
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewholder) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        //判断条目的移动行为
        int dragFlags;//拖拽
        // Zero swipe flags, together with isItemViewSwipeEnabled returning false, leave onSwiped
        // with nothing to do.
        int swipeFlags = 0;//滑动
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {//网格布局
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
        } else {//线性布局
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /*拖动Item的时候回调*/
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        //不同Item之间不让其拖动
        if (source.getItemViewType() != target.getItemViewType()){
            return false;
        }
        // Rejects any move whose source or target sits at adapter position 1 or 2, so those rows
        // keep their places; e.g. dragging position 4 onto 2 returns false and nothing moves.
        if (target.getAdapterPosition() == 1 || 1 == source.getAdapterPosition() || target.getAdapterPosition() == 2 || 2 == source.getAdapterPosition()){
            return false;
        }
        // Returning true tells ItemTouchHelper the move happened, so the adapter has to reorder
        // its own data in onItemMove; an adapter without the interface gets no data update.
        if (recyclerView.getAdapter() instanceof OnItemMoveListener) {
            OnItemMoveListener listener = (OnItemMoveListener) recyclerView.getAdapter();
            listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    /*是否支持长按拖动*/
    @Override
    public boolean isLongPressDragEnabled() {
        // With long press off, a drag starts only when code calls startDrag on the
        // ItemTouchHelper.
        return false;
    }

    /*是否支持左右滑动*/
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /*当用户左右滑动Item时回调*/
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
    }

    /*某个条目被选中拖动时回调，拖动状态改变后回调*/
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state, drag or swipe, triggers onItemSelected; the return to normal is
        // reported from clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof OnDragVHListener){
                OnDragVHListener vh = (OnDragVHListener) viewHolder;
                vh.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof OnDragVHListener){
            OnDragVHListener vh = (OnDragVHListener) viewHolder;
            vh.onItemFinish();
        }
        super.clearView(recyclerView, viewHolder);
    }

}
