package com.ixnemex.huabaike.newsabout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnemex.huabaike.R;

import java.util.List;

import org.xutils.x;

/**
 * Rows of the related articles under an article page: picture, title, category and read count.
 * The list is owned by the caller, who calls notifyDataSetChanged after changing it.
 */
public class NewsBase01Adapter extends BaseAdapter {
    private Context context;
    private List<HomeMainListItem2> list;
    private LayoutInflater inflater;

    public NewsBase01Adapter(Context context, List<HomeMainListItem2> list) {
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
        HomeMainListItem2 item = list.get(position);
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_news_base01, parent, false);
            holder = new Holder();
            holder.imgIv = (ImageView) convertView.findViewById(R.id.iv_news_base01_img);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_news_base01_title);
            holder.typeTv = (TextView) convertView.findViewById(R.id.tv_news_base01_type);
            holder.numTv = (TextView) convertView.findViewById(R.id.tv_news_base01_num);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.titleTv.setText(item.getTitle());
        holder.typeTv.setText(item.getCat_name());
        holder.numTv.setText(item.getClicksum());
        x.image().bind(holder.imgIv, item.getPicname());
        return convertView;
    }

    class Holder {
        ImageView imgIv;
        TextView titleTv;
        TextView typeTv;
        TextView numTv;
    }
}
