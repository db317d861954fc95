package com.ixnemex.huabaike.knowledge;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.KnowledgeListEntity;
import com.ixnemex.huabaike.utils.GlideUtil;

/**
 * Article rows (title, category, read count, picture) for the plant-identification result list,
 * the article search tab and the label pages. Taps go to the OnItemClickListener of the screen.
 */
public class FirstPageAdpter extends RBaseAdapter<KnowledgeListEntity> {

    public FirstPageAdpter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, KnowledgeListEntity entity, int index, int realIndex) {
        RBaseAdapter.MyViewHolder viewHolder = (RBaseAdapter.MyViewHolder) holder;
        ImageView imageView = (ImageView) viewHolder.getView(R.id.riv_first_page_item_pic);
        GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, imageView, entity.getPicname(), 3);
        viewHolder.bindTextView(R.id.tv_first_page_item_title, entity.getTitle());
        viewHolder.bindTextView(R.id.tv_first_page_item_type, entity.getCat_name());
        viewHolder.bindTextView(R.id.tv_first_page_item_num, entity.getClicksum() + " 阅读");
    }
}
