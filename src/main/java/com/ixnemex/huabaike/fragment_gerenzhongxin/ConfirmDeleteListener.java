/*
 * Handles Delete in the swipe-delete dialog. It passes the callback's day index and the swiped
 * holder's current adapter position to removeHistory, which sends the delete request.
 */
package com.ixnemex.huabaike.fragment_gerenzhongxin;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final SwipeDeleteCallback callback;
    final RecyclerView.ViewHolder viewHolder;

    ConfirmDeleteListener(SwipeDeleteCallback callback, RecyclerView.ViewHolder viewHolder) {
        this.callback = callback;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        callback.adapter.removeHistory(callback.position, viewHolder.getAdapterPosition());
    }

}
