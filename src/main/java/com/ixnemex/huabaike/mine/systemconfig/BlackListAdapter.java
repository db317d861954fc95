/*
 * Binds each blocked-user entry into an item_user_list row: the avatar, the name, and a follow
 * button restyled and relabelled as a relieve button. A tap on that button passes the row position
 * to the OnRelieveClickListener the activity set. A tap anywhere else on the row opens
 * MomentsActivity with the entry's authorid as "data".
 */
package com.ixnemex.huabaike.mine.systemconfig;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.BlackListEntity;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.utils.GlideUtil;

public class BlackListAdapter extends RBaseAdapter<BlackListEntity> {

    private OnRelieveClickListener listener;

    public BlackListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final BlackListEntity item, final int position, int itemtype) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder holders = (MyViewHolder) holder;
            ImageView imvAvatar = (ImageView) holders.getView(R.id.civ_item_user_avatar);
            TextView tvFollow = (TextView) holders.getView(R.id.tv_item_user_follow);

            GlideUtil.displayCenterCrop(context, 0, imvAvatar, item.getAvatar(), -1);
            holders.bindTextView(R.id.tv_item_user_name, item.getUsername());
            tvFollow.setBackground(context.getResources().getDrawable(R.drawable.follow_green));
            tvFollow.setTextColor(context.getResources().getColor(R.color.system_color));
            tvFollow.setText("解除");
            // listener is read at tap time, so setOnRelieveClickListener must be called before any
            // relieve button is tapped. position is captured when the row is bound and indexes the
            // list the adapter was given last.
            tvFollow.setOnClickListener(v -> listener.onRelieveClickListener(position));
            holders.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, MomentsActivity.class);
                intent.putExtra("data", item.getAuthorid());
                context.startActivity(intent);
            });
        }
    }

    public void setOnRelieveClickListener(OnRelieveClickListener listener) {
        this.listener = listener;
    }

    /**
     * BlackListActivity implements this and maps the position back to an entry in its own items
     * list.
     */
    public interface OnRelieveClickListener {
        void onRelieveClickListener(int pos);
    }
}
