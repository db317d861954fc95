package com.ixnemex.huabaike.jmessage;

import android.text.TextUtils;

import java.util.Comparator;

import cn.jpush.im.android.api.model.Conversation;

/**
 * Orders pinned conversations by their pin order, which is kept as a number in the conversation
 * extra (the first pinned one is "0"). Conversations without a number go last.
 */
public class SortTopConvList implements Comparator<Conversation> {

    @Override
    public int compare(Conversation o1, Conversation o2) {
        return Long.compare(order(o1), order(o2));
    }

    private static long order(Conversation conversation) {
        String extra = conversation.getExtra();
        if (TextUtils.isEmpty(extra)) {
            return Long.MAX_VALUE;
        }
        try {
            return Long.parseLong(extra.trim());
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }
}
