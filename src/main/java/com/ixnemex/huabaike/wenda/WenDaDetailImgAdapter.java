package com.ixnemex.huabaike.wenda;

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
 * 问答详情页的图片列表Adapter，每张图片占满一行
 */

public class WenDaDetailImgAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<WenDaMainImgItem> items;
    private BitmapUtils bitmapUtils;

    public WenDaDetailImgAdapter(List<WenDaMainImgItem> items, Context context) {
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
            convertView = layoutInflater.inflate(R.layout.list_item_wenda_detail_img, viewGroup, false);
            imgIv = convertView.findViewById(R.id.iv_wddetails_img);
            convertView.setTag(imgIv);
        } else {
            imgIv = (ImageView) convertView.getTag();
        }
        bitmapUtils.display(imgIv, items.get(i).getAttachment());
        return convertView;
    }
}
