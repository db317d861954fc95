package com.ixnemex.huabaike.community.communitysend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.entity.CommunityTabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-row grid of a forum's flags in the composer. A tap toggles a flag, and the listener gets
 * the tapped position and the ids of all flags now selected.
 */
public class LableAdapter extends BaseAdapter {

    private Context context;
    private List<CommunityTabEntity.FlagBean> data = new ArrayList<>();
    private List<Integer> selected = new ArrayList<>();
    private OnSelectedListenser listenser;

    public LableAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the flags; a new forum starts with nothing selected, and the listener hears so.
     */
    public void setData(List<CommunityTabEntity.FlagBean> flags) {
        data.clear();
        if (flags != null) {
            data.addAll(flags);
        }
        selected.clear();
        notifyDataSetChanged();
        if (listenser != null) {
            listenser.onSelected(-1, new ArrayList<>());
        }
    }

    public void setOnSelectedListenser(OnSelectedListenser listenser) {
        this.listenser = listenser;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_community_lable, parent, false);
        }
        TextView tvItemLable = convertView.findViewById(R.id.tv_item_lable);
        CommunityTabEntity.FlagBean flag = data.get(position);
        tvItemLable.setText(flag.getName());
        Integer id = flag.getId();
        if (selected.contains(id)) {
            tvItemLable.setTextColor(context.getResources().getColor(R.color.word_white));
            tvItemLable.setBackgroundResource(R.drawable.bg_oval_green_30);
        } else {
            tvItemLable.setTextColor(context.getResources().getColor(R.color.c33_70));
            tvItemLable.setBackgroundResource(R.drawable.bg_oval_f5_30);
        }
        tvItemLable.setOnClickListener(v -> {
            if (selected.contains(id)) {
                selected.remove(id);
            } else {
                selected.add(id);
            }
            notifyDataSetChanged();
            if (listenser != null) {
                listenser.onSelected(position, new ArrayList<>(selected));
            }
        });
        return convertView;
    }

    public interface OnSelectedListenser {
        /**
         * posx is the tapped position (-1 after new data); postion holds the selected flag ids.
         */
        void onSelected(int posx, List<Integer> postion);
    }
}
