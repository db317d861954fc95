/*
 * Shows a full-screen action sheet for one draft image with delete, an optional reload, and
 * cancel. Choosing any option or tapping the backdrop dismisses the sheet. Delete and reload hand
 * the image id to the listener set with setPopDraftPicClickListener.
 */
package com.ixnemex.huabaike.mine.draft;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnemex.huabaike.R;

public class PopDraftPic extends PopupWindow implements View.OnClickListener {

    private View view;
    /**
     * Handed back unchanged to the listener; it is a boxed Long, so it may be null.
     */
    private Long imageId;
    private PopDraftPicClickListener listener;
    private TextView tvPopDraftDel;
    private TextView tvPopDraftReload;
    private ImageView ivPopDraftLine;
    private TextView tvPopDraftCancle;
    private int style;

    public PopDraftPic(Context context, int type, Long imageId) {
        super(context);
        this.style=type;
        this.imageId = imageId;
        view = LayoutInflater.from(context).inflate(R.layout.pop_draft_pic, null);
        tvPopDraftDel = view.findViewById(R.id.tv_pop_draft_del);
        tvPopDraftReload = view.findViewById(R.id.tv_pop_draft_reload);
        ivPopDraftLine = view.findViewById(R.id.iv_pop_draft_line);
        tvPopDraftCancle = view.findViewById(R.id.tv_pop_draft_cancle);
        // Taps on the root that no option row consumes dismiss the sheet.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvPopDraftDel.setOnClickListener(this);
        tvPopDraftReload.setOnClickListener(this);
        tvPopDraftCancle.setOnClickListener(this);

        // Type 0 hides reload and its divider, leaving delete and cancel; any other type shows
        // both.
        if (type == 0) {
            ivPopDraftLine.setVisibility(View.GONE);
            tvPopDraftReload.setVisibility(View.GONE);
        } else {
            ivPopDraftLine.setVisibility(View.VISIBLE);
            tvPopDraftReload.setVisibility(View.VISIBLE);
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        setOutsideTouchable(true);
        setTouchable(true);
    }

    public void setPopDraftPicClickListener(PopDraftPicClickListener listener){
        this.listener = listener;
    }

    /**
     * With no listener set, delete and reload only dismiss. Every option, cancel included, reaches
     * the dismiss after the switch, which runs after the callback.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pop_draft_reload:
                if(listener!=null)listener.onReloadPicClick(imageId);
                break;
            case R.id.tv_pop_draft_del:
                if(listener!=null)listener.onDeletePicClick(imageId);
                break;
            case R.id.tv_pop_draft_cancle:
                break;
        }
        dismiss();
    }
    public interface PopDraftPicClickListener{
        void onReloadPicClick(Long imageId);
        void onDeletePicClick(Long imageId);
    }
}
