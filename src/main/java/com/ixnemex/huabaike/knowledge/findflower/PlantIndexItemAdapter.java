/*
 * Fills each row of a plant list either as a video row, with one cover image and the title in
 * black, or as a picture row, with three thumbnails, a title and a grey category label. One flag,
 * set from outside, picks the mode for every row at bind time. Every image goes through setImgs,
 * so all rows share one placeholder and crop style. Tapping a row opens the detail screen for that
 * entry.
 */
package com.ixnemex.huabaike.knowledge.findflower;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.PlantIndexEntity;
import com.ixnemex.huabaike.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.huabaike.utils.GlideUtil;

import java.util.List;

/**
 * plantindex列表
 */

public class PlantIndexItemAdapter extends RBaseAdapter<PlantIndexEntity.ClassBean.ListBean> {
    /**
     * Read on each bind, so it applies to all rows. Setting it does not refresh rows already on
     * screen; it takes effect when rows are next bound.
     */
    private boolean isVideo;//当前显示的是视频标签还是非视频标签
    public PlantIndexItemAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
    //当前显示的是视频标签还是非视频标签
    public void setIsVideoFlag(boolean isVideo){
        this.isVideo=isVideo;
    }
    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, final PlantIndexEntity.ClassBean.ListBean data, int position, int itemPosition) {
        // Only holders of type MyViewHolder are filled; any other holder is left as it is.
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            final RelativeLayout rl_video = (RelativeLayout) viewHolder.getView(R.id.rl_video);
            final LinearLayout ll_pic = (LinearLayout) viewHolder.getView(R.id.ll_pic);
            TextView tv_title = (TextView) viewHolder.getView(R.id.tv_item_plant_index_child_title);
            TextView tv_type = (TextView) viewHolder.getView(R.id.tv_item_plant_index_child_type);
            ImageView riv_video = (ImageView) viewHolder.getView(R.id.riv_item_plant_index_child_video);
            ImageView riv_pic1 = (ImageView) viewHolder.getView(R.id.riv_item_plant_index_child_pic1);
            ImageView riv_pic2 = (ImageView) viewHolder.getView(R.id.riv_item_plant_index_child_pic2);
            ImageView riv_pic3 = (ImageView) viewHolder.getView(R.id.riv_item_plant_index_child_pic3);
            TextView tv_num = (TextView) viewHolder.getView(R.id.tv_item_plant_index_child_num);
            ImageView iv_line = (ImageView) viewHolder.getView(R.id.child_line);
            // Rows are recycled, so both branches set the visibility of both blocks and the title,
            // and the label colour, explicitly. Otherwise a row reused from the other mode would
            // keep stale layout.
            if (isVideo) {
                rl_video.setVisibility(View.VISIBLE);
                ll_pic.setVisibility(View.GONE);
                tv_title.setVisibility(View.GONE);
                tv_type.setText(data.getTitle());//视频标签显示标题
                tv_type.setTextColor(context.getResources().getColor(R.color.color_black));//将标题的字体颜色设为黑色
                setImgs(data.getLitpic(), riv_video);//设置视频封面
            } else {
                ll_pic.setVisibility(View.VISIBLE);
                rl_video.setVisibility(View.GONE);
                List<String> imgs = data.getImgs();
                // The picture slots are filled only when exactly three URLs arrive; any other
                // count loads an empty image into each slot.
                if (imgs != null && imgs.size() == 3) {
                    setImgs(imgs.get(0), riv_pic1);
                    setImgs(imgs.get(1), riv_pic2);
                    setImgs(imgs.get(2), riv_pic3);
                } else {
                    setImgs(null, riv_pic1);
                    setImgs(null, riv_pic2);
                    setImgs(null, riv_pic3);
                }
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(data.getTitle());//非视频标签显示标题
                tv_type.setTextColor(Color.parseColor("#bfbfbf"));//将标签字体颜色设为灰色
                tv_type.setText(data.getCat_name());
            }
            // The view count is shown in both modes.
            tv_num.setText(data.getView());
            // Hides the divider for one row only. With itemPosition 5, the row at position 4 hides
            // it and positions 0 to 3 show it.
            if (position == itemPosition - 1) iv_line.setVisibility(View.GONE);
            else iv_line.setVisibility(View.VISIBLE);
            // The listener captures this row's own data, so each row opens its own entry even
            // after recycling.
            viewHolder.itemView.setOnClickListener(v -> {
                KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(context, data.getId(), "0", data.getDomain(), data.getHtmlurl());
            });
        }
    }
    /**
     * Every image load in the row goes through here, so the placeholder and crop settings stay the
     * same across all slots.
     */
    private void setImgs(String url, ImageView iv) {
        GlideUtil.displayCenterCrop(context, R.mipmap.placeholder, iv, url, 5);
    }
}
