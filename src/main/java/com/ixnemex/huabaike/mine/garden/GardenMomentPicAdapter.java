/*
 * Backs a picture-picking grid: each chosen image URL gets a cell with a delete icon, and while
 * there are fewer than six images one extra add cell comes last. Tapping an image opens a preview,
 * and deleting or adding is reported to listeners, not done in the adapter. The add cell opens a
 * four-way content chooser when the list is empty; otherwise it asks for more images.
 */
package com.ixnemex.huabaike.mine.garden;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.GlideUtil;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;
import com.ixnemex.huabaike.wedgit.SquareCustomRoundAngleImageView;
import com.ixnemex.huabaike.wedgit.SquareRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class GardenMomentPicAdapter extends BaseAdapter {

    private Context context;
    private List<String> datas = new ArrayList<>();
    private int pos = -1;
    private AlertDialog alertDialog;


    public GardenMomentPicAdapter(Context con) {
        this.context = con;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so the caller owns the list and must
     * call setData again after changing it.
     */
    public void setData(List<String> list) {
        this.datas = list;
        notifyDataSetChanged();
    }

    public void setBack(int position){
        pos=position;
        notifyDataSetChanged();
    }

    /**
     * Reserves one cell for "add" below the six-image limit. For example, 3 images give 4 cells
     * with the add cell at index 3, while 6 images give 6 cells and no add cell.
     */
    @Override
    public int getCount() {
        if (datas.size() < 6) {
            return datas.size() + 1;
        } else return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is never reused, so the listeners
        // bound below always belong to this position.
        View view = View.inflate(context, R.layout.item_garden_moment_pic, null);
        SquareCustomRoundAngleImageView civ = view.findViewById(R.id.civ_garden_moment_pic);
        ImageView image = view.findViewById(R.id.iv_garden_moment_del);
        SquareRelativeLayout relativeLayout = view.findViewById(R.id.rl_garden_moment);
        if (position < datas.size()) {
            civ.setVisibility(View.VISIBLE);
            image.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);
            GlideUtil.displayCenterCrop(context, 0, civ, datas.get(position), 0);
            civ.setOnClickListener(v -> {
                PreviewPicturesDialog dialog = new PreviewPicturesDialog(context, R.style.dialog_preview, datas, position);
                dialog.show();
            });
            image.setOnClickListener(v -> {
                // Only reports the index to delete. The adapter does not remove the entry, so the
                // caller must update the list and call setData.
                if (dellistener != null) dellistener.onDelImgListener(position);
            });
        } else {
            civ.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout.setOnClickListener(v -> {
                // With no images yet, the chooser offers video as well as photo options. Once any
                // image exists, the add cell only reports the current count to the select
                // listener.
                if (datas.size() < 1) {
                    popShow();
                } else {
                    if (sellistener != null) sellistener.onSelectImgListener(datas.size());
                }
            });
        }
        return view;
    }

    /**
     * The index passed to the listener follows the items array: 0 short video, 1 take photo, 2
     * pick from gallery, 3 pick a local video.
     */
    private void popShow() {
        final String[] items = {"小视频", "拍照", "从图库选择", "选择本地视频"};
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
        normalDialog.setTitle("请选择发布内容");
        normalDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) listener.onItemPopListener(which);
            }
        });
        alertDialog = normalDialog.create();
        alertDialog.show();
    }

    private SelectImgListener sellistener;
    private DelImgListener dellistener;

    public void setSelectImgListener(SelectImgListener sellistener) {
        this.sellistener = sellistener;
    }

    public interface SelectImgListener {
        /**
         * Receives the number of images already chosen, which is also the index the next image
         * will take.
         */
        void onSelectImgListener(int position);
    }

    public void setDelImgListener(DelImgListener dellistener) {
        this.dellistener = dellistener;
    }

    public interface DelImgListener {
        void onDelImgListener(int position);
    }

    private SendTypeOnClickListener listener;

    public void setSendTypeListener(SendTypeOnClickListener listener) {
        this.listener = listener;
    }

    public interface SendTypeOnClickListener {
        void onItemPopListener(int position);
    }
}
