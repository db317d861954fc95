package com.ixnemex.huabaike.findabout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnemex.huabaike.R;

import java.util.List;

/**
 * ListView adapter for search hits: one row per SearchItem, showing its title. A null list (a
 * result key the server left out) shows no rows.
 */
public class SearchBaseAdapter extends BaseAdapter {

    private List<SearchItem> items;
    private LayoutInflater layoutInflater;

    public SearchBaseAdapter(List<SearchItem> items, Context context) {
        this.items = items;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.list_item_search_base, viewGroup, false);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_search_item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTv.setText(items.get(i).getTitle());
        return convertView;
    }

    class ViewHolder {
        private TextView titleTv;
    }
}
