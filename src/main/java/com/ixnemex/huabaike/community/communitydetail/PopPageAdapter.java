/*
 * Binds page-number strings into rows of the popup page list, wrapping each value in a fixed label
 * and coloring the row that matches the selected page.
 */
package com.ixnemex.huabaike.community.communitydetail;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;

public class PopPageAdapter extends RBaseAdapter<String> {

    /**
     * Holds 0 until setSelectPage is called, so no row is highlighted unless a page "0" is listed.
     */
    private int page;

    /**
     * Does not refresh rows itself; only rows bound after this call use the new page.
     */
    public void setSelectPage(int page) {
        this.page = page;
    }

    public PopPageAdapter(Context mContext, int mResourceId) {
        super(mContext, mResourceId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder mHolder, String info, int position, int index) {
        if (mHolder instanceof MyViewHolder) {
            MyViewHolder vh = (MyViewHolder) mHolder;
            TextView tvPopPage = (TextView) vh.getView(R.id.tv_item_pop_page);
            tvPopPage.setText("第" + info + "页");
            // Compares strings, so page 3 highlights the row "3" but would not highlight a row
            // "03".
            if (info.equals(String.valueOf(page))) {
                tvPopPage.setTextColor(context.getResources().getColor(R.color.system_color));
            } else {
                tvPopPage.setTextColor(context.getResources().getColor(R.color.gray_33));
            }

        }
    }
}
