package com.ixnemex.huabaike.quan;

import java.io.Serializable;

/**
 * One user who liked a friend-circle post.
 */
public class FriendsCirclePraiseItem implements Serializable {
    private String author;
    private String avatar;

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }
}
