/*
 * Adapts a list of items to a RecyclerView. getItemCount and getItemViewType count the head view
 * as an extra item at position 0. onCreateViewHolder wraps the head view, or inflates a new row
 * with click and long-click handlers. onBindViewHolder skips the head, turns the adapter position
 * into a data index and hands the row to bindDatas. Both listeners are read when a click happens,
 * so setting them later also affects rows that already exist.
 */
package com.hc.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for one row layout with an optional head view. Subclasses fill a row in
 * bindDatas(holder, item, index in the data list, size of the data list). With a head view the
 * head takes adapter position 0, so the data rows and the click positions are shifted by one.
 */
public abstract class RBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEAD = 1;
    /**
     * Ordinary rows use type 0, the default for any position that is not the head.
     */
    private static final int TYPE_ITEM = 0;

    protected Context context;
    protected int layoutId;
    private List<T> datas = new ArrayList<>();
    private View headView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public RBaseAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * Keeps the given list (not a copy) and redraws every row.
     */
    public void setDatas(List<T> datas) {
        // A null list becomes an empty one, so the count and bind code never dereference null. The
        // caller's list is kept as it is, so later edits to it show only after another notify.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setHeadView(View headView) {
        this.headView = headView;
        // Adding or removing the head changes the count and shifts every data row by one, so the
        // whole list is redrawn.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (headView != null && position == 0) {
            return TYPE_HEAD;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD && headView != null) {
            // Every head holder wraps this one View instance; no layout is inflated for it.
            return new HeadViewHolder(headView);
        }
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Every non-head row is a MyViewHolder, so bindDatas may cast its holder to MyViewHolder.
        final MyViewHolder holder = new MyViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The reported position is the adapter layout position, head included: with a
                    // head view, a click on data index 2 reports 3.
                    onItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, holder.getLayoutPosition());
                    // The long press is consumed only when a listener exists; otherwise false lets
                    // the event go on to other handlers.
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            return;
        }
        // Example: with a head view, position 3 binds datas.get(2) as index 2, and the size passed
        // is the data size, not getItemCount.
        int realPosition = headView == null ? position : position - 1;
        bindDatas(holder, datas.get(realPosition), realPosition, datas.size());
    }

    @Override
    public int getItemCount() {
        // Example: five items and a head view give 6; an empty list with no head gives 0.
        return datas.size() + (headView == null ? 0 : 1);
    }

    protected abstract void bindDatas(RecyclerView.ViewHolder holder, T data, int position, int size);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row holder that finds each child view once and keeps it.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Caches each child found by id. A lookup that found nothing stores null, and
         * SparseArray.get cannot tell that apart from a missing key, so such an id is searched
         * again on every call.
         */
        private final SparseArray<View> views = new SparseArray<>();
        /**
         * Same cache held through weak references: once a reference is cleared, the view is looked
         * up again and stored afresh.
         */
        private final SparseArray<WeakReference<View>> weakViews = new SparseArray<>();

        public MyViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getWeakReferenceView(int id) {
            WeakReference<View> ref = weakViews.get(id);
            View view = ref == null ? null : ref.get();
            if (view == null) {
                view = itemView.findViewById(id);
                weakViews.put(id, new WeakReference<>(view));
            }
            return (V) view;
        }

        public MyViewHolder bindTextView(int id, CharSequence text) {
            TextView textView = getView(id);
            textView.setText(text);
            // Returns the holder so several bindTextView calls can be chained.
            return this;
        }
    }
}
