package com.ixnemex.huabaike.findabout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseListAdapter;

import java.util.List;

/**
 * ListView adapter for search hits: one row per SearchItem, showing its title. A null list (a
 * result key the server left out) shows no rows.
 */
public class SearchBaseAdapter extends BaseListAdapter<SearchItem, TextView> {

    public SearchBaseAdapter(List<SearchItem> items, Context context) {
        super(context, items, R.layout.list_item_search_base);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    protected TextView createHolder(View row) {
        return (TextView) row.findViewById(R.id.tv_search_item_title);
    }

    @Override
    protected void bind(TextView titleTv, SearchItem item) {
        titleTv.setText(item.getTitle());
    }
}
