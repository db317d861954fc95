/*
 * Renders country entries as rows showing a name and a "+code", and reports taps through
 * OnItemClickListener with the row's position. setData swaps in a new list and refreshes every
 * row. getItemCount treats a null list as empty, so the adapter can be created before any data
 * exists.
 */
package com.ixnemex.huabaike.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.entity.CountryEntity;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {

    private Context context;
    private List<CountryEntity.ItemBean> datas;//数据源

    public CountryAdapter(Context context, List<CountryEntity.ItemBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setData(List<CountryEntity.ItemBean> items) {
        // The list reference is stored as given. Changes the caller makes to it show only after
        // the next notify.
        datas = items;
        notifyDataSetChanged();
    }

    //创建ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_country_list, parent, false);
        return new ViewHolder(view);
    }

    //数据的绑定显示
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.item_country_name.setText(datas.get(position).getName());
        // The code is shown with a leading "+", for example "86" appears as "+86".
        holder.item_country_code.setText("+" + datas.get(position).getCode());
        // A fresh listener is set at each bind and keeps the position from that bind. The callback
        // is looked up at tap time, so it may be set after rows are bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    //返回Item总条数
    @Override
    public int getItemCount() {
        // A null list gives 0 rows rather than throwing.
        return datas != null ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView item_country_name;
        private TextView item_country_code;

        public ViewHolder(View itemView) {
            super(itemView);
            item_country_name = itemView.findViewById(R.id.item_country_name);
            item_country_code = itemView.findViewById(R.id.item_country_code);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Only one listener is held, and setting another replaces it.
     */
    public void setOnItemClickListener(OnItemClickListener lis) {
        this.mOnItemClickListener = lis;
    }
}
