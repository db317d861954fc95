/*
 * Binds each address row for the address list. It sets the name, phone and a combined address
 * line, and shows a "default" badge whose style depends on the prize flag. It also reports taps on
 * the row's edit icon to the EditListener by position.
 */
package com.ixnemex.huabaike.mine.shopping;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.AddressListEntity;

public class AddressAdapter extends RBaseAdapter<AddressListEntity> {
    private EditListener editListener;
    private boolean isPrize;

    public AddressAdapter(Context context, int layoutResId, boolean isPrize) {
        super(context, layoutResId);
        this.isPrize = isPrize;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, AddressListEntity testBean, final int position, int itemViewType) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            TextView tvDefault = (TextView) myViewHolder.getView(R.id.tv_address_default);
            ImageView ivEdit = (ImageView) myViewHolder.getView(R.id.iv_address_edit);
            // A new listener is set on each bind, so a recycled row always reports the position it
            // was last bound to. Taps are ignored until a listener is registered.
            ivEdit.setOnClickListener(v -> {
                if (editListener != null) {
                    editListener.onEdit(position);
                }
            });
            // Only getMoren() == 1 shows the badge. Any other value hides it, which is needed
            // because a recycled view may still show the badge from an earlier row.
            if (testBean.getMoren() == 1) {
                tvDefault.setVisibility(View.VISIBLE);
                if (isPrize) {
                    tvDefault.setBackgroundResource(R.drawable.bg_corner_red_03);
                } else {
                    tvDefault.setBackgroundResource(R.drawable.bg_oval_green_2);
                }
            } else {
                tvDefault.setVisibility(View.GONE);
            }
            myViewHolder
                    .bindTextView(R.id.tv_address_name, testBean.getHname())
                    .bindTextView(R.id.tv_address_tel, testBean.getHtel())
                    .bindTextView(R.id.tv_address_address, testBean.getShengname() + testBean.getShiname() + testBean.getQuname() + " " + testBean.getSaddr());
        }
    }

    /**
     * Implemented by the activity, which opens the edit screen for the reported position.
     */
    public interface EditListener {
        void onEdit(int position);
    }

    public void setOnEditListener(EditListener editListener) {
        this.editListener = editListener;
    }
}
