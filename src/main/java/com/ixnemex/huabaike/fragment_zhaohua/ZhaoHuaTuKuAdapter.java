/*
 * Binds each URL in the list to a grid cell image loaded through Glide with a placeholder, center
 * crop and GlideRoundTransform. A tap opens ChaKanTuPianPopupWindow with the whole list and the
 * tapped position. onCreateViewHolder builds only TuKuViewHolder, so there is a single view type.
 */
package com.ixnemex.huabaike.fragment_zhaohua;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.gongjubao.GlideRoundTransform;
import com.ixnemex.huabaike.tupianchakanqi.ChaKanTuPianPopupWindow;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 图库适配器
 */

class ZhaoHuaTuKuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for Glide loads and for building the popup; activity is passed to the popup separately.
     */
    private Context context;
    private Activity activity;
    /**
     * The constructor keeps the caller's list reference, so items appended by the activity appear
     * here after notifyDataSetChanged.
     */
    private List<String> items;

    public ZhaoHuaTuKuAdapter(Activity activity, Context context, List<String> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.zhaohua_tuku_item, parent, false);
        return new TuKuViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Always true, because onCreateViewHolder creates only TuKuViewHolder.
        if (holder instanceof TuKuViewHolder) {

            // The transformations run in array order: CenterCrop fills the cell first, then
            // GlideRoundTransform is applied with context and 5.
            Glide.with(context)
                    .load(items.get(position))
                    .placeholder(R.drawable.placeholder).transform(new BitmapTransformation[]{new CenterCrop(), new GlideRoundTransform(context, 5)})
                    .dontAnimate()
                    .into(((TuKuViewHolder) holder).riv_zhaohua_tuku_item);

            // The listener is set again on every bind, so a recycled view opens the viewer at its
            // current position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passing the full list and the tapped position lets the viewer start at this
                    // image.
                    ChaKanTuPianPopupWindow pop = new ChaKanTuPianPopupWindow(context, items, position, activity);
                    // 通过反射让弹窗覆盖整个屏幕
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        boolean dd = true;
                        try {
                            Field mf = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                            mf.setAccessible(true);
                            mf.set(pop, dd);
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                    // Centered with zero offsets, anchored to the tapped image's window.
                    pop.showAtLocation(((TuKuViewHolder) holder).riv_zhaohua_tuku_item, Gravity.CENTER, 0, 0);
                }
            });

        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero items.
        return items != null ? items.size() : 0;
    }


    class TuKuViewHolder extends RecyclerView.ViewHolder {

        ImageView riv_zhaohua_tuku_item;


        public TuKuViewHolder(View itemView) {
            super(itemView);
            riv_zhaohua_tuku_item = itemView.findViewById(R.id.riv_zhaohua_tuku_item);

        }
    }


}
