/*
 * Adapter for an image grid that shows each chosen image with a delete badge and, while fewer than
 * nine are chosen, one add tile at the end. Tapping an image opens a preview of all images, and
 * the delete badge reports its position to a listener. A long press, or a move more than 100 ms
 * after touch-down, starts an ItemTouchHelper drag. The add tile shows a four-option dialog when
 * no image is chosen yet, and otherwise asks the select listener for more images.
 */
package com.ixnemex.huabaike.flower.flowersend;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;

import java.util.ArrayList;

public class FlowerSendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private AlertDialog alertDialog1;

    private Context context;

    /**
     * The caller's list is held rather than copied, so its current size decides the item count and
     * which position is the add tile.
     */
    private ArrayList<String> imgs;
    private final int TIANJIA = 101;
    private SendTypeOnClickListener listener;
    private SelectImgListener sellistener;
    private DelImgListener dellistener;
    /**
     * Provided by the caller; startDrag below relies on it being attached to this RecyclerView.
     */
    private ItemTouchHelper itemTouchHelper;

    public FlowerSendAdapter(Context context, ArrayList<String> imgs, ItemTouchHelper itemTouchHelper) {
        this.context = context;
        this.imgs = imgs;
        this.itemTouchHelper = itemTouchHelper;
    }

    public void setSendTypeListener(SendTypeOnClickListener listener) {
        this.listener = listener;
    }

    public void setSelectImgListener(SelectImgListener sellistener) {
        this.sellistener = sellistener;
    }

    public void setDelImgListener(DelImgListener dellistener) {
        this.dellistener = dellistener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position, including the add tile, uses the same layout and holder; the tile
        // differs only in how it is bound.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flower_send, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ImageHolder) {
            // Positions below imgs.size() are images, and the position equal to imgs.size() is the
            // add tile.
            if (position < imgs.size()) {
                GlideUtil.displayCenterCrop(context, R.mipmap.placeholder,
                        ((ImageHolder) holder).img, imgs.get(position),3);
                ((ImageHolder) holder).delImg.setVisibility(View.VISIBLE);
                ((ImageHolder) holder).img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview receives a snapshot copy of the list and opens at the tapped
                        // image.
                        ArrayList<String> urls = new ArrayList<>();
                        urls.addAll(imgs);
                        new PreviewPicturesDialog(context, R.style.dialog_preview, urls, position).show();
                    }
                });
                ((ImageHolder) holder).delImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dellistener != null) {
                            dellistener.onDelImgListener(position);
                        }
                    }
                });
                ((ImageHolder) holder).img.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        itemTouchHelper.startDrag(holder);
                        return true;
                    }
                });
                ((ImageHolder) holder).img.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Touch-down records the time, and a move more than SPACE_TIME later
                        // starts a drag: a down at t=0 followed by a move at t=150 ms drags. Up or
                        // cancel resets the timestamp.
                        int action = MotionEventCompat.getActionMasked(event);
                        switch (action){
                            case MotionEvent.ACTION_DOWN:
                                startTime = System.currentTimeMillis();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (System.currentTimeMillis() - startTime > SPACE_TIME) {
                                    itemTouchHelper.startDrag(holder);
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                startTime = 0;
                                break;
                        }

                        // Returning false lets the click and long-click listeners still receive
                        // the event.
                        return false;
                    }
                });
            } else {
                ((ImageHolder) holder).img.setImageResource(R.mipmap.icon_flower_send_add_img);
                ((ImageHolder) holder).delImg.setVisibility(View.GONE);
                ((ImageHolder) holder).img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no images yet, the tile offers the four content types. Once an
                        // image exists, it only asks for more images and passes the current count.
                        if (imgs.size() < 1) {
                            popShow();
                        } else {
                            if (sellistener != null) {
                                sellistener.onSelectImgListener(imgs.size());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * This is an adapter-level field, so all rows share one timestamp.
     */
    private long startTime;
    private static final long SPACE_TIME = 100;

    //弹出框
    private void popShow() {
        // The listener receives the index of the choice: 0 short video, 1 photo, 2 pick from
        // gallery, 3 local video.
        String[] items = new String[]{"小视频", "拍照", "从图库选择", "选择本地视频"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请选择发布内容");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onItemPopListener(which);
                }
            }
        });
        // The dialog is kept in a field, but the adapter never dismisses it itself.
        alertDialog1 = builder.create();
        alertDialog1.show();
    }

    @Override
    public int getItemCount() {
        // For example, 3 images give 4 items with the last one as the add tile, while 9 images
        // give exactly 9 items and no add tile.
        if (imgs.size() < 9) {
            return imgs.size() + 1;
        } else {
            return imgs.size();
        }
    }

    /**
     * Holds the image view and its delete badge from the item_flower_send layout.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView img, delImg;

        public ImageHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.iv_item_flower_send_img);
            delImg = itemView.findViewById(R.id.iv_item_flower_send_del);
        }
    }

    /**
     * Receives the dialog choice index, from 0 to 3.
     */
    public interface SendTypeOnClickListener {

        void onItemPopListener(int position);
    }

    /**
     * Receives the bind-time position of the image whose delete badge was tapped.
     */
    public interface DelImgListener {

        void onDelImgListener(int position);
    }

    /**
     * Receives the number of images already chosen when the add tile is tapped.
     */
    public interface SelectImgListener {

        void onSelectImgListener(int count);
    }

}
