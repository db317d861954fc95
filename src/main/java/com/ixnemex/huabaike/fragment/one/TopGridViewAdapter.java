/*
 * Supplies the cells of a category grid laid out four per row. It highlights each selected
 * HomeTopGridItem and draws a divider line beside each cell. getView reuses the passed-in view
 * through a tagged Holder. On every call it resets the divider visibility, background and text
 * colour, so a reused cell never keeps another position's state.
 */
package com.ixnemex.huabaike.fragment.one;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnemex.huabaike.R;

import java.util.ArrayList;

public class TopGridViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HomeTopGridItem> list;
    private LayoutInflater inflater;

    public TopGridViewAdapter(Context conex, ArrayList<HomeTopGridItem> listData) {
        this.context = conex;
        this.list = listData;
        this.inflater = LayoutInflater.from(conex);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        HomeTopGridItem gridItem = list.get(position);
        Holder holder = null;
        // A new cell is inflated and its Holder attached as a tag only when no view is passed in
        // to reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_home_top_grid, null);
            holder = new Holder();
            holder.nameTv = (TextView) view.findViewById(R.id.tv_top_grid_name);
            holder.lineIv = (ImageView) view.findViewById(R.id.iv_top_grid_line);
            holder.gridLl = (RelativeLayout) view.findViewById(R.id.ll_home_top_grid);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // The divider is hidden on the fourth column and on the last item: with 6 items, positions
        // 3 and 5 hide it and the others show it.
        if ((position % 4 == 3) || (position == list.size() - 1)) {
            holder.lineIv.setVisibility(View.INVISIBLE);
        } else {
            holder.lineIv.setVisibility(View.VISIBLE);
        }
        // Selected cells get the top_grid_back drawable with pure_light text; the others get a
        // pure_light background with standard_text_hui text.
        if (gridItem.getIsSelected()) {
            holder.nameTv.setBackgroundResource(R.drawable.top_grid_back);
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.pure_light));
        } else {
            holder.nameTv.setBackgroundResource(R.color.pure_light);
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.standard_text_hui));
        }

        holder.nameTv.setText(list.get(position).getCat_name());

        return view;
    }


    class Holder {
        private TextView nameTv;
        private ImageView lineIv;
        private RelativeLayout gridLl;
    }
}
