/*
 * Renders one page of a ConvenientBanner carousel from a HomePageScrollEntity: createView inflates
 * the page layout and keeps its image and title views, and UpdateUI later fills them. createView
 * must run before UpdateUI on the same instance, since UpdateUI uses the fields it sets.
 */
package com.ixnemex.huabaike.knowledge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.HomePageScrollEntity;
import com.ixnemex.huabaike.utils.GlideUtil;

public class HomePageBannerViewHolder implements Holder<HomePageScrollEntity> {
    private ImageView mImageView;
    private TextView tvTitle;

    @Override
    public View createView(Context context) {
        // Inflated with a null parent, so the root layout params in the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.head_first_page_view, null);
        mImageView = view.findViewById(R.id.riv_head_first_page_view_pic);
        tvTitle = view.findViewById(R.id.tv_head_first_page_view_time);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, HomePageScrollEntity data) {
        GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, mImageView, data.getImg(), 5);
        tvTitle.setText(data.getTitle());
    }
}
