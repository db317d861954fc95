package com.ixnemex.huabaike.quan;

import android.content.Context;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.base.BaseImgCellAdapter;

import java.util.List;

/**
 * Picture grid of a friend-circle post: one cell per picture address, in list order.
 */
public class FrindsCircleImgAdapter2 extends BaseImgCellAdapter<String> {

    public FrindsCircleImgAdapter2(Context context, List<String> imgs) {
        super(imgs, context, R.layout.grid_item_old_img, R.id.iv_old_grid_img);
    }

    @Override
    protected String imgPath(String img) {
        return img;
    }
}
