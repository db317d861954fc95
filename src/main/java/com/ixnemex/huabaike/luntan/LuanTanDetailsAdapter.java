/*
 * Shows a forum thread's replies in a RecyclerView, with an optional header view that takes
 * position 0 and shifts every reply down by one. The hosting activity builds the adapter with its
 * own reply list, sets the header, and later appends pages to that same list before refreshing.
 * Each reply row shows the author, time, floor number, text and avatar, and a quoted message box
 * when one exists. The reply icon opens the reply screen for that post and returns its result to
 * the activity.
 */
package com.ixnemex.huabaike.luntan;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.newsdetails_new.HuiFuActivity;
import com.ixnemex.huabaike.wenda.DetailsWenDaItem;
import com.ixnemex.huabaike.wenda.DetailsWenDaYinItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LuanTanDetailsAdapter extends RecyclerView.Adapter<LuanTanDetailsAdapter.MyViewHolder> {
    /**
     * The same list object the activity passes in, so items the activity adds appear here after a
     * notify call.
     */
    private List<DetailsWenDaItem> items;
    private View mHeaderView;


    /**
     * Only announces an insert at position 0; with a header set, getItemCount and every position
     * then count it as one extra row.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;  //说明是不带有header的
    private Context context;
    private BitmapUtils bitmapUtils;

    /**
     * Appends to the shared list and redraws every row rather than only the new range.
     */
    public void addDatas(ArrayList<DetailsWenDaItem> datas) {
        items.addAll(datas);
        this.notifyDataSetChanged();
    }

    /**
     * Only position 0 is a header, and only while a header view is set; every other position is a
     * reply.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    public LuanTanDetailsAdapter(List<DetailsWenDaItem> items, Context context) {
        this.items = items;
        this.context = context;
        bitmapUtils=new BitmapUtils(context);
        // The context must be a LunTanDetailsActivity or this cast throws; the activity is needed
        // to start the reply screen for a result.
        activity= (LunTanDetailsActivity) context;
    }

    private LunTanDetailsActivity activity;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder;
        // The header holder wraps the single preset view instead of inflating one, so it is never
        // filled by onBindViewHolder.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new MyViewHolder(mHeaderView);
            return holder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_luntan_details, parent, false);
        holder = new MyViewHolder(view);

        return holder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //在这里面进行数据的加载还有图片的加载



        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        //这里加载数据的时候要注意，传进来的"position"是包含第一个header的，
        //所以我们绑定数据的时候要将position-1
        final int pos = getRealPosition(holder);
        final DetailsWenDaItem item = items.get(pos);

        holder.authorTv.setText(item.getAuthor());
        holder.timeTv.setText(item.getDateline());
        holder.louTv.setText(item.getPosition() + "楼");


        holder.contentTv.setText(item.getRepmsg());
        Log.i("wode", "onBindViewHolder:到了吗 "+item.getAvatar());

        // Rows are recycled, so the quote box is shown or hidden on every bind; otherwise a row
        // that once held a quote would keep it.
        if (item.getMessage() != null) {
            holder.beiLl.setVisibility(View.VISIBLE);
            DetailsWenDaYinItem yinItem = item.getMessage();
            holder.nameTv.setText(yinItem.getPubtime());
            holder.beicontTv.setText(yinItem.getPubmsg());
        } else {
            holder.beiLl.setVisibility(View.GONE);
        }
        bitmapUtils.display(holder.headerCiv,item.getAvatar());

        // Request code 203 is handled by the activity, which only shows a toast for it.
        holder.pingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(v.getContext(),HuiFuActivity.class);
                intent.putExtra("type",202);
                intent.putExtra("pid",item.getPid());
                intent.putExtra("tid",item.getTid());

                activity.startActivityForResult(intent,203);
            }
        });

    }

    /**
     * With a header, layout position 3 maps to list index 2; without one, the position is used
     * unchanged.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, e.g. 20 replies give 21 rows.
        return mHeaderView == null ? items.size() : items.size() + 1;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView headerCiv;
        TextView authorTv;
        TextView timeTv;
        TextView louTv;
        TextView contentTv;
        LinearLayout beiLl;
        TextView nameTv, beicontTv;
        ImageView pingIv;

        public MyViewHolder(View itemView) {
            super(itemView);
            headerCiv = itemView.findViewById(R.id.civ_ltdetails_header);
            authorTv = itemView.findViewById(R.id.tv_ltdetails_author);
            louTv = itemView.findViewById(R.id.tv_ltdetails_lou);
            contentTv = itemView.findViewById(R.id.tv_ltdetails_content);
            beiLl = itemView.findViewById(R.id.ll_ltdetails_bei);
            nameTv = itemView.findViewById(R.id.tv_ltdetails_name);
            beicontTv = itemView.findViewById(R.id.tv_ltdetails_beicont);
            timeTv = itemView.findViewById(R.id.tv_ltdetails_time);
            pingIv = itemView.findViewById(R.id.iv_ltdetails_ping);
        }
    }


}
