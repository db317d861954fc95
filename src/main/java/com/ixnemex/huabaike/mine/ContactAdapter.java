/*
 * Feeds a list with flat year/month rows and maps positions to year sections through
 * SectionIndexer. Each row's title is matched against yList. getSectionForPosition finds a row's
 * section index, and getPositionForSection finds the first row carrying a section's title. getView
 * combines the two, so only the first row of each year renders as a year header, and the rest
 * render as month entries coloured by their selected flag. Both lists are kept by reference from
 * the constructor, so later changes to them are seen by the next lookups.
 */
package com.ixnemex.huabaike.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.YMEntity;

import java.util.List;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    /**
     * Rows in display order; header rows and month rows share this list and are told apart only by
     * position within their title group.
     */
    private List<YMEntity> ymList;
    /**
     * Distinct section titles; an index into this list is what the SectionIndexer methods return
     * and accept.
     */
    private List<String> yList;

    public ContactAdapter(Context context, List<YMEntity> list, List<String> yList) {
        this.context = context;
        this.ymList = list;
        this.yList = yList;
    }

    /**
     * Linear scan over yList comparing this row's title; it returns -1 when the title matches no
     * section or yList is empty, e.g. titles [2020,2020,2021] with yList [2020,2021] give sections
     * 0,0,1.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < yList.size(); i++) {
            String y = ymList.get(position).getTitle();
            if (y.equals(yList.get(i))) {
                return i;
            }
        }
        return -1;
    }

    // 年份第一个位置
    @Override
    public int getPositionForSection(int section) {
        // Linear scan for the first row whose title equals the section's title, or -1 if no row
        // carries it; in the same example section 1 maps to position 2.
        for (int i = 0; i < ymList.size(); i++) {
            String y = yList.get(section);
            if (y.equals(ymList.get(i).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return ymList == null ? 0 : ymList.size();
    }

    @Override
    public Object getItem(int position) {
        return ymList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New views are inflated once, and their child lookups are cached in a ViewHolder tag that
        // recycled views reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_ym, null);
            holder.llYear = (LinearLayout) convertView.findViewById(R.id.ll_item_year);
            holder.llMonth = (LinearLayout) convertView.findViewById(R.id.ll_item_month);
            holder.tvYear = (TextView) convertView.findViewById(R.id.tv_item_year);
            holder.tvMonth = (TextView) convertView.findViewById(R.id.tv_item_month);
            holder.tvMonthWord = (TextView) convertView.findViewById(R.id.tv_item_month_word);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (ymList != null && ymList.size() > 0) {
            YMEntity entity = ymList.get(position);
            int section = getSectionForPosition(position);

            // A row is a year header only when it is the first row of its section: in the example,
            // position 0 shows "2020年" and position 2 shows "2021年", while position 1 shows its
            // month. Rows whose title matches no section always render as months.
            if (section > -1 && position == getPositionForSection(section)) {
                holder.llYear.setVisibility(View.VISIBLE);
                holder.llMonth.setVisibility(View.GONE);

                holder.llYear.setBackgroundColor(context.getResources().getColor(R.color.bk));
                holder.tvYear.setText(entity.getTitle() + "年");
            } else {
                holder.llYear.setVisibility(View.GONE);
                holder.llMonth.setVisibility(View.VISIBLE);

                // Both visibility and colour are set on every path because a recycled view may
                // come from the other kind of row.
                if (entity.isSelected()) {
                    holder.tvMonthWord.setTextColor(context.getResources().getColor(R.color.system_color));
                    holder.tvMonth.setTextColor(context.getResources().getColor(R.color.system_color));
                } else {
                    holder.tvMonthWord.setTextColor(context.getResources().getColor(R.color.word_black));
                    holder.tvMonth.setTextColor(context.getResources().getColor(R.color.word_black));
                }

                holder.tvMonth.setText(entity.getMonth());
            }
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    class ViewHolder {
        LinearLayout llYear;
        LinearLayout llMonth;
        TextView tvYear;
        TextView tvMonth;
        TextView tvMonthWord;
    }

}
