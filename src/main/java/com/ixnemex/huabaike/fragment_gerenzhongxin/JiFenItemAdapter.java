/*
 * Shows the list of points tasks. Each row shows the task name with its progress as
 * name（current/total） and its reward in points. A click on a row is passed, with its position, to
 * the listener set through setOnItemClickListener. setDatas swaps in the caller's list and redraws
 * all rows.
 */
package com.ixnemex.huabaike.fragment_gerenzhongxin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.fragment_gerenzhongxin.entity.JifenIndexEntity;

import java.util.ArrayList;
import java.util.List;

public class JiFenItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener listener;
    private List<JifenIndexEntity.ListBean> datas;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public JiFenItemAdapter(Context context) {
        this.context = context;
        // Starting with an empty list lets getItemCount return 0 before the first setDatas call.
        datas = new ArrayList<>();
    }

    public void setDatas(List<JifenIndexEntity.ListBean> datas) {
        // The caller's own list is kept, so later changes the caller makes to it appear only after
        // another notify call.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jifen_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            // For a name of 签到 with current 1 and total 3, the row reads 签到（1/3）.
            JifenIndexEntity.ListBean listBean = datas.get(position);
            ((ItemHolder) holder).geren_jifen_rw.setText(listBean.getName() + "（" + listBean.getCurrent() + "/" + listBean.getTotal() + "）");
            ((ItemHolder) holder).geren_jifen_jf.setText(listBean.getJifen() + "积分");
            ((ItemHolder) holder).mitemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is the one captured when the row was bound. With no
                        // listener set, clicks do nothing.
                        listener.onItemClickListner(v, position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        public void onItemClickListner(View v, int position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        LinearLayout mitemView;
        TextView geren_jifen_rw, geren_jifen_jf;

        public ItemHolder(View itemView) {
            super(itemView);
            // The layout's itemview must be a LinearLayout, as the field type requires.
            mitemView = itemView.findViewById(R.id.itemview);
            geren_jifen_rw = itemView.findViewById(R.id.geren_jifen_rw);
            geren_jifen_jf = itemView.findViewById(R.id.geren_jifen_jf);
        }
    }

}
