/*
 * Turns a list of topics into ListView rows. Each row uses the layout id passed in, and its three
 * views are cached in a Holder stored as the row's tag. setDatas replaces the whole list and asks
 * for a redraw. getItem hands back the topic at a position, so a tap can be matched to the row
 * shown.
 */
package com.ixnemex.huabaike.flower.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.flower.entity.TopicEntity;
import com.ixnemex.huabaike.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView rows of TopicSearchActivity, one per topic: its image, "#name#" and its content count.
 * The activity handles the taps (onItemClick returns the picked topic).
 */
public class TopicSearchAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private int layoutResId;
    /**
     * Starts empty, so getCount is 0 and no rows show before setDatas is first called.
     */
    private List<TopicEntity> items = new ArrayList<>();

    public TopicSearchAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list becomes a new empty one, so getCount and getView never meet null.
     */
    public void setDatas(List<TopicEntity> datas) {
        // The activity passes its own list, so positions in onItemClick match the rows shown.
        items = datas == null ? new ArrayList<TopicEntity>() : datas;
        notifyDataSetChanged();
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
        // Ids are positions, not topic ids, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled row already carries its Holder as the tag, so each inflated row calls
        // findViewById only once.
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
            holder = new Holder();
            holder.ivImg = convertView.findViewById(R.id.iv_item_topic_img);
            holder.tvName = convertView.findViewById(R.id.tv_item_topic_name);
            holder.tvNum = convertView.findViewById(R.id.tv_item_topic_num);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        TopicEntity data = items.get(position);
        GlideUtil.displayCenterCrop(context, R.mipmap.topic_logo, holder.ivImg, data.getImgurl());
        // The name is wrapped in '#' here. For example, "rose" shows as "#rose#", and a null name
        // shows as "#null#".
        holder.tvName.setText("#" + data.getName() + "#");
        // A null count shows as "共null内容".
        holder.tvNum.setText("共" + data.getCount() + "内容");
        return convertView;
    }

    class Holder {
        ImageView ivImg;
        TextView tvName;
        TextView tvNum;
    }
}
