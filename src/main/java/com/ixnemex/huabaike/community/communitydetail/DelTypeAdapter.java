/*
 * Single-choice RecyclerView adapter over DelTypeEntity items, each shown as a radio button. The
 * checked flags on the entities are the only lasting selection state. A tap sets its item's flag,
 * clears all the others and rebinds, and the getters read back the first checked item's id or
 * name. The adapter changes the list it was given in place, so the caller sees the same flags.
 */
package com.ixnemex.huabaike.community.communitydetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.entity.DelTypeEntity;

import java.util.List;

public class DelTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DelTypeEntity> items;
    /**
     * Recomputed from the checked flags when the selection is read, so it is 0 if no item is
     * checked, and getSelected* then return the first item.
     */
    private int index = 0;
    private Context context;

    public DelTypeAdapter(Context context, List<DelTypeEntity> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_del_type, parent, false);
        return new DelTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DelTypeHolder) {
            DelTypeHolder typeHolder = (DelTypeHolder) holder;
            typeHolder.rbItemType.setText(items.get(position).getName());
            if (items.get(position).isChecked()) {
                typeHolder.rbItemType.setChecked(true);
                // The selection is also recorded during binding; getSelected* recompute it from
                // the checked flags.
                index = position;
            } else {
                typeHolder.rbItemType.setChecked(false);
            }
            // position is captured at bind time. notifyDataSetChanged below rebinds every row, so
            // each listener is replaced by a current one after any change.
            typeHolder.rbItemType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < items.size(); i++) {
                        if (i == position) {
                            items.get(i).setChecked(true);
                        } else {
                            items.get(i).setChecked(false);
                        }
                    }
                    // A full refresh is needed because the row that was checked before, anywhere
                    // in the list, must be shown unchecked as well.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the id of the first checked item, or of item 0 if none is checked. An empty list
     * makes items.get throw IndexOutOfBoundsException.
     */
    public int getSelectedItem() {
        updateIndex();
        return items.get(index).getId();
    }

    public String getSelectedItemName() {
        updateIndex();
        return items.get(index).getName();
    }

    /**
     * If several items are flagged, the first one in list order wins.
     */
    private void updateIndex() {
        index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked()) {
                index = i;
                break;
            }
        }
    }

    private class DelTypeHolder extends RecyclerView.ViewHolder {

        RadioButton rbItemType;

        public DelTypeHolder(View itemView) {
            super(itemView);
            rbItemType = itemView.findViewById(R.id.rb_item_type);
        }
    }
}
