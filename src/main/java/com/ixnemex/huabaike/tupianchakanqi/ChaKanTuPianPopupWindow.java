package com.ixnemex.huabaike.tupianchakanqi;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.viewpictures.PreviewPicturesDialog;

import java.util.List;

/**
 * 图片查看器：the pictures of a list, full screen, opened at the tapped one. The viewer itself is the
 * app's PreviewPicturesDialog (swipe to move, "current/total" on top, a tap closes it); showing
 * this window at any place opens it.
 */
public class ChaKanTuPianPopupWindow extends PopupWindow {
    private Context context;
    private List<String> imgs;
    private int position;

    public ChaKanTuPianPopupWindow(Context context, List<String> imgs, int position) {
        this(context, imgs, position, null);
    }

    /**
     * With an activity the viewer opens over that activity.
     */
    public ChaKanTuPianPopupWindow(Context context, List<String> imgs, int position, Activity activity) {
        super(context);
        this.context = activity != null ? activity : context;
        this.imgs = imgs;
        this.position = position;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        new PreviewPicturesDialog(context, R.style.dialog_preview, imgs, position).show();
    }
}
