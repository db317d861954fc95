/*
 * Holds one row of the user's creation list; no field has a setter, so it is read-only after
 * parsing, and every field, including the counts, is a String.
 */
package com.ixnemex.huabaike.mine.entity;

/**
 * Api.getOpusList (UserCreation/creationlist) answers a JSON array of these.
 */
public class OpusEntity {
    /**
     * status and reason match the pair in OpusDetailEntity, and cid is the same key that entity
     * carries.
     */
    private String status;
    private String cid;
    private String title;
    private String editdata;
    private String image;
    private String readcount;
    private String likecount;
    private String commentcount;
    private String reason;

    public String getStatus() {
        return status;
    }

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public String getEditdata() {
        return editdata;
    }

    public String getImage() {
        return image;
    }

    public String getReadcount() {
        return readcount;
    }

    public String getLikecount() {
        return likecount;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public String getReason() {
        return reason;
    }
}
