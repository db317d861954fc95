/*
 * Feeds a RecyclerView with an optional header, one row per content section and an optional
 * footer; header and footer are single views supplied later through setHeaderView and
 * setFooterView. Adapter positions shift by one when a header is present, and getItemViewType,
 * onBindViewHolder and getItemCount must agree on that layout. Each section row shows a title, an
 * optional description and a nested list driven by a PlantIndexItemAdapter, and its "more" link
 * opens PlantTypeActivity for the stored pid. The items list is held by reference, so the caller
 * changes it and then notifies.
 */
package com.ixnemex.huabaike.knowledge.findflower;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.PlantIndexEntity;

import java.util.List;

public class PlantIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One view each for the header and footer rows; the flags record whether each has been
     * attached.
     */
    private View mHeaderView, mFooterView;
    private boolean isHasHeader=false,isHasFooter=false;
    public static final int TYPE_HEADER = 0;  //头部视图类型
    public static final int TYPE_FOOTER = 2;  //底部视图类型
    public static final int TYPE_NORMAL = 1;  //普通条目类型
    private List<PlantIndexEntity.ClassBean> items;
    private Context context;
    /**
     * Captured at construction and only read by jump; a different plant id needs a new adapter.
     */
    private String pid;
    public PlantIndexAdapter(Context context, List<PlantIndexEntity.ClassBean> items,String pid) {
        this.items = items;
        this.context = context;
        this.pid=pid;
    }
    /**
     * Attaching sets the flag and refreshes, which adds one row at position 0 and shifts every
     * section down by one.
     */
    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
        isHasHeader=true;
        notifyDataSetChanged();
    }
    public void setFooterView(View footerView){
        this.mFooterView = footerView;
        isHasFooter=true;
        notifyDataSetChanged();
    }
    /**
     * With a header, a footer and 3 items there are 5 positions: 0 is the header, 4 (items.size()
     * + 1) the footer and 1 to 3 the sections; without a header the footer sits at items.size().
     */
    @Override
    public int getItemViewType(int position) {
        if (isHasHeader && position == 0) {
            return TYPE_HEADER;
        }
        if (isHasHeader && isHasFooter && position == items.size() + 1) {
            return TYPE_FOOTER;
        }
        if (!isHasHeader && isHasFooter && position == items.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHasHeader && viewType == TYPE_HEADER) {
            return new HeadHolder(mHeaderView);
        }
        if (isHasFooter && viewType == TYPE_FOOTER) {
            return new FooterHolder(mFooterView);
        }
        final View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plant_index, parent, false);
        return new PlantBaseHolder(layout);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position1) {
        int position=0;
        if (getItemViewType(position1) == TYPE_HEADER) {
            return;
        }
        if (holder instanceof PlantBaseHolder) {
            if (isHasHeader && isHasFooter) {
                if (position1 == 0 || position1 == items.size() + 1) {
                    return;
                }
                position = position1 - 1;
            } else if(isHasHeader && !isHasFooter){
                // Position 0 is the header and has already returned above, so here the index is
                // always position1 - 1.
                if (position1 != 0) {
                    position = position1 - 1;
                }
            } else if(!isHasHeader && isHasFooter){
                if (position1 == items.size()) {
                    return;
                }
                position=position1;
            } else if(!isHasHeader && !isHasFooter){
                position=position1;
            }

            PlantIndexEntity.ClassBean classesBean=items.get(position);
            final String name=classesBean.getName();
            boolean isVideoFlag=false;
            // A section titled "视频" hides its divider, description and more link. Other sections
            // show the description and divider only when the description is non-empty. Both
            // branches set every visibility because holders are reused from other rows.
            if("视频".equals(name)){
                isVideoFlag=true;
                ((PlantBaseHolder) holder).line.setVisibility(View.GONE);
                ((PlantBaseHolder) holder).ll_plant_index_item_more.setVisibility(View.GONE);
                ((PlantBaseHolder) holder).tv_plant_index_item_des.setVisibility(View.GONE);
            }else{
                if(classesBean.getDes()!=null && !classesBean.getDes().isEmpty()){
                    ((PlantBaseHolder) holder).tv_plant_index_item_des.setVisibility(View.VISIBLE);
                    ((PlantBaseHolder) holder).line.setVisibility(View.VISIBLE);
                    ((PlantBaseHolder) holder).tv_plant_index_item_des.setText(classesBean.getDes());
                }else{
                    ((PlantBaseHolder) holder).line.setVisibility(View.GONE);
                    ((PlantBaseHolder) holder).tv_plant_index_item_des.setVisibility(View.GONE);
                }
                ((PlantBaseHolder) holder).ll_plant_index_item_more.setVisibility(View.VISIBLE);
            }
            ((PlantBaseHolder) holder).tv_plant_index_item_title.setText(name);
            ((PlantBaseHolder) holder).ll_plant_index_item_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the five known section names lead anywhere; a row with any other name
                    // ignores the tap.
                    if("视频".equals(name)){
                        jump(name,"video");
                    }
                    if("养护".equals(name)){
                        jump(name,"yanghu");
                    }
                    if("技巧".equals(name)){
                        jump(name,"jiqiao");
                    }
                    if("诊疗".equals(name)){
                        jump(name,"zhenliao");
                    }
                    if("家居".equals(name)){
                        jump(name,"jiaju");
                    }

                }
            });

            // A reused row keeps its nested layout manager and adapter; only the video flag and
            // the data are replaced.
            LinearLayoutManager layoutManager = (LinearLayoutManager) ((PlantBaseHolder) holder).rlv_plant_index_child_list.getLayoutManager();
            if(layoutManager==null){
                layoutManager = new LinearLayoutManager(context);
            }
            ((PlantBaseHolder) holder).rlv_plant_index_child_list.setLayoutManager(layoutManager);

            PlantIndexItemAdapter plantIndexItemAdapter=(PlantIndexItemAdapter)((PlantBaseHolder) holder).rlv_plant_index_child_list.getAdapter();
            if(plantIndexItemAdapter==null){
                plantIndexItemAdapter=new PlantIndexItemAdapter(context,R.layout.item_plant_index_child);
            }
            List<PlantIndexEntity.ClassBean.ListBean> list=classesBean.getList();

            plantIndexItemAdapter.setIsVideoFlag(isVideoFlag);
            plantIndexItemAdapter.setDatas(list);

            ((PlantBaseHolder) holder).rlv_plant_index_child_list.setAdapter(plantIndexItemAdapter);
        }
    }

    /**
     * Sends the same extras as PlantIndexActivity.jump, using the pid given to the constructor.
     */
    private void jump(String name, String flag) {
        Intent intent = new Intent(context, PlantTypeActivity.class);
        intent.putExtra("data", name);
        intent.putExtra("data2", flag);
        intent.putExtra("data3", pid);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        int count=items.size();
        if (isHasFooter) {
            count += 1;
        }
        if (isHasHeader) {
            count += 1;
        }
        return count;
    }
    /**
     * Holds a section row's views, looked up once when the row is inflated.
     */
    class PlantBaseHolder extends RecyclerView.ViewHolder {
        TextView tv_plant_index_item_title;
        LinearLayout ll_plant_index_item_more;
        TextView tv_plant_index_item_des;
        RecyclerView rlv_plant_index_child_list;
        ImageView line;

        public PlantBaseHolder(View itemView) {
            super(itemView);
            tv_plant_index_item_title=itemView.findViewById(R.id.tv_plant_index_item_title);
            ll_plant_index_item_more=itemView.findViewById(R.id.ll_plant_index_item_more);
            tv_plant_index_item_des=itemView.findViewById(R.id.tv_plant_index_item_des);
            rlv_plant_index_child_list=itemView.findViewById(R.id.rlv_plant_index_child_list);
            line=itemView.findViewById(R.id.line);
        }
    }

    /**
     * Header and footer holders carry no views of their own; their content is filled in by the
     * activity.
     */
    class HeadHolder extends RecyclerView.ViewHolder {

        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
