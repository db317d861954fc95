/*
 * Shows picked local image paths in the shared image-cell layout; each String is itself the path
 * given to BaseImgCellAdapter, unchanged.
 */
package com.ixnemex.huabaike.wenda;

import android.content.Context;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseImgCellAdapter;

import java.util.ArrayList;

/**
 * 提问页已选图片的Adapter，显示相册返回的本地图片路径
 */

public class TiWenImgAdapter extends BaseImgCellAdapter<String> {

    public TiWenImgAdapter(ArrayList<String> imgs, Context context) {
        super(imgs, context, R.layout.list_item_luntan_img, R.id.iv_luntan_item_img);
    }

    @Override
    protected String imgPath(String img) {
        return img;
    }
}
