/*
 * Binds each points-shop product into a grid cell: its image, name, price in points, stock label,
 * and an exchange button whose look depends on stock and on the user's current points. In every
 * state, the button opens the product detail screen for that product's ID.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.mine.entity.ProductListEntity;
import com.ixnemex.huabaike.utils.GlideUtil;

/**
 * 积分商城适配器
 */

public class IntegralShopAdapter extends RBaseAdapter<ProductListEntity> {

    public IntegralShopAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final ProductListEntity data, int position, int RealPosition) {
        // Rows whose holder is not a MyViewHolder are left unbound.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            ImageView imgShop = (ImageView) myViewHolder.getView(R.id.tv_item_shop_img);
            TextView tvShopName = (TextView) myViewHolder.getView(R.id.tv_item_shop_name);
            TextView tvShopIntegral = (TextView) myViewHolder.getView(R.id.tv_item_shop_integral);
            TextView tvShopType = (TextView) myViewHolder.getView(R.id.tv_item_shop_type);
            TextView tvShopBuy = (TextView) myViewHolder.getView(R.id.tv_item_shop_buy);
            GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, imgShop, data.getZimg(), 3);
            tvShopName.setText(data.getProname());
            tvShopIntegral.setText(data.getJifen());
            // Every branch sets the button's background, text and color, so a recycled cell never
            // keeps the previous product's look.
            if (data.getKucun() > 0) {
                tvShopType.setText("剩余" + data.getKucun() + "件");
                // Both values are strings parsed as decimal integers, and a non-numeric one makes
                // parseInt throw. For example, a price of 300 with 500 points gives the green
                // exchange button, while a price of 600 gives the grey not-enough-points button.
                // Null points also fall through to grey.
                if (UserUtil.getUserInfo().getActionjifen() != null && Integer.parseInt(data.getJifen()) <= Integer.parseInt(UserUtil.getUserInfo().getActionjifen())) {
                    tvShopBuy.setBackgroundResource(R.drawable.bg_oval_green_30);
                    tvShopBuy.setTextColor(context.getResources().getColor(R.color.word_white));
                    tvShopBuy.setText("立即兑换");
                } else {
                    tvShopBuy.setBackgroundResource(R.drawable.bg_oval_f5_30);
                    tvShopBuy.setText("积分不足");
                    tvShopBuy.setTextColor(context.getResources().getColor(R.color.word_8e));
                }
            } else {
                tvShopType.setText("售罄");
                tvShopBuy.setBackgroundResource(R.drawable.bg_oval_f5_30);
                tvShopBuy.setText("已售罄");
                tvShopBuy.setTextColor(context.getResources().getColor(R.color.word_8e));
            }
            // The listener is set in every state, including sold out and not enough points. The
            // detail screen receives the product ID under the key "data".
            tvShopBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("data", data.getProid());
                    context.startActivity(intent);
                }
            });
        }
    }
}
