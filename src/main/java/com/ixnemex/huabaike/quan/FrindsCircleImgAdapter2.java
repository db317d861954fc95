package com.ixnemex.huabaike.quan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.R;

import java.util.List;

/**
 * Picture grid of a friend-circle post: one cell per picture address, in list order.
 */
public class FrindsCircleImgAdapter2 extends BaseAdapter {
    private List<String> imgs;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;

    public FrindsCircleImgAdapter2(Context context, List<String> imgs) {
        this.imgs = imgs;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public Object getItem(int position) {
        return imgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_old_img, parent, false);
        }
        ImageView imgIv = (ImageView) convertView.findViewById(R.id.iv_old_grid_img);
        bitmapUtils.display(imgIv, imgs.get(position));
        return convertView;
    }
}
