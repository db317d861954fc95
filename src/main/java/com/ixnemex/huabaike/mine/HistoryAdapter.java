/*
 * Binds HistoryEntity rows for a RecyclerView list. A row shows its add time, its title or a
 * "[图片]" placeholder when the title is empty, and a thumbnail area only when picname is set. The
 * type passed to the constructor stays fixed for the adapter's life, and type 2 adds an
 * image-count badge, e.g. "+4" for imgcount 4.
 */
package com.ixnemex.huabaike.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.HistoryEntity;
import com.ixnemex.huabaike.utils.GlideUtil;

public class HistoryAdapter extends RBaseAdapter<HistoryEntity> {
    private int type;

    public HistoryAdapter(Context context, int layoutid,int type) {
        super(context, layoutid);
        this.type=type;
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, HistoryEntity data, int position, int itemViewType) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            RelativeLayout imgLayout = myViewHolder.getView(R.id.rl_img);
            TextView desView=myViewHolder.getView(R.id.tv_item_history_des);
            ImageView imgIcon=myViewHolder.getView(R.id.iv_item_history_img);
            TextView imgNumView=myViewHolder.getView(R.id.tv_item_history_img_num);
            TextView timeView = myViewHolder.getView(R.id.tv_item_history_time);
           
            // Every other type hides the badge; the badge is set on each bind because holders are
            // recycled.
            if(type==2){
                imgNumView.setVisibility(View.VISIBLE);
                imgNumView.setText("+"+data.getImgcount());
            }else{
                imgNumView.setVisibility(View.GONE);
            }
           
            timeView.setText(data.getAddtime());

            String title = data.getTitle();
            if (title != null && !title.isEmpty()) {
                desView.setText(title);
            } else {
                desView.setText("[图片]");
            }

            String imgStr = data.getPicname();
            // The whole image layout, not just the ImageView, is hidden when picname is null or
            // empty, so no empty frame is left in the row.
            if (imgStr != null && !imgStr.isEmpty()) {
                imgLayout.setVisibility(View.VISIBLE);
                GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, imgIcon, data.getPicname(), 3);
            } else {
                imgLayout.setVisibility(View.GONE);
            }

        }
    }
}
