package com.ixnemex.huabaike.knowledge;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.SubscribeEntity;

/**
 * One grid of SubscribeActivity: the subjects I subscribe to, or the ones I could add. A tap
 * moves the subject to the other grid through the matching listener.
 */
public class SubscribeAdapter extends RBaseAdapter<SubscribeEntity> {

    private boolean subscribed;
    private OnSubscribedListener onSubscribedListener;
    private OnNotSubscribedListener onNotSubscribedListener;

    public SubscribeAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * true for the grid of subscribed subjects, false for the grid of the others.
     */
    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setOnSubscribedListener(OnSubscribedListener listener) {
        this.onSubscribedListener = listener;
    }

    public void setOnNotSubscribedListener(OnNotSubscribedListener listener) {
        this.onNotSubscribedListener = listener;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, SubscribeEntity data, int position, int size) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.bindTextView(R.id.tv_item_subscribe, subscribed ? data.getName() + " ×" : "+ " + data.getName());
        viewHolder.getView(R.id.tv_item_subscribe).setOnClickListener(v -> {
            if (subscribed) {
                if (onSubscribedListener != null) {
                    onSubscribedListener.onSubscribedListener(position);
                }
            } else if (onNotSubscribedListener != null) {
                onNotSubscribedListener.onNotSubscribedListener(position);
            }
        });
    }

    public interface OnSubscribedListener {
        void onSubscribedListener(int position);
    }

    public interface OnNotSubscribedListener {
        void onNotSubscribedListener(int position);
    }
}
