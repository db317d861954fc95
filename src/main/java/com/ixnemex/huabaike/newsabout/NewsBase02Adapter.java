/*
 * Works like the related-article adapter but for NewsItem. Each row shows the lead text where that
 * one shows the category, so a row's views are looked up once in createHolder and refilled in bind
 * for each item.
 */
package com.ixnemex.huabaike.newsabout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseListAdapter;

import java.util.ArrayList;

import org.xutils.x;

/**
 * Article rows of the category and search lists: picture, title, lead text and read count. The
 * list is owned by the caller, who calls notifyDataSetChanged after changing it.
 */
public class NewsBase02Adapter extends BaseListAdapter<NewsItem, NewsBase02Adapter.Holder> {

    public NewsBase02Adapter(Context context, ArrayList<NewsItem> list) {
        super(context, list, R.layout.list_item_news_base02);
    }

    @Override
    protected Holder createHolder(View row) {
        Holder holder = new Holder();
        holder.imgIv = (ImageView) row.findViewById(R.id.iv_news_base02_img);
        holder.titleTv = (TextView) row.findViewById(R.id.tv_news_base02_title);
        holder.daoduTv = (TextView) row.findViewById(R.id.tv_news_base02_daodu);
        holder.numTv = (TextView) row.findViewById(R.id.tv_news_base02_num);
        return holder;
    }

    @Override
    protected void bind(Holder holder, NewsItem item) {
        holder.titleTv.setText(item.getTitle());
        holder.daoduTv.setText(item.getDaodu());
        holder.numTv.setText(item.getClicksum());
        // The picture is loaded by xUtils from picname into the reused row's ImageView.
        x.image().bind(holder.imgIv, item.getPicname());
    }

    static class Holder {
        ImageView imgIv;
        TextView titleTv;
        TextView daoduTv;
        TextView numTv;
    }
}
