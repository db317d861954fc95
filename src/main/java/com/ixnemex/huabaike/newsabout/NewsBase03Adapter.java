package com.ixnemex.huabaike.newsabout;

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

/**
 * Rows of a category's picture library: the cover picture across the row with the set's title
 * under it. The list is owned by the caller, who calls notifyDataSetChanged after changing it.
 */
public class NewsBase03Adapter extends BaseAdapter {
    private Context context;
    private ArrayList<NewsTkItem> list;
    private LayoutInflater inflater;

    public NewsBase03Adapter(Context context, ArrayList<NewsTkItem> list) {
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsTkItem item = list.get(position);
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_news_base03, parent, false);
            holder = new Holder();
            holder.imgIv = (ImageView) convertView.findViewById(R.id.iv_news_base03_img);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_news_base03_title);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.titleTv.setText(item.getTitle());
        x.image().bind(holder.imgIv, item.getPicname());
        return convertView;
    }

    class Holder {
        ImageView imgIv;
        TextView titleTv;
    }
}
