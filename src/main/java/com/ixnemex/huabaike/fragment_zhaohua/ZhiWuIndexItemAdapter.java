/*
 * Binds the article entries of one plant-index section into rows of zhiwuindex_child_list_item,
 * choosing between a video layout and an image-strip layout from a flag the parent adapter sets
 * before attaching it. In video mode one cover image loads through Glide and the title goes into
 * the type text view; otherwise three images load when the entry has exactly three, and the title
 * and category name fill their own views. Every row shows its view count, hides its bottom divider
 * on the last row only, and opens KnowledgeDetailActivity with the entry id when tapped.
 */
package com.ixnemex.huabaike.fragment_zhaohua;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.PlantIndexEntity;
import com.ixnemex.huabaike.knowledge.knowledgedetail.KnowledgeDetailActivity;
import com.ixnemex.huabaike.wedgit.RoundImageView;

import java.util.List;

public class ZhiWuIndexItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PlantIndexEntity.ClassBean.ListBean> items;
    private Context context;
    /**
     * Read on every bind, so it has to be set before the adapter is attached for all rows to use
     * the same layout.
     */
    private boolean isVideo;
    private boolean isVideoList;
    public ZhiWuIndexItemAdapter(Context context, List<PlantIndexEntity.ClassBean.ListBean> items) {
        this.items = items;
        this.context = context;
    }

    public void setIsVideoFlag(boolean flag){
        this.isVideo = flag;
    }

    public void setIsVideoList(boolean flag){
        this.isVideoList = flag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so every row inflates the same layout and the bind step
        // toggles its parts.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zhiwuindex_child_list_item, parent, false);
        return new ZhiWuChildHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ZhiWuChildHolder){
            final PlantIndexEntity.ClassBean.ListBean listBean = items.get(position);
            // Both branches set the visibility of rl_sp, ll_tu and the title view because a
            // recycled holder may come from a row in the other mode.
            if(isVideo){
                ((ZhiWuChildHolder)holder).rl_sp.setVisibility(View.VISIBLE);
                ((ZhiWuChildHolder)holder).ll_tu.setVisibility(View.GONE);
                ((ZhiWuChildHolder)holder).tv_zhiwuindex_child_item_title.setVisibility(View.GONE);
                ((ZhiWuChildHolder)holder).tv_zhiwuindex_child_item_type.setText(listBean.getTitle());
                ((ZhiWuChildHolder)holder).tv_zhiwuindex_child_item_type.setTextColor(context.getResources().getColor(R.color.zanno));
                //加载图片
                Glide.with(context).load(listBean.getLitpic()).placeholder(R.drawable.placeholder).dontAnimate().into(((ZhiWuChildHolder)holder).riv_zhiwuindex_child_item_sp_tu);
            }else{
                ((ZhiWuChildHolder)holder).rl_sp.setVisibility(View.GONE);
                ((ZhiWuChildHolder)holder).ll_tu.setVisibility(View.VISIBLE);
                List<String> imgs = listBean.getImgs();
                // Images are requested only when the list is non-null and holds exactly three
                // URLs; with 0, 2 or 4 entries no load is made for the three image views.
                if(imgs!=null&&imgs.size()==3){
                    Glide.with(context).load(imgs.get(0)).placeholder(R.drawable.placeholder).dontAnimate().into(((ZhiWuChildHolder)holder).riv_zhiwuindex_child_item_tu1);
                    Glide.with(context).load(imgs.get(1)).placeholder(R.drawable.placeholder).dontAnimate().into(((ZhiWuChildHolder)holder).riv_zhiwuindex_child_item_tu2);
                    Glide.with(context).load(imgs.get(2)).placeholder(R.drawable.placeholder).dontAnimate().into(((ZhiWuChildHolder)holder).riv_zhiwuindex_child_item_tu3);
                }
                ((ZhiWuChildHolder)holder).tv_zhiwuindex_child_item_title.setVisibility(View.VISIBLE);
                ((ZhiWuChildHolder)holder).tv_zhiwuindex_child_item_title.setText(listBean.getTitle());
                ((ZhiWuChildHolder)holder).tv_zhiwuindex_child_item_type.setText(listBean.getCat_name());
                ((ZhiWuChildHolder)holder).tv_zhiwuindex_child_item_type.setTextColor(Color.parseColor("#bfbfbf"));
            }
            ((ZhiWuChildHolder)holder).tv_zhiwuindex_child_item_ydl.setText(listBean.getView());
            // Hides the divider under the last row only, e.g. with 4 entries position 3 hides it
            // and positions 0 to 2 show it.
            if (position == items.size() - 1) {
                ((ZhiWuChildHolder)holder).child_line.setVisibility(View.GONE);
            } else {
                ((ZhiWuChildHolder)holder).child_line.setVisibility(View.VISIBLE);
            }

            // The listener captures this row's listBean, so a tap opens the entry bound at that
            // time; the other arguments are fixed values.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KnowledgeDetailActivity.qiDongKnowledgeDetailActivity(context,listBean.getId(),"0",null,null);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list given to the constructor.
        return items.size();
    }

    /**
     * Holds the views of one child row, looked up once so both display modes can toggle them while
     * binding.
     */
    class ZhiWuChildHolder extends RecyclerView.ViewHolder {

        TextView tv_zhiwuindex_child_item_title;
        TextView tv_zhiwuindex_child_item_type;
        TextView tv_zhiwuindex_child_item_ydl;
        RoundImageView riv_zhiwuindex_child_item_tu1;
        RoundImageView riv_zhiwuindex_child_item_tu2;
        RoundImageView riv_zhiwuindex_child_item_tu3;
        RoundImageView riv_zhiwuindex_child_item_sp_tu;
        RelativeLayout rl_sp;
        LinearLayout ll_tu;
        ImageView child_line;
        public ZhiWuChildHolder(View itemView) {
            super(itemView);
            tv_zhiwuindex_child_item_title = itemView.findViewById(R.id.tv_zhiwuindex_child_item_title);
            tv_zhiwuindex_child_item_type = itemView.findViewById(R.id.tv_zhiwuindex_child_item_type);
            tv_zhiwuindex_child_item_ydl = itemView.findViewById(R.id.tv_zhiwuindex_child_item_ydl);
            riv_zhiwuindex_child_item_tu1 = itemView.findViewById(R.id.riv_zhiwuindex_child_item_tu1);
            riv_zhiwuindex_child_item_tu2 = itemView.findViewById(R.id.riv_zhiwuindex_child_item_tu2);
            riv_zhiwuindex_child_item_tu3 = itemView.findViewById(R.id.riv_zhiwuindex_child_item_tu3);
            riv_zhiwuindex_child_item_sp_tu = itemView.findViewById(R.id.riv_zhiwuindex_child_item_sp_tu);
            rl_sp = itemView.findViewById(R.id.rl_sp);
            ll_tu = itemView.findViewById(R.id.ll_tu);
            child_line = itemView.findViewById(R.id.child_line);
        }
    }

}
