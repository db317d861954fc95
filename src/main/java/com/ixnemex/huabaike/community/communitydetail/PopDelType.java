/*
 * Shows a full-screen popup that lists DelTypeEntity rows in a RecyclerView and reports the chosen
 * row's id and name to a PopDelClickListener. The constructor's type sets the title and button
 * texts, and when type is 1 closing the popup also reports a row. Callers fill the list through
 * setDatas, which refills the same list the DelTypeAdapter was given. A click on the close icon or
 * the submit text dismisses the popup once any report has been sent.
 */
package com.ixnemex.huabaike.community.communitydetail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.community.entity.DelTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class PopDelType extends PopupWindow implements View.OnClickListener {

    private final ImageView ivDelClose;
    private final TextView tvDelSubmit;
    private final TextView tvDelType;
    private final RecyclerView rlvDel;
    private final DelTypeAdapter adapterd;
    /**
     * The adapter is given this same list object, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<DelTypeEntity> items;
    /**
     * 0 picks the first pair of texts and any other value picks the second, but only exactly 1
     * makes the close icon report a row.
     */
    private int type;
    private Context context;
    private PopDelClickListener listener;

    public PopDelType(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_deltype_layout, null);
        rlvDel = view.findViewById(R.id.rlv_del);
        tvDelSubmit = view.findViewById(R.id.tv_del_submit);
        ivDelClose = view.findViewById(R.id.iv_del_close);
        tvDelType = view.findViewById(R.id.tv_del_type);
        ivDelClose.setOnClickListener(this);
        tvDelSubmit.setOnClickListener(this);
        items = new ArrayList<>();
        if (type == 0) {
            tvDelSubmit.setText("提交");
            tvDelType.setText("请选择删除原因");
        } else {
            tvDelSubmit.setText("确定");
            tvDelType.setText("请选择标签");
        }
        rlvDel.setLayoutManager(new LinearLayoutManager(context));
        // The adapter reads the items list directly, which is why setDatas can refill it and only
        // needs to notify.
        adapterd = new DelTypeAdapter(context, items);
        rlvDel.setAdapter(adapterd);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fills the match-parent window with a partly transparent black backdrop behind the
        // inflated content.
        ColorDrawable dw = new ColorDrawable(0x30000000);
        setBackgroundDrawable(dw);
        setTouchable(true);
    }

    /**
     * Empties and refills the shared list in place and then redraws every row; list must be
     * non-null, and any checked flags come from the new entities.
     */
    public void setDatas(List<DelTypeEntity> list) {
        items.clear();
        items.addAll(list);
        adapterd.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submit reports whatever the adapter holds as selected, for either type, when there are rows.
            case R.id.tv_del_submit:
                if (listener != null && !items.isEmpty()) {
                    listener.setOnPopDelItemClick(v, adapterd.getSelectedItem(), adapterd.getSelectedItemName());
                }
                break;
            case R.id.iv_del_close:
                // For tag selection, closing reports the checked tag, or the first one if none is checked
                if (type == 1 && listener != null) {
                    boolean isSelect = false;
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).isChecked()) {
                            listener.setOnPopDelItemClick(v, items.get(i).getId(), items.get(i).getName());
                            isSelect = true;
                            break;
                        }
                    }
                    // Falls back to the first row only when the list has rows, so closing over an
                    // empty list sends no report.
                    if (!isSelect && !items.isEmpty()) {
                        listener.setOnPopDelItemClick(v, items.get(0).getId(), items.get(0).getName());
                    }

                }

                break;
        }
        // Runs after a submit or close click whether or not a report was sent, so the listener is
        // called before the popup goes away.
        dismiss();
    }

    public void setPopDelClickListener(PopDelClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clicked view, submit or close, so one handler can tell which button produced
     * the id and name.
     */
    public interface PopDelClickListener {
        void setOnPopDelItemClick(View v, int id, String name);
    }
}
