/*
 * Supplies a list widget with one text cell per category entry in the caller's list, which the
 * adapter reads directly rather than copying. The widget asks for the count and then a view per
 * position. getView reuses a recycled cell through its tagged holder, styles it by the entry's
 * selected flag, and marks the add entry with a leading icon.
 */
package com.ixnemex.huabaike.knowledge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.HeadOtherPageEntity;

import java.util.List;

public class HeadOtherPageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<HeadOtherPageEntity> items;


    public HeadOtherPageAdapter(Context context, List<HeadOtherPageEntity> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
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
        // The position doubles as the id, so an id is tied to an entry only while the list order
        // stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadOtherPageEntity entity = items.get(position);
        Holder holder;
        // With no recycled cell, one is inflated and its TextView is cached in a holder stored as
        // the tag, so later reuse skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.head_other_page_view, null);
            holder = new Holder();
            holder.tvOtherPageView = convertView.findViewById(R.id.tv_other_page_view);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Both branches set background and colour because a recycled cell keeps the previous
        // entry's styling. Anything other than "1", including null, counts as unselected.
        if ("1".equals(entity.getIsselected())) {
            holder.tvOtherPageView.setBackgroundResource(R.drawable.bg_oval_f5_30);
            holder.tvOtherPageView.setTextColor(context.getResources().getColor(R.color.c33_70));
        } else {
            holder.tvOtherPageView.setBackgroundResource(R.color.item_bk);
            holder.tvOtherPageView.setTextColor(context.getResources().getColor(R.color.c99_46));
        }
        // The "add" entry is shown with a leading plus icon
        if ("-25".equals(entity.getCat_id()) && "添加".equals(entity.getCat_name())) {
            holder.tvOtherPageView.setGravity(Gravity.CENTER_VERTICAL);
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_add_ding);
            holder.tvOtherPageView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // This padding is in raw pixels, not dp.
            holder.tvOtherPageView.setCompoundDrawablePadding(8);
        } else {
            holder.tvOtherPageView.setGravity(Gravity.CENTER);
            // Clears any plus icon a recycled cell still carries from the add entry.
            holder.tvOtherPageView.setCompoundDrawables(null, null, null, null);
        }
        holder.tvOtherPageView.setText(items.get(position).getCat_name());
        return convertView;
    }

    class Holder {
        private TextView tvOtherPageView;
    }
}
