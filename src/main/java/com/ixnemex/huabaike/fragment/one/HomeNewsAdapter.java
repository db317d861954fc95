/*
 * Turns a list of HomeNewsItem objects into ListView rows and picks one of two layouts from each
 * item's type. getView gets a freshly inflated layout from getItemLayoutView, looks up that
 * layout's views into a Holder, and fills them from the item. Images are loaded from the item's
 * picture URLs through xUtils. The adapter keeps the list by reference, so the owning screen
 * appends to that same ArrayList and then calls notifyDataSetChanged to show the new rows.
 */
package com.ixnemex.huabaike.fragment.one;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnemex.huabaike.R;

import java.util.ArrayList;

import org.xutils.x;

public class HomeNewsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HomeNewsItem> list;
    private LayoutInflater inflater;

    public HomeNewsAdapter(Context context, ArrayList<HomeNewsItem> list) {
        this.context = context;
        // Keeps the caller's list instance, not a copy.
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position also serves as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HomeNewsItem newsItem = list.get(position);
        // A new view is inflated on every call and convertView is not used, so the Holder only
        // groups the lookups for this one call and is never stored as a tag.
        Holder holder = new Holder();
        View view = getItemLayoutView(newsItem);
        switch (newsItem.getType()) {
            // Type 0 is the single-picture row, showing title, click count, summary, category name
            // and time.
            case 0:
                holder.title1Tv = (TextView) view.findViewById(R.id.tv_news1_titile);
                holder.num1Tv = (TextView) view.findViewById(R.id.tv_news1_num);
                holder.daoduTv = (TextView) view.findViewById(R.id.tv_news1_daodu);
                holder.typeTv = (TextView) view.findViewById(R.id.tv_news1_type);
                holder.img1Iv = (ImageView) view.findViewById(R.id.iv_news1_img);
                holder.time1Tv = (TextView) view.findViewById(R.id.tv_news1_time);

                holder.title1Tv.setText(newsItem.getTitle());
                holder.num1Tv.setText(""+newsItem.getClicksum());
                holder.daoduTv.setText(newsItem.getDaodu());
                holder.typeTv.setText(newsItem.getCat_name());
                holder.time1Tv.setText(newsItem.getAddtime());
                holder.typeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // Only the first picture is shown; when the picture list is null, the image view
                // keeps its inflated content.
                if (newsItem.getPicname() != null) {
                    x.image().bind(holder.img1Iv, newsItem.getPicname().get(0));
                }
                break;
            // Type 1 is the three-picture row; the first three entries of the picture list are
            // bound in order.
            case 1:
                holder.title2Tv = (TextView) view.findViewById(R.id.tv_news2_title);
                holder.img2Iv1 = (ImageView) view.findViewById(R.id.iv_news2_img1);
                holder.img2Iv2 = (ImageView) view.findViewById(R.id.iv_news2_img2);
                holder.img2Iv3 = (ImageView) view.findViewById(R.id.iv_news2_img3);
                holder.num2Tv = (TextView) view.findViewById(R.id.tv_news2_num);
                holder.time2Tv = (TextView) view.findViewById(R.id.tv_news2_time);

                holder.title2Tv.setText(newsItem.getTitle());
                // In this layout, the views named num2Tv and time2Tv receive the category name and
                // the click count, in that order.
                holder.num2Tv.setText(newsItem.getCat_name());
                holder.time2Tv.setText(""+newsItem.getClicksum());

                x.image().bind(holder.img2Iv1, newsItem.getPicname().get(0));
                x.image().bind(holder.img2Iv2, newsItem.getPicname().get(1));
                x.image().bind(holder.img2Iv3, newsItem.getPicname().get(2));

                break;
        }
        return view;
    }

    /**
     * Maps type 0 to list_item_home_news1 and type 1 to list_item_home_news2; inflating with a
     * null parent means the layout's root layout parameters are not applied.
     */
    private View getItemLayoutView(HomeNewsItem newsItem) {
        View view = null;
        if (newsItem.getType() == 0) {
            view = inflater.inflate(R.layout.list_item_home_news1, null);
        } else if (newsItem.getType() == 1) {
            view = inflater.inflate(R.layout.list_item_home_news2, null);
        }
        return view;
    }



    /**
     * Holds the views of both layouts, but only the group that matches the item's type is filled
     * in.
     */
    class Holder {

        TextView title1Tv;
        TextView num1Tv;
        private TextView daoduTv;
        private TextView typeTv;
        ImageView img1Iv;
        TextView time1Tv;

        TextView title2Tv;
        ImageView img2Iv1;
        ImageView img2Iv2;
        ImageView img2Iv3;
        TextView num2Tv;
        TextView time2Tv;
    }
}
