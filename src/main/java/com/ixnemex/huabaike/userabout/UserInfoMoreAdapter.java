/*
 * Turns the post list of UserInfoMoreActivity into rows of the list_item_userinfo_tiezi layout,
 * filling in the subject, message, date, author, reply count and avatar. It keeps the caller's
 * list reference, so items the activity appends appear after the activity notifies the adapter.
 * Rows here get no click handlers.
 */
package com.ixnemex.huabaike.userabout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.R;

import java.util.List;

public class UserInfoMoreAdapter extends RecyclerView.Adapter<UserInfoMoreAdapter.MyViewHolder> {
    private List<UserInfoTieZiItem> items;
    private Context context;
    private BitmapUtils bitmapUtils;

    public UserInfoMoreAdapter(List<UserInfoTieZiItem> items, Context context) {
        this.items = items;
        this.context = context;
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vew = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_userinfo_tiezi, parent, false);
        return new MyViewHolder(vew);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The layout has a section header, but this list has no sections, so the header is hidden
        // on every bind, recycled rows included.
        holder.typeRl.setVisibility(View.GONE);
        UserInfoTieZiItem item = items.get(position);
        holder.titleTv.setText(item.getSubject());
        holder.contentTv.setText(item.getMessage());
        holder.timeTv.setText(item.getDateline());
        holder.nameTv.setText(item.getAuthor());
        // The reply count is joined to the suffix as text; for example, 4 becomes "4条回复".
        holder.huifuTv.setText(item.getReplies() + "条回复");
        // BitmapUtils loads the image at the avatar address into headIv.
        bitmapUtils.display(holder.headIv, item.getAvatar());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A static class, so holders keep no reference to the adapter. Each view is looked up once per
     * inflated row, and every id must exist in list_item_userinfo_tiezi or the matching field
     * stays null.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout typeRl;
        private TextView typeTv;
        private TextView titleTv;
        private TextView contentTv;
        private TextView timeTv;
        private ImageView headIv;
        private TextView nameTv;
        private TextView huifuTv;
        private LinearLayout huifuLl;
        private TextView moreTv;

        public MyViewHolder(View view) {
            super(view);
            typeRl = view.findViewById(R.id.rl_userinfo_type);
            typeTv = view.findViewById(R.id.tv_userinfo_type);
            titleTv = view.findViewById(R.id.tv_userinfo_title);
            contentTv = view.findViewById(R.id.tv_userinfo_content);
            timeTv = view.findViewById(R.id.tv_userinfo_time);
            headIv = view.findViewById(R.id.iv_userinfo_header);
            nameTv = view.findViewById(R.id.tv_userinfo_name);
            huifuTv = view.findViewById(R.id.tv_userinfo_huifu);
            huifuLl = view.findViewById(R.id.ll_userinfo_huifu);
            moreTv = view.findViewById(R.id.tv_userm_morea);
        }
    }
}
