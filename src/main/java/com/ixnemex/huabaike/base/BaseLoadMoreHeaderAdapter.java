package com.ixnemex.huabaike.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnemex.huabaike.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with a footer row for paging. When the list is scrolled to its last row and more
 * pages exist (setHasMore), OnLoadMoreListener.onLoadMore() runs; the footer shows "加载中..."
 * while setLoading(true) and "没有更多了" once there is no more. Rows are filled in convert(context,
 * holder, item, size, position). While a pull from the top is in progress (setIsToppull) the
 * footer is hidden.
 */
public abstract class BaseLoadMoreHeaderAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    protected Context mContext;
    protected int mLayoutId;
    private List<T> mDatas = new ArrayList<>();
    private boolean hasMore = true;
    private boolean isLoading;
    private boolean isToppull;
    private OnItemClickListener onItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;

    public BaseLoadMoreHeaderAdapter(Context context, RecyclerView recyclerView, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (!(manager instanceof LinearLayoutManager) || dy < 0) {
                    return;
                }
                int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                if (!isLoading && hasMore && last + 1 == getItemCount() && onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setDatas(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public void deleteData(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setLoading(boolean loading) {
        this.isLoading = loading;
        notifyItemChanged(getItemCount() - 1);
    }

    public void setIsToppull(boolean isToppull) {
        this.isToppull = isToppull;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mDatas.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_load_more_footer, parent, false));
        }
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            TextView tv = (TextView) ((BaseViewHolder) holder).getView(R.id.tv_load_more_footer);
            if (isToppull || mDatas.isEmpty()) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
                tv.setText(hasMore ? (isLoading ? "加载中..." : "上拉加载更多") : "没有更多了");
            }
            return;
        }
        convert(mContext, holder, mDatas.get(position), mDatas.size(), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + 1;
    }

    public abstract void convert(Context mContext, RecyclerView.ViewHolder holder, T item, int size, int position);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
