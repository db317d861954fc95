/*
 * Holds the data of one creation's detail page. likestatus, likecount and commentcount have
 * setters, so those three can be changed in place after parsing while the rest stay as read.
 */
package com.ixnemex.huabaike.mine.entity;

/**
 * Reply of Api.opusDetail (UserCreation/creationdetails): one JSON object, keys as the field
 * names.
 */
public class OpusDetailEntity {
    private String title;
    private String editdata;
    private String username;
    private String readcount;
    private String likestatus;
    /**
     * likecount and commentcount are ints here but Strings in OpusEntity, so a value taken from a
     * list row must be parsed before it fits.
     */
    private int likecount;
    private int commentcount;
    private String isfollow;
    /**
     * body is kept as one string, exactly as received.
     */
    private String body;
    private String authorid;
    private String avatar;
    private String cid;
    /**
     * status and reason are strings, and the same pair appears in OpusEntity.
     */
    private String status;
    private String reason;

    public String getTitle() {
        return title;
    }

    public String getEditdata() {
        return editdata;
    }

    public String getUsername() {
        return username;
    }

    public String getReadcount() {
        return readcount;
    }

    public String getLikestatus() {
        return likestatus;
    }

    public void setLikestatus(String likestatus) {
        this.likestatus = likestatus;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public String getBody() {
        return body;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCid() {
        return cid;
    }

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }
}
