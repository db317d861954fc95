/*
 * Handles Cancel in the swipe-delete dialog. Refreshing the outer adapter rebinds every row, so
 * the swiped row is drawn again and nothing is deleted.
 */
package com.ixnemex.huabaike.fragment_gerenzhongxin;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {

    final SwipeDeleteCallback callback;

    CancelDeleteListener(SwipeDeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        callback.adapter.notifyDataSetChanged();
    }

}
