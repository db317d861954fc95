package com.ixnemex.huabaike.jmessage;

import java.util.Comparator;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/**
 * Orders conversations newest first, by their latest message (or, without one, by their last
 * message date).
 */
public class SortConvList implements Comparator<Conversation> {

    @Override
    public int compare(Conversation o1, Conversation o2) {
        return Long.compare(time(o2), time(o1));
    }

    private static long time(Conversation conversation) {
        Message latest = conversation.getLatestMessage();
        return latest != null ? latest.getCreateTime() : conversation.getLastMsgDate();
    }
}
