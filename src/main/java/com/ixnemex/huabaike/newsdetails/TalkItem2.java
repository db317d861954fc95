package com.ixnemex.huabaike.newsdetails;

import java.io.Serializable;

/**
 * The quoted comment inside a TalkItem (its "reference" key): who wrote it, when, its likes and
 * its text. Serializable, since it travels inside a TalkItem extra.
 */
public class TalkItem2 implements Serializable {
    private String author;
    private String dateline;
    private String message;
    private int recommend_add;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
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
}
