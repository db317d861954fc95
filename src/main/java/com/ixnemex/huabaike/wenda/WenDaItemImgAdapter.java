/*
 * Binds a question's pictures into the same cell layout the ask page uses, taking each picture's
 * path from getAttachment for BaseImgCellAdapter.
 */
package com.ixnemex.huabaike.wenda;

import android.content.Context;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseImgCellAdapter;

import java.util.List;

/**
 * 问答列表项的图片九宫格Adapter
 */

public class WenDaItemImgAdapter extends BaseImgCellAdapter<WenDaMainImgItem> {

    public WenDaItemImgAdapter(List<WenDaMainImgItem> items, Context context) {
        super(items, context, R.layout.list_item_luntan_img, R.id.iv_luntan_item_img);
    }

    @Override
    protected String imgPath(WenDaMainImgItem item) {
        return item.getAttachment();
    }
}
