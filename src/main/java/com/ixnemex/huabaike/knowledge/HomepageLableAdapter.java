/*
 * Shows each label's name in a list row and, when the row is tapped, opens SearchActivity with the
 * integer 0 as the "data" extra and the label's name as the "data2" extra.
 */
package com.ixnemex.huabaike.knowledge;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.HomePageLableEntity;
import com.ixnemex.huabaike.search.SearchActivity;

public class HomepageLableAdapter extends RBaseAdapter<HomePageLableEntity> {

    public HomepageLableAdapter(Context context, int id) {
        super(context, id);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder mHolder, final HomePageLableEntity data, int position, int viewType) {
        // Rows whose holder is not the base adapter's MyViewHolder are left unbound.
        if (mHolder instanceof RBaseAdapter.MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) mHolder;
            ((TextView) holder.getView(R.id.tv_item_home_page_lable)).setText(data.getName());
            // A new listener is set on each bind, so a reused row opens the label it currently
            // shows, not one it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SearchActivity.class);
                    intent.putExtra("data", 0);
                    intent.putExtra("data2",data.getName());
                    context.startActivity(intent);
                }
            });
        }
    }
}
