package com.ixnemex.huabaike.quan;

import java.io.Serializable;

/**
 * One reply to a friend-circle post. repauthor names the user it answers; it is empty for a
 * reply to the post itself.
 */
public class FriendsCircleCommentItem implements Serializable {
    private String author;
    private String avatar;
    private String repauthor;
    private String message;
    private String dateline;

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRepauthor() {
        return repauthor;
    }

    public String getMessage() {
        return message;
    }

    public String getDateline() {
        return dateline;
    }
}
