/*
 * Builds each tag view for a FlowLayout of garden labels and reports taps through an optional
 * ItemClickListener. Each label is drawn as one of three mutually exclusive forms, chosen by
 * isCustom and isShowLable. The tap callback passes the item position and a type code: 0 for the
 * label text, 1 for the "修改" action and 2 for the "自定义标签" entry.
 */
package com.ixnemex.huabaike.mine.garden;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.GardenLableItemEntity;
import com.ixnemex.huabaike.wedgit.flowlayout.FlowLayout;
import com.ixnemex.huabaike.wedgit.flowlayout.TagAdapter;

import java.util.List;

public class GardenLablesAdapter extends TagAdapter<GardenLableItemEntity> {
    private Context context;
    private ItemClickListener listener;

    public GardenLablesAdapter(Context context, List<GardenLableItemEntity> list) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, GardenLableItemEntity entity) {
        // A new view is inflated on every call instead of reusing one, so each call starts from
        // the layout's default visibility and listeners.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_garden_lable, parent, false);
        TextView label = convertView.findViewById(R.id.tv_item_garden_lable);
        TextView label2 = convertView.findViewById(R.id.tv_item_garden_lable_config);
        // Selection only changes the main label's text colour and background; the secondary text
        // keeps its layout styling.
        if (entity.isSelected()) {
            label.setTextColor(context.getResources().getColor(R.color.word_white));
            label.setBackgroundResource(R.drawable.bg_oval_green_30);
        } else {
            label.setTextColor(context.getResources().getColor(R.color.c33_70));
            label.setBackgroundResource(R.drawable.bg_oval_f5_30);
        }

        // A custom label that is shown displays its name plus a second "修改" text. Tapping the name
        // reports type 0 and tapping "修改" reports type 1.
        if (entity.isCustom() && entity.isShowLable()) {
            label.setVisibility(View.VISIBLE);
            label.setText(entity.getName());
            label2.setVisibility(View.VISIBLE);
            label2.setText("修改");
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, not when the view is built, so setting
                    // it after the views exist still takes effect.
                    if (listener != null) listener.onItemClickListener(position, 0);
                }
            });
            label2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onItemClickListener(position, 1);
                }
            });
        }

        // A built-in label shows only its name, hides the second text and reports type 0.
        if (!entity.isCustom()){
            label.setVisibility(View.VISIBLE);
            label.setText(entity.getName());
            label2.setVisibility(View.GONE);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onItemClickListener(position, 0);
                }
            });
        }

        // A custom entry that is not yet shown hides the name and offers only the "自定义标签" text,
        // which reports type 2.
        if (entity.isCustom()&&!entity.isShowLable()) {
            label.setVisibility(View.GONE);
            label2.setVisibility(View.VISIBLE);
            label2.setText("自定义标签");
            label2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onItemClickListener(position, 2);
                }
            });
        }

        return convertView;
    }

    /**
     * Replaces any earlier listener; with none set, taps do nothing.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClickListener(int position, int type);
    }
}
