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
 * Rows of a category's picture library: the cover picture across the row with the set's title
 * under it. The list is owned by the caller, who calls notifyDataSetChanged after changing it.
 */
public class NewsBase03Adapter extends BaseListAdapter<NewsTkItem, NewsBase03Adapter.Holder> {

    public NewsBase03Adapter(Context context, ArrayList<NewsTkItem> list) {
        super(context, list, R.layout.list_item_news_base03);
    }

    @Override
    protected Holder createHolder(View row) {
        Holder holder = new Holder();
        holder.imgIv = (ImageView) row.findViewById(R.id.iv_news_base03_img);
        holder.titleTv = (TextView) row.findViewById(R.id.tv_news_base03_title);
        return holder;
    }

    @Override
    protected void bind(Holder holder, NewsTkItem item) {
        holder.titleTv.setText(item.getTitle());
        x.image().bind(holder.imgIv, item.getPicname());
    }

    static class Holder {
        ImageView imgIv;
        TextView titleTv;
    }
}
