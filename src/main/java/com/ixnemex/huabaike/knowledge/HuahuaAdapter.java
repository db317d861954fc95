/*
 * Fills each list row with an entry's title, category name, click count and first image, and
 * clears the row's image load when the row is recycled. The base adapter calls bindDatas for each
 * row, using the layout id given to the constructor.
 */
package com.ixnemex.huabaike.knowledge;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.HuahuaListEntity;
import com.ixnemex.huabaike.utils.GlideUtil;

public class HuahuaAdapter extends RBaseAdapter<HuahuaListEntity> {

    public HuahuaAdapter(Context context, int id) {
        super(context, id);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder mHolder, HuahuaListEntity data, int position, int viewType) {
        if (mHolder instanceof RBaseAdapter.MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) mHolder;
            // The count is followed by a fixed suffix, so a clicksum of 12 shows as "12 阅读".
            holder.bindTextView(R.id.tv_first_page_item_title, data.getTitle())
                    .bindTextView(R.id.tv_first_page_item_type, data.getCat_name())
                    .bindTextView(R.id.tv_first_page_item_num, data.getClicksum() + " 阅读");
            ImageView rivItemPic = (ImageView) holder.getWeakReferenceView(R.id.riv_first_page_item_pic);
            // Only the first image is shown. Rows with no images load nothing and rely on the
            // clear in onViewRecycled to drop a picture loaded for an earlier row.
            if (data.getImgs() != null && data.getImgs().size() > 0) {
                GlideUtil.displayCenterCrop(context, 0, rivItemPic, data.getImgs().get(0), 5);
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing the Glide request cancels any pending load for the reused ImageView; any
        // exception here is caught and only printed to standard output.
        if (holder != null && holder instanceof MyViewHolder) {
            try {
                MyViewHolder h = (MyViewHolder) holder;
                ImageView rivItemPic = (ImageView) h.getView(R.id.riv_first_page_item_pic);
                if (rivItemPic != null) {
                    Glide.with(context).clear(rivItemPic);
                }
            } catch (Exception e) {
                System.out.println("首页花花号清除图片异常");
            }
        }
    }

}
