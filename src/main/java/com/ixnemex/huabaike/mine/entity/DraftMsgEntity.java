/*
 * One message entry with six read-only strings. dateline is kept as a string, not a number or
 * date, so any formatting or sorting is up to the caller, and missing keys give null.
 */
package com.ixnemex.huabaike.mine.entity;

/**
 * Api.getDraftMsg (UserCreation/messagelist) answers a JSON array of these.
 */
public class DraftMsgEntity {
    private String avatar;
    private String image;
    private String username;
    private String message;
    private String dateline;
    private String tid;

    public String getAvatar() {
        return avatar;
    }

    public String getImage() {
        return image;
    }

    public String getUsername() {
        return username;
    }

    public String getMessage() {
        return message;
    }

    public String getDateline() {
        return dateline;
    }

    public String getTid() {
        return tid;
    }
}
