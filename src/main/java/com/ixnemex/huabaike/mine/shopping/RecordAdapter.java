/*
 * Binds one RecordEntity per row: the image through GlideUtil with a placeholder, the product
 * name, the points with a two-size span, and the state text.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.lzy.imagepicker.util.Utils;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.RecordEntity;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.wedgit.CustomRoundAngleImageView;

public class RecordAdapter extends RBaseAdapter<RecordEntity> {
    public RecordAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, RecordEntity entity, int position, int viewtype) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            CustomRoundAngleImageView ivItemOrdersPic = (CustomRoundAngleImageView) myHolder.getView(R.id.iv_item_orders_pic);
            TextView tvItemProductName = (TextView) myHolder.getView(R.id.tv_item_product_name);
            TextView tvItemProductJf = (TextView) myHolder.getView(R.id.tv_item_product_jf);
            TextView tvItemProductState = (TextView) myHolder.getView(R.id.tv_item_product_state);
            GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, ivItemOrdersPic, entity.getImgurl());
            tvItemProductName.setText(entity.getProname());
            // jifen is used only for its length. The spannable is built from an identical string,
            // so the last two characters are the unit suffix.
            String jifen = entity.getJifen() + "积分";
            SpannableString jifeSpan = new SpannableString(entity.getJifen() + "积分");
            // The number part gets 14 dp and the suffix 12 dp. For example, 150 points gives a
            // 5-character string, with 14 dp over indexes 0 to 3 and 12 dp over 3 to 5. dp2px is
            // needed because the one-argument AbsoluteSizeSpan takes pixels.
            jifeSpan.setSpan(new AbsoluteSizeSpan(Utils.dp2px(context, 14)), 0, jifen.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //单位dp
            jifeSpan.setSpan(new AbsoluteSizeSpan(Utils.dp2px(context, 12)), jifen.length() - 2, jifen.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //单位dp
            tvItemProductJf.setText(jifeSpan);
            tvItemProductState.setText(entity.getOzt());
        }
    }
}
