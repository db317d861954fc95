/*
 * Binds a question's pictures into the detail-row layout. Each item's attachment string is the
 * path given to BaseImgCellAdapter, passed on as is even when null.
 */
package com.ixnemex.huabaike.wenda;

import android.content.Context;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseImgCellAdapter;

import java.util.List;

/**
 * 问答详情页的图片列表Adapter，每张图片占满一行
 */

public class WenDaDetailImgAdapter extends BaseImgCellAdapter<WenDaMainImgItem> {

    public WenDaDetailImgAdapter(List<WenDaMainImgItem> items, Context context) {
        super(items, context, R.layout.list_item_wenda_detail_img, R.id.iv_wddetails_img);
    }

    @Override
    protected String imgPath(WenDaMainImgItem item) {
        return item.getAttachment();
    }
}
