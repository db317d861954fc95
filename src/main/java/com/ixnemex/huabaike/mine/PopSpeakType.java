/*
 * A full-screen popup with two single-column lists, one of SpeakTimeItemEntity rows and one of
 * DelTypeEntity rows, plus submit, cancel and close buttons. setDatas refills the two lists the
 * adapters were built on. A submit click hands the two adapters' selected items to the
 * PopDelClickListener. Every button click dismisses the popup, so a caller shows it again for each
 * choice.
 */
package com.ixnemex.huabaike.mine;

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
import com.ixnemex.huabaike.community.communitydetail.DelTypeAdapter;
import com.ixnemex.huabaike.community.entity.DelTypeEntity;
import com.ixnemex.huabaike.mine.entity.SpeakTimeItemEntity;
import com.ixnemex.huabaike.mine.moment.SpeakTimeAdapter;

import java.util.ArrayList;
import java.util.List;

public class PopSpeakType extends PopupWindow implements View.OnClickListener {

    private Context context;
    private List<SpeakTimeItemEntity> itemsDay;
    private List<DelTypeEntity> itemsSpeakType;
    private final SpeakTimeAdapter adapterDay;
    private final DelTypeAdapter adapterType;
    private final RecyclerView rlvType;
    private final RecyclerView rlvDay;
    private final ImageView ivDelClose;
    private final TextView tvDelSubmit;
    private final TextView tvDelCancle;
    private int type = 0;

    //对pop弹框点击事件进行监听
    private PopSpeakType.PopDelClickListener listener;

    /**
     * Callback for the submit button: day comes from adapterDay.getSelectedItem() and type from
     * adapterType.getSelectedItem().
     */
    public interface PopDelClickListener {

        void setOnPopDelItemClick(View view, int day, int type);
    }

    public void setPopDelClickListener(PopSpeakType.PopDelClickListener listener) {
        this.listener = listener;
    }

    public PopSpeakType(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_speaktype_layout, null);

        rlvType = view.findViewById(R.id.rlv_type);
        rlvDay = view.findViewById(R.id.rlv_day);
        tvDelSubmit = view.findViewById(R.id.tv_del_submit);
        ivDelClose = view.findViewById(R.id.iv_del_close);
        tvDelCancle = view.findViewById(R.id.tv_del_cancle);

        tvDelSubmit.setOnClickListener(this);
        ivDelClose.setOnClickListener(this);
        tvDelCancle.setOnClickListener(this);
        // These two list objects are the ones passed to the adapters below and are never replaced
        // afterwards; setDatas changes their contents in place.
        itemsDay = new ArrayList<>();
        itemsSpeakType = new ArrayList<>();

        rlvDay.setLayoutManager(new LinearLayoutManager(context));
        adapterDay = new SpeakTimeAdapter(context, itemsDay);
        rlvDay.setAdapter(adapterDay);

        rlvType.setLayoutManager(new LinearLayoutManager(context));
        adapterType = new DelTypeAdapter(context, itemsSpeakType);
        rlvType.setAdapter(adapterType);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A mostly transparent black fill, with alpha 0x30 out of 0xFF, dims the screen behind.
        // Together with MATCH_PARENT width and height, this makes the popup cover the whole
        // window.
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        setOutsideTouchable(true);
        setTouchable(true);
    }
    /**
     * Replaces the contents of both lists and refreshes both adapters. Call it before showing the
     * popup, because with either list empty, submit only dismisses. A null argument makes addAll
     * throw NullPointerException after the lists have already been cleared.
     */
    public void setDatas(List<DelTypeEntity> mDatas, List<SpeakTimeItemEntity> timeDatas) {
        this.itemsDay.clear();
        this.itemsSpeakType.clear();
        this.itemsSpeakType.addAll(mDatas);
        this.itemsDay.addAll(timeDatas);
        adapterDay.notifyDataSetChanged();
        adapterType.notifyDataSetChanged();
    }
    @Override
    public void onClick(View view) {
        // Every click, including cancel and close, ends in dismiss(). Only submit calls the
        // listener, and only if one is set and both lists have rows.
        switch (view.getId()) {
            // Cancel and the close icon, which has no case of its own, both reach dismiss()
            // without calling the listener.
            case R.id.tv_del_cancle:
                break;
            case R.id.tv_del_submit:
                if (listener != null && !itemsDay.isEmpty() && !itemsSpeakType.isEmpty()) {
                    //传出选中的天数和类型的位置
                    listener.setOnPopDelItemClick(view, adapterDay.getSelectedItem(),
                            adapterType.getSelectedItem());
                }
                break;
        }
        dismiss();
    }
}
