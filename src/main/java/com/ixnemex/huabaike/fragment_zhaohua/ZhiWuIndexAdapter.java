/*
 * Feeds a RecyclerView of plant-index sections, with an optional header view in front and an
 * optional footer view after them. getItemViewType, getItemCount and onBindViewHolder share one
 * layout: the header is at position 0 when present, the sections come next, and the footer is
 * last, so binding subtracts one from the adapter position whenever a header exists. Each section
 * row shows a title, an optional description, a "more" link that opens TypeDetailActivity with the
 * section's route key and this adapter's pid, and a nested vertical list run by
 * ZhiWuIndexItemAdapter. The section named 视频 is flagged as video, which hides its description,
 * divider and more link and switches the child adapter to its video layout.
 */
package com.ixnemex.huabaike.fragment_zhaohua;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.knowledge.entity.PlantIndexEntity;

import java.util.List;

class ZhiWuIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; every count and index is read live from items.size(), so changes to the
     * list need a notify call to show.
     */
    private List<PlantIndexEntity.ClassBean> items;
    private View mHeaderView;
    private Context context;
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_FOOTER = 2;  //说明是带有Footer的
    private String pid;
    /**
     * Both flags start false and are only set to true by the setters below; no method clears them
     * again.
     */
    private boolean isHasHeader = false;
    private boolean isHasFooter = false;  //默认情况下，头和尾没有的
    private View mFooterView;

    public ZhiWuIndexAdapter(Context context, List<PlantIndexEntity.ClassBean> items, String pid) {
        this.items = items;
        this.context = context;
        this.pid = pid;
    }

    /**
     * A header shifts every section down by one position, so the whole data set is refreshed
     * rather than a single insert.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        isHasHeader = true;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        isHasFooter = true;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        if (isHasHeader && position == 0) {
            return TYPE_HEADER;
        }
        // With a header, the footer follows the header and all sections, e.g. 3 sections give
        // header 0, sections 1 to 3, footer 4 = items.size() + 1.
        if (isHasHeader && isHasFooter && position == (items.size() + 1)) {
            return TYPE_FOOTER;
        }
        // Without a header, the footer index equals items.size(), e.g. 3 sections put it at
        // position 3.
        if (!isHasHeader && isHasFooter && position == items.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the single stored view, and those view types are only
        // returned when the matching flag is set.
        if (isHasHeader && viewType == TYPE_HEADER) {
            return new HeadHolder(mHeaderView);
        } else if (isHasFooter && viewType == TYPE_FOOTER) {
            //已经没有数据传递了，所以直接返回
            return new FooterHolder(mFooterView);
        } else {
            //一般的布局的话，就把自己的ViewHolder返回回去,这里其实就需要自己的ViewHolder了，一般都不一样的
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_zhiwuindex_item, parent, false);
            return new ZhiWuBaseHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        if (holder instanceof ZhiWuBaseHolder) {
            // pos is the index into items after removing the header offset.
            int pos = 0;
            // With both header and footer and 3 sections, position 2 maps to pos 1, while
            // positions 0 and 4 return without binding.
            if (isHasHeader && isHasFooter) {
                if (position == 0 || position == items.size() + 1) {
                    return;
                }else{
                    pos=position-1;
                }
            } else if (position != 0 && isHasHeader && !isHasFooter) {
                pos = position - 1;
            } else if (!isHasHeader && isHasFooter) {
                if (position == items.size()) {
                    return;
                } else {
                    pos = position;
                }
            } else if (!isHasHeader && !isHasFooter) {
                pos = position;
            }


            PlantIndexEntity.ClassBean classBean = items.get(pos);
            final String name = classBean.getName();
            // Passed to the child adapter so that its rows pick the video layout for this section.
            boolean isVideo = false;
            if ("视频".equals(name)) {
                isVideo = true;
                ((ZhiWuBaseHolder) holder).line.setVisibility(View.GONE);
                ((ZhiWuBaseHolder) holder).ll_zhiwuindex_list_more.setVisibility(View.GONE);
                ((ZhiWuBaseHolder) holder).tv_zhiwuindex_list_des.setVisibility(View.GONE);
            } else {
                // Both branches set visibility explicitly because holders are recycled and may
                // still carry the state of another section.
                if (classBean.getDes() != null && !classBean.getDes().isEmpty()) {
                    ((ZhiWuBaseHolder) holder).tv_zhiwuindex_list_des.setVisibility(View.VISIBLE);
                    ((ZhiWuBaseHolder) holder).line.setVisibility(View.VISIBLE);
                    ((ZhiWuBaseHolder) holder).tv_zhiwuindex_list_des.setText(classBean.getDes());
                } else {
                    ((ZhiWuBaseHolder) holder).line.setVisibility(View.GONE);
                    ((ZhiWuBaseHolder) holder).tv_zhiwuindex_list_des.setVisibility(View.GONE);
                }
                ((ZhiWuBaseHolder) holder).ll_zhiwuindex_list_more.setVisibility(View.VISIBLE);
            }

            ((ZhiWuBaseHolder) holder).tv_zhiwuindex_list_title.setText(name);
            //查看更多跳转
            ((ZhiWuBaseHolder) holder).ll_zhiwuindex_list_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each known section name maps to a route key for jump; a name matching none
                    // of the five labels does nothing on click.
                    if ("视频".equals(name)) {
                        jump(name, "video");
                    }
                    if ("养护".equals(name)) {
                        jump(name, "yanghu");
                    }
                    if ("技巧".equals(name)) {
                        jump(name, "jiqiao");
                    }
                    if ("诊疗".equals(name)) {
                        jump(name, "zhenliao");
                    }
                    if ("家居".equals(name)) {
                        jump(name, "jiaju");
                    }
                }
            });
            // A new layout manager and child adapter are created on every bind, so the nested list
            // is rebuilt each time a row is bound.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            ((ZhiWuBaseHolder) holder).rlv_zhiwuindex_child_list.setLayoutManager(manager);
            List<PlantIndexEntity.ClassBean.ListBean> list = classBean.getList();
            ZhiWuIndexItemAdapter adapter = new ZhiWuIndexItemAdapter(context, list);
            // Set before setAdapter so the flag is in place when the child rows bind.
            adapter.setIsVideoFlag(isVideo);
            ((ZhiWuBaseHolder) holder).rlv_zhiwuindex_child_list.setAdapter(adapter);
        }
    }

    /**
     * Starts the detail screen from the adapter's context, passing the display name, the route key
     * and the pid given to the constructor.
     */
    private void jump(String type_name, String type) {
        Intent intent = new Intent(context, TypeDetailActivity.class);
        intent.putExtra("type_name", type_name);
        intent.putExtra("type", type);
        intent.putExtra("pid", pid);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Adds one slot each for the header and the footer, e.g. 3 sections with both give 5.
        int count = items.size();
        if (isHasFooter) {
            count++;
        }
        if (isHasHeader) {
            count++;
        }
        return count;
    }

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

    /**
     * Looks up its views once from activity_zhiwuindex_item so binding only sets their text,
     * visibility and adapter.
     */
    class ZhiWuBaseHolder extends RecyclerView.ViewHolder {

        TextView tv_zhiwuindex_list_title;
        LinearLayout ll_zhiwuindex_list_more;
        TextView tv_zhiwuindex_list_des;
        RecyclerView rlv_zhiwuindex_child_list;
        ImageView line;

        public ZhiWuBaseHolder(View itemView) {
            super(itemView);
            tv_zhiwuindex_list_title = itemView.findViewById(R.id.tv_zhiwuindex_list_title);
            ll_zhiwuindex_list_more = itemView.findViewById(R.id.ll_zhiwuindex_list_more);
            tv_zhiwuindex_list_des = itemView.findViewById(R.id.tv_zhiwuindex_list_des);
            rlv_zhiwuindex_child_list = itemView.findViewById(R.id.rlv_zhiwuindex_child_list);
            line = itemView.findViewById(R.id.line);

        }
    }


}
