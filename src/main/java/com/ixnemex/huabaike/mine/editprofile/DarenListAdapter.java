/*
 * Binds each expert in the grid: its image is loaded into the row's image view through GlideUtil
 * with a placeholder resource, and its name goes into the row's text view.
 */
package com.ixnemex.huabaike.mine.editprofile;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.DarenEntity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.wedgit.SquareImageView;

public class DarenListAdapter extends RBaseAdapter<DarenEntity> {

    public DarenListAdapter(Context context, int layout) {
        super(context, layout);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, DarenEntity darenEntity, int position, int type) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder h = (MyViewHolder) holder;
            // The cast requires the layout's view with this id to be a SquareImageView; any other
            // type throws ClassCastException.
            SquareImageView iv = (SquareImageView) h.getView(R.id.iv_item_daren_name);
            GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, iv, darenEntity.getImg(), 5);
            h.bindTextView(R.id.tv_item_daren_name, darenEntity.getName());
        }
    }
}
