package com.ixnemex.huabaike.luntan;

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
 * Grid adapter for the pictures of a forum post: one square cell per picture.
 */
public class LunTanItemImgAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<LunTanHomeImgItem> items;
    private BitmapUtils bitmapUtils;

    public LunTanItemImgAdapter(List<LunTanHomeImgItem> items, Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.items = items;
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ImageView imgIv;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_luntan_img, viewGroup, false);
            imgIv = (ImageView) convertView.findViewById(R.id.iv_luntan_item_img);
            convertView.setTag(imgIv);
        } else {
            imgIv = (ImageView) convertView.getTag();
        }
        bitmapUtils.display(imgIv, items.get(i).getAttachment());
        return convertView;
    }
}
