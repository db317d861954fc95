package com.ixnemex.huabaike.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * Adapter of picture cells: each cell is one layout holding one ImageView, which shows the
 * picture at imgPath(item).
 */
public abstract class BaseImgCellAdapter<T> extends BaseListAdapter<T, ImageView> {
    private int imgId;
    private BitmapUtils bitmapUtils;

    protected BaseImgCellAdapter(List<T> items, Context context, int layoutId, int imgId) {
        super(context, items, layoutId);
        this.imgId = imgId;
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    protected ImageView createHolder(View row) {
        return (ImageView) row.findViewById(imgId);
    }

    @Override
    protected void bind(ImageView imgIv, T item) {
        bitmapUtils.display(imgIv, imgPath(item));
    }

    /** The address or local path of the item's picture. */
    protected abstract String imgPath(T item);
}
