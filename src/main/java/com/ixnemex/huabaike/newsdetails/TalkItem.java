package com.ixnemex.huabaike.newsdetails;

import java.io.Serializable;

/**
 * One comment under an article, as the comment lists return it. Serializable, because the hot
 * comments travel to PingLunActivity as an ArrayList extra. reference is the comment this one
 * answers, or null when it answers the article itself.
 */
public class TalkItem implements Serializable {
    private String author;
    private String avatar;
    private String dateline;
    private String message;
    private int recommend_add;
    private int replies;
    private TalkItem2 reference;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRecommend_add() {
        return recommend_add;
    }

    public void setRecommend_add(int recommend_add) {
        this.recommend_add = recommend_add;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public TalkItem2 getReference() {
        return reference;
    }

    public void setReference(TalkItem2 reference) {
        this.reference = reference;
    }
}
