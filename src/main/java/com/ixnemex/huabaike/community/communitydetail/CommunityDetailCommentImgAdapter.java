/*
 * Binds each string item, passed to GlideUtil as the image source, to a center-cropped thumbnail.
 * The placeholder drawable shows while the image loads, and items have no click handling.
 */
package com.ixnemex.huabaike.community.communitydetail;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.GlideUtil;

public class CommunityDetailCommentImgAdapter extends RBaseAdapter<String> {


    public CommunityDetailCommentImgAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, String item, int position, int viewType) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_community_detail_comment_img);
            // Unlike the draft strip adapter, this one passes a placeholder resource and a final
            // argument of 3.
            GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, imageView, item, 3);
        }
    }

}
