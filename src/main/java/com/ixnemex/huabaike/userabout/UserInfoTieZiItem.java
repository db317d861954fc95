/*
 * Holds one content item's id, title, body, time, author name and avatar, plus its reply count,
 * all readable through getters only. Being Serializable, it can be put into Intents and Bundles.
 */
package com.ixnemex.huabaike.userabout;

import java.io.Serializable;

/**
 * One post, question or answer in a user's profile lists and in the "more" lists.
 */
public class UserInfoTieZiItem implements Serializable {
    private String tid;
    private String subject;
    private String message;
    private String dateline;
    private String author;
    private String avatar;
    /**
     * A primitive int, so an absent value reads as 0.
     */
    private int replies;

    public String getTid() {
        return tid;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getDateline() {
        return dateline;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getReplies() {
        return replies;
    }
}
