/*
 * Builds a full-screen popup from popupwindow_xingbie with three text options, nan, nv and quxiao.
 * This class's onClick handles all three and hands the tapped view to a single
 * XingBieClickListener. The receiver distinguishes the choice by view id and must dismiss the
 * popup itself.
 */
package com.ixnemex.huabaike.fragment_gerenzhongxin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnemex.huabaike.R;

/**
 * 该类内容：设置性别弹出框
 */
public class PopupWindowXingBie extends PopupWindow implements View.OnClickListener {

    private View view;
    private TextView nan, nv, quxiao;

    public PopupWindowXingBie(Context context) {
        super(context);

        view = LayoutInflater.from(context).inflate(R.layout.popupwindow_xingbie, null);

        // All three ids must exist in popupwindow_xingbie, or the setOnClickListener calls below
        // throw NullPointerException.
        nan = view.findViewById(R.id.pop_xingbie_nan);
        nv = view.findViewById(R.id.pop_xingbie_nv);
        quxiao = view.findViewById(R.id.pop_xingbie_quxiao);
        nan.setOnClickListener(this);
        nv.setOnClickListener(this);
        quxiao.setOnClickListener(this);

        //设置显示内容
        setContentView(view);
        //设置宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置背景颜色
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        //设置点击外部是否消失
        setOutsideTouchable(true);
        //设置可触摸
        setTouchable(true);

    }

    /**
     * Set only through setTouXiangClickListener; while it is null, every tap is ignored.
     */
    private XingBieClickListener listener;

    public void setTouXiangClickListener(XingBieClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.setXingBieOnItemClick(v);
        }
    }

    public interface XingBieClickListener {
        void setXingBieOnItemClick(View view);
    }

}
