/*
 * Builds a full-screen popup from popupwindow_touxiang with three text options, tuku, paizhao and
 * quxiao. A tap on any of them is passed to one caller-supplied TouXiangClickListener together
 * with the tapped view, so the caller tells the options apart by view id. The popup takes no
 * action on its own after a tap and does not dismiss itself; the listener has to do that.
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
 * 该类内容：设置头像弹出框
 */
public class PopupWindowTouXiang extends PopupWindow implements View.OnClickListener {

    private View view;
    private TextView tuku,paizhao,quxiao;

    public PopupWindowTouXiang(Context context){
        super(context);

        // Inflated with a null parent, so the root view's layout params are not applied. The
        // popup's extent comes only from the setWidth and setHeight calls below.
        view = LayoutInflater.from(context).inflate(R.layout.popupwindow_touxiang, null);

        tuku = view.findViewById(R.id.pop_touxiang_tuku);
        paizhao = view.findViewById(R.id.pop_touxiang_paizhao);
        quxiao = view.findViewById(R.id.pop_touxiang_quxiao);
        tuku.setOnClickListener(this);
        paizhao.setOnClickListener(this);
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
     * Null until setTouXiangClickListener is called; taps before that are dropped by onClick.
     */
    private TouXiangClickListener listener;

    public void setTouXiangClickListener(TouXiangClickListener listener){
        this.listener=listener;
    }

    @Override
    public void onClick(View v) {
        if (listener!=null){
            listener.setOnItemClick(v);
        }
    }

    public interface TouXiangClickListener{
        void setOnItemClick(View view);
    }

}
