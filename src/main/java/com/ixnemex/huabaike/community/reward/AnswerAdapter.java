/*
 * Shows picked images as editable rows that offer only a thumbnail and a delete button, and
 * converts mention data to and from a TopicEditText. Each row is bound from a path string, loaded
 * without caching, with its move, rotate, option and description views hidden. A tap on delete
 * goes to the listener registered through setOnImgDeleteClickListener, and a long press starts a
 * drag through the ItemTouchHelper given to the constructor. getFormatTM turns the editor's
 * formatted text into TMEntity objects. getTopicContent puts text back into the editor and marks
 * each type "0" entry as a user span.
 */
package com.ixnemex.huabaike.community.reward;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hc.base.adapter.RBaseAdapter;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.flower.entity.TMEntity;
import com.ixnemex.huabaike.flower.flowersend.User;
import com.ixnemex.huabaike.wedgit.topic.TopicEditText;

import java.util.List;

public class AnswerAdapter extends RBaseAdapter<String> {

    /**
     * May be null, in which case a long press is consumed but no drag starts.
     */
    private ItemTouchHelper itemTouchHelper;

    public AnswerAdapter(Context context, int layoutId, ItemTouchHelper itemTouchHelper) {
        super(context, layoutId);
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    protected void bindDatas(final RecyclerView.ViewHolder viewHolder, String data, final int position, int itemViewType) {
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder mHolder = (MyViewHolder) viewHolder;
            ImageView iv_item_send_img = mHolder.getView(R.id.iv_item_send_img);
            ImageView iv_item_send_del = mHolder.getView(R.id.iv_item_send_del);
            ImageView iv_item_send_move = mHolder.getView(R.id.iv_item_send_move);
            ImageView iv_item_send_rotate = mHolder.getView(R.id.iv_item_send_rotate);
            ImageView iv_item_send_option = mHolder.getView(R.id.iv_item_send_option);
            EditText et_item_send_des = mHolder.getView(R.id.et_item_send_des);
            // The shared item layout carries editing controls that this list does not use, so they
            // are hidden on every bind.
            iv_item_send_move.setVisibility(View.GONE);
            iv_item_send_rotate.setVisibility(View.GONE);
            iv_item_send_option.setVisibility(View.GONE);
            et_item_send_des.setVisibility(View.GONE);

            // A null path starts no load, so the image view is left as it is.
            if (data != null) {
                // With both caches skipped, every bind reads the image from its path again.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).dontAnimate().centerCrop();
                Glide.with(context).load(data).apply(options).into(iv_item_send_img);
            }
            // The position is captured when the row is bound, and the delete listener gets that
            // value.
            iv_item_send_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imgDeleteClickListener != null){
                        imgDeleteClickListener.onImgDeleteClick(position);
                    }
                }
            });

            // Returning true consumes the long press on the whole row.
            mHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemTouchHelper != null) {
                        itemTouchHelper.startDrag(viewHolder);
                    }
                    return true;
                }
            });
        }
    }


    /**
     * 获取@好友信息
     */
    public List<TMEntity> getFormatTM(TopicEditText mEditText) {
        // The editor's formatted text is expected to hold JSON objects, each followed by one
        // separator character.
        String formatTM = mEditText.getFormatTM().toString();
        List<TMEntity> list = null;
        // Empty text leaves the result null, not an empty list.
        if (formatTM != null && !formatTM.isEmpty()) {
            // The final separator is dropped and the text is wrapped in brackets, turning
            // "{a},{b}," into "[{a},{b}]" so Gson can read it as an array.
            formatTM = "[" + formatTM.substring(0, formatTM.length() - 1) + "]";
            Gson gson = new Gson();
            list = gson.fromJson(formatTM, new TypeToken<List<TMEntity>>() {
            }.getType());
        }
        return list;
    }

    /**
     * The editor is first given the plain text, and then each type "0" entity is laid over the
     * first place its name appears. A name that appears twice is only matched at its first
     * occurrence, and names not found are skipped.
     */
    public SpannableString getTopicContent(String msg_des, TopicEditText mEditText, List<TMEntity> list) {
        SpannableString mWordContent = new SpannableString(msg_des);
        mEditText.setText(mWordContent);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String type = list.get(i).getType();
                if ("0".equals(type)) {
                    TMEntity tm = list.get(i);
                    String name = tm.getName();
                    int start = msg_des.indexOf(name);
                    if (start != -1) {
                        User user = new User(tm.getId(), name);
                        // The span length comes from the User's own char sequence, not from the
                        // name that was searched for.
                        mEditText.insertAll(start, start + user.charSequence().length(), user);
                    }
                }
            }
        }
        return mWordContent;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface ImgDeleteClickListener{
        void onImgDeleteClick(int position);
    }

    private ImgDeleteClickListener imgDeleteClickListener;

    /**
     * Replaces any listener set before; passing null turns off delete callbacks.
     */
    public void setOnImgDeleteClickListener(ImgDeleteClickListener imgDeleteClickListener) {
        this.imgDeleteClickListener = imgDeleteClickListener;
    }

}
