package com.ixnemex.huabaike.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter over a list the caller owns (the caller calls notifyDataSetChanged
 * after changing it). Each row is inflated from one layout; its views are found once in
 * createHolder(row), kept as the row's tag, and filled in bind(holder, item).
 */
public abstract class BaseListAdapter<T, H> extends BaseAdapter {
    protected Context context;
    protected List<T> items;
    protected LayoutInflater layoutInflater;
    private int layoutId;

    protected BaseListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutInflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(layoutId, parent, false);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        bind(holder, items.get(position));
        return convertView;
    }

    /** Finds the views of a newly inflated row. */
    protected abstract H createHolder(View row);

    /** Fills a row's views from its item. */
    protected abstract void bind(H holder, T item);
}
