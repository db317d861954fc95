/*
 * Feeds a RecyclerView of friend rows, each showing a name, a round avatar and, unless type is 1,
 * a checkbox. setData swaps in a new list, records where each section starts and redraws.
 * onBindViewHolder reports checkbox changes and row taps by position through the two listener
 * interfaces. The adapter never writes an item's check state itself, so whoever owns the
 * OnCheckListener must store it in the item, or it resets when the row is bound again.
 */
package com.ixnemex.huabaike.mine.privateletter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.mine.entity.FriendsEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {
    private List<FriendsEntity.DataBean.ItemsBean> data;
    private Context context;
    /**
     * 1 hides the checkbox and any other value shows it. setType does not refresh the list, so set
     * it before the data arrives or notify afterwards.
     */
    private int type = 0;
    /**
     * Maps each getFpy() value to the index of the item flagged isFirstFlag. Only setData fills it
     * and nothing clears it, so keys from an earlier list stay unless the new list repeats them.
     */
    private Map<String, Integer> map = new HashMap<>();

    private OnCheckListener onCheckListener;

    public RecyclerviewAdapter(Context context, List<FriendsEntity.DataBean.ItemsBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<FriendsEntity.DataBean.ItemsBean> data) {
        // A null list throws at data.size() here, while the constructor accepts null and
        // getItemCount treats it as empty.
        this.data = data;
        for (int i = 0; i < data.size(); i++) {
            FriendsEntity.DataBean.ItemsBean itemsBean = data.get(i);
            if (itemsBean.isFirstFlag()) {
                map.put(itemsBean.getFpy(), i);
            }
        }
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_friend_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        if (type == 1) {
            viewHolder.cb_item_friend.setVisibility(View.GONE);
        } else {
            viewHolder.cb_item_friend.setVisibility(View.VISIBLE);
            //避免checkbox被触发监听
            viewHolder.cb_item_friend.setOnCheckedChangeListener(null);
            //更新checkBox状态
            viewHolder.cb_item_friend.setChecked(data.get(i).isCheck());
            // Attached only after setChecked, because a recycled holder still carries the listener
            // of the row it showed before. That old listener would report this row's state under
            // the old position.
            viewHolder.cb_item_friend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (onCheckListener != null) {
                        onCheckListener.onCheck(i, isChecked);
                    }
                }
            });
        }
        viewHolder.name.setText(data.get(i).getUsername());
        // Avatars skip the disk cache, and head_pic is shown while an image loads and when the
        // load fails.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.head_pic)
                .error(R.mipmap.head_pic).dontAnimate();
        Glide.with(context).load(data.get(i).getAvatar()).apply(options).into(viewHolder.civ_item_friend_avatar);

        //条目点击事件监听
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until setOnItemClickListener has been called.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView civ_item_friend_avatar;
        private CheckBox cb_item_friend;

        /**
         * Each holder looks up its three views once and reuses them on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_item_friend_name);
            civ_item_friend_avatar = itemView.findViewById(R.id.civ_item_friend_avatar);
            cb_item_friend = itemView.findViewById(R.id.cb_item_friend);
        }
    }

    /**
     * 条目点击事件监听
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    //checkbox事件监听回调
    public interface OnCheckListener {
        void onCheck(int position, boolean check);
    }


}
