/*
 * Lets rows of a reading-history list be swiped left for deletion, asking first in a dialog.
 * Delete hands off to ConfirmDeleteListener and the adapter's removeHistory, while Cancel goes to
 * CancelDeleteListener, which refreshes the list.
 */
package com.ixnemex.huabaike.fragment_gerenzhongxin;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

class SwipeDeleteCallback extends ItemTouchHelper.Callback {

    final YueDuLiShiAdapter adapter;
    /**
     * Index of the day group in the outer adapter whose entries this callback deletes from.
     */
    final int position;

    SwipeDeleteCallback(YueDuLiShiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Dragging is never enabled, so no move is ever accepted.
        return false;
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getContext());
        builder.setTitle("提示").setMessage("确定删除该历史记录吗？")
                .setPositiveButton("删除", new ConfirmDeleteListener(this,viewHolder))
                .setNegativeButton("取消", new CancelDeleteListener(this));
        builder.create().show();
    }
}
