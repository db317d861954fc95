/*
 * Binds each gallery item, a string image address, into its grid cell by loading it centre-cropped
 * into the cell's ImageView with a placeholder image. Holders that are not the base adapter's own
 * holder type are left untouched.
 */
package com.ixnemex.huabaike.knowledge.findflower;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.GlideUtil;

/**
 * 图库适配器
 */
public class PictursAdapter extends RBaseAdapter<String> {
    public PictursAdapter(Context context, int mLayoutId) {
        super(context, mLayoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, String item, int position, int itemViewType) {
        if (holder instanceof RBaseAdapter.MyViewHolder) {
            ImageView iv = (ImageView) ((RBaseAdapter.MyViewHolder) holder).getView(R.id.riv_item_pictures);
            GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, iv, item, 5);
        }
    }
}
