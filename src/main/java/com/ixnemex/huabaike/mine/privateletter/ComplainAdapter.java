/*
 * Shows attached images as a thumbnail grid followed by an add tile. It reads the owner's list of
 * paths and never changes it; delete and add taps are reported through the two listener
 * interfaces, and the owner edits the list and notifies the adapter. Tapping a thumbnail opens a
 * preview of all images starting at that index.
 */
package com.ixnemex.huabaike.mine.privateletter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;

import java.util.ArrayList;

public class ComplainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private ArrayList<String> imgs;
    private SelectImgListener sellistener;
    private DelImgListener dellistener;

    /**
     * The list is held by reference, so the owner's additions and removals are what this adapter
     * shows after a notify call.
     */
    public ComplainAdapter(Context context, ArrayList<String> imgs) {
        this.context = context;
        this.imgs = imgs;
    }

    public void setSelectImgListener(SelectImgListener listener) {
        this.sellistener = listener;
    }


    public void setDelImgListener(DelImgListener listener) {
        this.dellistener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complain_send, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ImageHolder) {
            // Positions inside the list show an image with a delete icon; the single position past
            // the end is the add tile.
            if (position < imgs.size()) {
                GlideUtil.displayNoCache(context, ((ImageHolder)holder).img, imgs.get(position));
                ((ImageHolder)holder).delImg.setVisibility(View.VISIBLE);
                ((ImageHolder)holder).img.setOnClickListener(v -> {
                    PreviewPicturesDialog previewPicturesDialog =
                            new PreviewPicturesDialog(context, R.style.dialog_preview, imgs, position);
                    previewPicturesDialog.show();
                });
                ((ImageHolder)holder).delImg.setOnClickListener(v -> {
                    if (dellistener != null) {
                        // position is the value captured at bind time, so the owner must notify
                        // after a removal for later tiles to report their new positions.
                        dellistener.onDelImgListener(position);
                    }
                });
            } else {
                    ((ImageHolder)holder).img.setImageResource(R.mipmap.icon_flower_send_add_img);
                    ((ImageHolder)holder).delImg.setVisibility(View.GONE);
                    ((ImageHolder)holder).img.setOnClickListener(v -> {
                        if (sellistener != null) {
                            // Passes the current count, which equals the add tile's own position.
                            sellistener.onSelectImgListener(imgs.size());
                        }
                    });
            }
        }
    }


    @Override
    public int getItemCount() {
        // The add tile appears only below nine images, e.g. 3 images give 4 items and 9 images
        // give 9 with no add tile.
        if (imgs.size() < 9) {
            return imgs.size() + 1;
        } else {
            return imgs.size();
        }
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView img;
        ImageView delImg;

        public ImageHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder and reused each time the holder is rebound.
            img = itemView.findViewById(R.id.iv_item_flower_send_img);
            delImg = itemView.findViewById(R.id.iv_item_flower_send_del);
        }
    }

    public interface DelImgListener {
        void onDelImgListener(int position);
    }

    public interface SelectImgListener {
        void onSelectImgListener(int position);
    }
}
