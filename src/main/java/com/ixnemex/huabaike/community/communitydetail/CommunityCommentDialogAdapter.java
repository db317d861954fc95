/*
 * Shows the pictures attached to a comment draft as center-cropped thumbnails, each with a delete
 * button. The delete button reports the position it was bound at to the RemoveImgListener. The
 * adapter never changes the list itself; the listener's owner removes the item and refreshes the
 * strip.
 */
package com.ixnemex.huabaike.community.communitydetail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.base.adapter.RBaseAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.GlideUtil;

public class CommunityCommentDialogAdapter extends RBaseAdapter<ImageItem> {

    private RemoveImgListener removeImgListener;

    public CommunityCommentDialogAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindDatas(RecyclerView.ViewHolder holder, ImageItem imageItem, int position, int viewType) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            ImageView imgView = (ImageView) myViewHolder.getView(R.id.iv_comment_dialog_img);
            ImageView delImgView = (ImageView) myViewHolder.getView(R.id.iv_comment_dialog_del);
            // The picture loads from the picker item's path, with 0 passed as the placeholder
            // argument.
            GlideUtil.displayCenterCrop(context, 0, imgView, imageItem.path, 5);

            //删除当前图片
            delImgView.setOnClickListener(view -> {
                // The listener must be set before any delete tap, since it is called without a
                // null check; the position is the one captured at bind time.
                removeImgListener.onRemoveImgListener(position);
            });
        }
    }

    public interface RemoveImgListener {
        void onRemoveImgListener(int position);
    }

    public void setRemoveImgListener(RemoveImgListener listener) {
        this.removeImgListener = listener;
    }
}
