/*
 * Shows hot search keywords in a RecyclerView. Each entry's name becomes a clickable title, the
 * first three positions get the hot icon and the rest a grey dot, and taps pass the name to the
 * registered HotListener. The list is held by reference, so the activity fills it and then calls
 * notifyDataSetChanged.
 */
package com.ixnemex.huabaike.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.search.entity.SearchEntity;

import java.util.List;

public class SearchKeywordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SearchEntity> items;
    private Context context;

    public SearchKeywordAdapter(Context context, List<SearchEntity> list) {
        this.items = list;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the entity's own type, but onCreateViewHolder ignores it, so every type gets the
        // same HotHolder layout.
        SearchEntity entity = items.get(position);
        return entity.getType();
    }
    /**
     * shu counts bind calls since the last reset; it does not choose the icon. The first three
     * adapter positions show the hot icon, and later ones show the grey dot.
     */
    public int shu = 1;
    private HotListener hotListener;

    public void setHotListener(HotListener hotListener) {
        this.hotListener = hotListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_hot, parent, false);
        return new HotHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final SearchEntity entity = items.get(position);
        // Always true, since onCreateViewHolder creates only HotHolder.
        if (holder1 instanceof SearchKeywordAdapter.HotHolder) {
            SearchKeywordAdapter.HotHolder holder = (SearchKeywordAdapter.HotHolder) holder1;
            if (position<3){
                holder.num.setImageResource(R.mipmap.icon_hot);
                // Padding, in pixels, is set in both branches because holders are recycled; a row
                // that showed a dot at position 4 can be rebound at position 0.
                holder.num.setPadding(0,0,0,0);
            }else {
                holder.num.setImageResource(R.drawable.dot_integral_gray);
                holder.num.setPadding(4,0,6,0);
            }
            holder.title.setText(entity.getName());
            // Each bind sets a new listener that captures this position's entity, so a recycled
            // row reports its current name.
            holder.title.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             if (hotListener != null) {
                                 hotListener.onHotKeywordClick(entity.getName());
                             }
                         }
                     }
            );
            shu++;
        }
    }

    public interface HotListener {
        void onHotKeywordClick(String s);
    }

    @Override
    public int getItemCount() {
        // Counts whatever the shared list holds at the moment of the call.
        return items.size();
    }

    class HotHolder extends RecyclerView.ViewHolder {
        ImageView num;
        TextView title;

        public HotHolder(View view) {
            super(view);
            num = view.findViewById(R.id.iv_item_search_keyword_num);
            title = view.findViewById(R.id.tv_item_search_keyword_title);
        }
    }
}
