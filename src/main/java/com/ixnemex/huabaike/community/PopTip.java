package com.ixnemex.huabaike.community;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnemex.huabaike.R;

/**
 * Bottom popup telling the user that their points are below a forum's minimum, for posting
 * (type 0) or for replying (type 1).
 */
public class PopTip extends PopupWindow {

    private final TextView tvPopTipDes;

    public PopTip(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_tip, null);
        tvPopTipDes = view.findViewById(R.id.tv_pop_tip_des);
        TextView tvPopTipOk = view.findViewById(R.id.tv_pop_tip_ok);
        tvPopTipOk.setOnClickListener(v -> dismiss());
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * num is the minimum number of points; type 0 is about posting and type 1 about replying.
     */
    public void setData(int num, int type) {
        if (type == 1) {
            tvPopTipDes.setText("积分达到" + num + "才能在本版块回复哦，多参与互动赚取积分吧");
        } else {
            tvPopTipDes.setText("积分达到" + num + "才能在本版块发帖哦，多参与互动赚取积分吧");
        }
    }
}
