/*
 * Binds related-article rows in two steps. createHolder looks up the picture, title, category and
 * count views of one row view once. bind copies a HomeMainListItem2 into those cached views.
 */
package com.ixnemex.huabaike.newsabout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseListAdapter;

import java.util.List;

import org.xutils.x;

/**
 * Rows of the related articles under an article page: picture, title, category and read count.
 * The list is owned by the caller, who calls notifyDataSetChanged after changing it.
 */
public class NewsBase01Adapter extends BaseListAdapter<HomeMainListItem2, NewsBase01Adapter.Holder> {

    public NewsBase01Adapter(Context context, List<HomeMainListItem2> list) {
        super(context, list, R.layout.list_item_news_base01);
    }

    @Override
    protected Holder createHolder(View row) {
        Holder holder = new Holder();
        holder.imgIv = (ImageView) row.findViewById(R.id.iv_news_base01_img);
        holder.titleTv = (TextView) row.findViewById(R.id.tv_news_base01_title);
        holder.typeTv = (TextView) row.findViewById(R.id.tv_news_base01_type);
        holder.numTv = (TextView) row.findViewById(R.id.tv_news_base01_num);
        return holder;
    }

    @Override
    protected void bind(Holder holder, HomeMainListItem2 item) {
        holder.titleTv.setText(item.getTitle());
        holder.typeTv.setText(item.getCat_name());
        holder.numTv.setText(item.getClicksum());
        // xUtils' image loader puts the picture named by picname into the row's ImageView,
        // replacing whatever an earlier item put there.
        x.image().bind(holder.imgIv, item.getPicname());
    }

    static class Holder {
        ImageView imgIv;
        TextView titleTv;
        TextView typeTv;
        TextView numTv;
    }
}
