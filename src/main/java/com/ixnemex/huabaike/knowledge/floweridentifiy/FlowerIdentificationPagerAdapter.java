/*
 * Pager adapter that shows one image page per identification result, loading each entity's image
 * URL with Glide. The activity hands it the result list through setDatas. Because getItemPosition
 * always returns POSITION_NONE, every notifyDataSetChanged rebuilds all pages, so a new search
 * replaces every image rather than keeping stale pages.
 */
package com.ixnemex.huabaike.knowledge.floweridentifiy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.FlowerIdentificationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpager适配器
 */
public class FlowerIdentificationPagerAdapter extends PagerAdapter {
    private List<FlowerIdentificationEntity> items = new ArrayList<>();

    public void setDatas(List<FlowerIdentificationEntity> items) {
        // Stores the caller's list itself, not a copy, so later changes the caller makes to it are
        // visible here.
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflating with a null parent means the item root's layout params are not applied. The
        // view is then added to the container by hand.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_flower_identification, null);
        ImageView ima = view.findViewById(R.id.iv_item_flower_identification);
        Glide.with(container.getContext()).load(items.get(position).getImageUrl()).into(ima);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
