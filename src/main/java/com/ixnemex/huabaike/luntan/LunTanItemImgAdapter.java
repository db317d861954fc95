package com.ixnemex.huabaike.luntan;

import android.content.Context;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseImgCellAdapter;

import java.util.List;

/**
 * Grid adapter for the pictures of a forum post: one square cell per picture.
 */
public class LunTanItemImgAdapter extends BaseImgCellAdapter<LunTanHomeImgItem> {

    public LunTanItemImgAdapter(List<LunTanHomeImgItem> items, Context context) {
        super(items, context, R.layout.list_item_luntan_img, R.id.iv_luntan_item_img);
    }

    @Override
    protected String imgPath(LunTanHomeImgItem item) {
        return item.getAttachment();
    }
}
