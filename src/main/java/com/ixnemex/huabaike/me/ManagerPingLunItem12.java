/*
 * Holds the quoted comment's author, time and text as strings and recommend_add as an int. All
 * four are read-only, and they stay null or 0 when the reply leaves them out.
 */
package com.ixnemex.huabaike.me;

import java.io.Serializable;

/**
 * The comment a comment quotes ("reference" of ManagerPingLunItem).
 */
public class ManagerPingLunItem12 implements Serializable {
    private String author;
    private String dateline;
    private int recommend_add;
    private String message;

    public String getAuthor() {
        return author;
    }

    public String getDateline() {
        return dateline;
    }

    public int getRecommend_add() {
        return recommend_add;
    }

    public String getMessage() {
        return message;
    }
}
