package com.ixnemex.huabaike.wenda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.R;

import java.util.ArrayList;

/**
 * 提问页已选图片的Adapter，显示相册返回的本地图片路径
 */

public class TiWenImgAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<String> imgs;
    private BitmapUtils bitmapUtils;

    public TiWenImgAdapter(ArrayList<String> imgs, Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.imgs = imgs;
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public Object getItem(int i) {
        return imgs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ImageView imgIv;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_tiwen_img, viewGroup, false);
            imgIv = convertView.findViewById(R.id.iv_tiwen_item_img);
            convertView.setTag(imgIv);
        } else {
            imgIv = (ImageView) convertView.getTag();
        }
        bitmapUtils.display(imgIv, imgs.get(i));
        return convertView;
    }
}
