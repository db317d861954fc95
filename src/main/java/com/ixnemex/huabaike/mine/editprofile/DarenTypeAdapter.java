/*
 * Grid adapter of strings in which each row has a checkbox, with one checked flag per position
 * kept in a map that initCheckBox builds for keys 0 to length-1. Row taps go through
 * setSelectItem, and direct checkbox taps go through the change listener. Both paths refuse a new
 * check once max entries are checked, whenever max is positive. initCheckBox must run before rows
 * bind, because bindDatas reads the map for each position. The owning activity reads the map back
 * through getCheckStatus.
 */
package com.ixnemex.huabaike.mine.editprofile;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.hc.base.util.ToastUtil;
import com.ixnemex.huabaike.R;

import java.util.HashMap;
import java.util.Map;

public class DarenTypeAdapter extends RBaseAdapter<String> {
    private Map<Integer, Boolean> checkStatus;
    /**
     * Any value of 0 or less means no limit.
     */
    private int max = -1;

    public DarenTypeAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * Replaces the map and so clears earlier selections; length must cover every bound position,
     * since lookups unbox the stored flag.
     */
    public void initCheckBox(int length, int max) {
        checkStatus = new HashMap<>();
        for (int i = 0; i < length; i++) {
            checkStatus.put(i, false);
        }
        this.max = max;//最多能选中的
    }

    /**
     * Flips the flag, then rebinds the row so its checkbox is set again from the map.
     */
    public void setSelectItem(int pos) {
        if (checkStatus.get(pos)) {
            checkStatus.put(pos, false);
        } else {
            checkStatus.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder viewHolder, String s, int position, int i1) {
        if (viewHolder instanceof MyViewHolder) {
            final MyViewHolder holder = (MyViewHolder) viewHolder;
            final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_item_daren_type);
            holder.bindTextView(R.id.tv_item_daren_type, s);
            // The listener is removed before setChecked so that restoring a recycled row's state
            // does not fire the old listener and write into another position.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(checkStatus.get(position));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A tap on the checkbox itself lands here directly, so the same limit as for
                    // row taps is applied before the entry is stored.
                    if (isChecked && max > 0 && !checkStatus.get(position) && countChecked() >= max) {
                        // Unchecking re-enters this listener with isChecked false, and that call
                        // stores false for the position.
                        buttonView.setChecked(false);
                        ToastUtil.showMessage(context, "擅长品种最多选3项");
                        return;
                    }
                    checkStatus.put(position, isChecked);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counts the checked entries, and a row tap checks an entry only while fewer
                    // than max are checked. For example, with max 3 and 3 checked, a tap on an
                    // unchecked row shows the toast instead.
                    if (max > 0) {
                        //擅长
                        if (countChecked() < max || checkStatus.get(position)) {
                            setSelectItem(position);
                        } else {
                            ToastUtil.showMessage(context, "擅长品种最多选3项");
                        }
                    } else {
                        //领域
                        setSelectItem(position);
                    }
                }
            });
        }
    }

    /**
     * Counts checked entries across the whole map, not just the rows on screen.
     */
    private int countChecked() {
        int count = 0;
        for (boolean checked : checkStatus.values()) {
            if (checked) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the same map object that the adapter keeps updating as rows are tapped.
     */
    public Map<Integer, Boolean> getCheckStatus() {
        return checkStatus;
    }
}
