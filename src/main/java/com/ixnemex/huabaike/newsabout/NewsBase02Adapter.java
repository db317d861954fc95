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
 * Article rows of the category and search lists: picture, title, lead text and read count. The
 * list is owned by the caller, who calls notifyDataSetChanged after changing it.
 */
public class NewsBase02Adapter extends BaseAdapter {
    private Context context;
    private ArrayList<NewsItem> list;
    private LayoutInflater inflater;

    public NewsBase02Adapter(Context context, ArrayList<NewsItem> list) {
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
        NewsItem item = list.get(position);
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_news_base02, parent, false);
            holder = new Holder();
            holder.imgIv = (ImageView) convertView.findViewById(R.id.iv_news_base02_img);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_news_base02_title);
            holder.daoduTv = (TextView) convertView.findViewById(R.id.tv_news_base02_daodu);
            holder.numTv = (TextView) convertView.findViewById(R.id.tv_news_base02_num);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.titleTv.setText(item.getTitle());
        holder.daoduTv.setText(item.getDaodu());
        holder.numTv.setText(item.getClicksum());
        x.image().bind(holder.imgIv, item.getPicname());
        return convertView;
    }

    class Holder {
        ImageView imgIv;
        TextView titleTv;
        TextView daoduTv;
        TextView numTv;
    }
}
