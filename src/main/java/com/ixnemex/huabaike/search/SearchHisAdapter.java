/*
 * Feeds search history entries to the tag flow layout. getView inflates a fresh tag view for each
 * entry, shows its name, and reports taps by position to the single registered listener. The
 * activity changes the list it passed in and calls notifyDataChanged to redraw.
 */
package com.ixnemex.huabaike.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.search.entity.SearchEntity;
import com.ixnemex.huabaike.wedgit.flowlayout.FlowLayout;
import com.ixnemex.huabaike.wedgit.flowlayout.TagAdapter;

import java.util.List;

public class SearchHisAdapter extends TagAdapter<SearchEntity> {
    private ItemClickListener listener;
    private Context context;

    public SearchHisAdapter(Context context, List<SearchEntity> dates) {
        super(dates);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, final int position, SearchEntity entity) {
        // A new view is inflated on every call and none is reused; inflating against parent
        // without attaching keeps the layout params from item_search_his.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_search_his, parent, false);
        TextView text = convertView.findViewById(R.id.tv_item_search_name);
        text.setText(entity.getName());
        // Only the text is clickable, and the captured position is the index at inflation time,
        // which the activity's listener rechecks against its list.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are dropped.
                if (listener != null) {
                    listener.onItemClickListener(position);
                }
            }
        });
        return convertView;
    }

    public interface ItemClickListener {
        void onItemClickListener(int position);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
