/*
 * Lists mute time options as single-choice radio buttons in a RecyclerView, keeping the choice in
 * each item's checked flag rather than in the adapter. A tap checks the tapped item, clears the
 * rest and redraws the list, and getSelectedItem later reads those flags back as a key.
 */
package com.ixnemex.huabaike.mine.moment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.SpeakTimeItemEntity;

import java.util.List;

/**
 * Description:禁言时间弹框适配器
 */
public class SpeakTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list itself; taps change the checked flags on its items, so the caller sees the
     * choice as well.
     */
    private List<SpeakTimeItemEntity> items;
    private Context context;

    public SpeakTimeAdapter(Context context, List<SpeakTimeItemEntity> items) {
        this.items = items;
        this.context = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the rb_item_type row layout, whose single view used here is the radio button.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_del_type, parent, false);
        return new SpeakTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SpeakTypeHolder) {
            final SpeakTypeHolder speakTypeHolder = (SpeakTypeHolder) holder;
            speakTypeHolder.rbItemType.setText(items.get(position).getValue());
            // Both states are set because holders are reused and may still show an earlier row's
            // check.
            if (items.get(position).isChecked()) {
                speakTypeHolder.rbItemType.setChecked(true);
            } else {
                speakTypeHolder.rbItemType.setChecked(false);
            }
            speakTypeHolder.rbItemType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With three items and a tap on position 2, the flags become false, false,
                    // true; notifyDataSetChanged then rebinds every row so the old radio button
                    // clears.
                    for (int i = 0; i < items.size(); i++) {
                        if (i == position)
                            items.get(i).setChecked(true);
                        else
                            items.get(i).setChecked(false);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class SpeakTypeHolder extends RecyclerView.ViewHolder {
        RadioButton rbItemType;

        public SpeakTypeHolder(View view) {
            super(view);
            rbItemType =  view.findViewById(R.id.rb_item_type);
        }
    }

    /**
     * Returns the key, not the position, of the first checked item (the first item when none is
     * checked), and requires a non-empty list.
     */
    public int getSelectedItem() {
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked()) {
                index = i;
                break;
            }
        }
        return items.get(index).getKey();
    }
}
