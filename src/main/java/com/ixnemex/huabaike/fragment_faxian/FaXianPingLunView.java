package com.ixnemex.huabaike.fragment_faxian;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 说说下的评论列表，每条评论一行："评论者：内容"，回复时为"评论者 回复 被回复者：内容"。
 * A tap on a row replies to that comment, a long press offers to delete it.
 */
public class FaXianPingLunView extends LinearLayout {

    public FaXianPingLunView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public FaXianPingLunView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Rebuilds the rows from pings. position is the post's index in the list, handed back to the
     * listener with the comment's index. With no comments the view is hidden.
     */
    public void setPingLun(List<FaXianPingLunItem> pings, final int position, final pingLunListener listener) {
        removeAllViews();
        if (pings == null || pings.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (int i = 0; i < pings.size(); i++) {
            FaXianPingLunItem ping = pings.get(i);
            TextView tv = new TextView(getContext());
            tv.setTextSize(13);
            tv.setTextColor(0xFF333333);
            tv.setPadding(0, 4, 0, 4);
            String repauthor = ping.getRepauthor();
            if (repauthor != null && !repauthor.isEmpty()) {
                tv.setText(ping.getAuthor() + " 回复 " + repauthor + "：" + ping.getMessage());
            } else {
                tv.setText(ping.getAuthor() + "：" + ping.getMessage());
            }
            final int pos = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.dianjiPingLun(position, pos);
                }
            });
            tv.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.changanPingLun(position, pos);
                    return true;
                }
            });
            addView(tv);
        }
    }

    /**
     * 点击评论（回复），长按评论（删除）
     */
    public interface pingLunListener {
        void dianjiPingLun(int position, int pos);

        void changanPingLun(int position, int pos);
    }
}
