package com.ixnemex.huabaike.mine.entity;

/**
 * Reply of Api.getInviteInfo (Jifen/returninvitefriendnumber): one JSON object, keys as the field
 * names.
 */
public class InviteEntity {
    private String today;
    private String number;
    private String content;
    private String details;

    public String getToday() {
        return today;
    }

    public String getNumber() {
        return number;
    }

    public String getContent() {
        return content;
    }

    public String getDetails() {
        return details;
    }
}
