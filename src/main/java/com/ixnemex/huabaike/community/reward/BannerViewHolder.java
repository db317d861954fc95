/*
 * Draws one banner page for the banner library. createView inflates the page layout and keeps its
 * image view. UpdateUI loads the entity's image URL into that view, so createView must run before
 * UpdateUI for each holder.
 */
package com.ixnemex.huabaike.community.reward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.entity.ForumscrollEntity;
import com.ixnemex.huabaike.utils.GlideUtil;

public class BannerViewHolder implements Holder<ForumscrollEntity> {
    /**
     * Set only in createView, so it stays null until a view is created.
     */
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        // Inflated with no parent, leaving the banner to attach the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.head_community_page_view, null);
        mImageView = view.findViewById(R.id.iv_head_page);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, ForumscrollEntity data) {
        String url = data.getImageurl();
        GlideUtil.displayCenterCrop(context, 0, mImageView, url, 0);
    }
}
