package com.ixnemex.huabaike.quan;

import java.io.Serializable;
import java.util.List;

/**
 * One friend-circle post: its author, text, picture addresses, likers and replies. Serializable,
 * so it can go into the "content" extra of FriendsCircleDetailsActivity.
 */
public class FriendsCircleItem implements Serializable {
    private String tid;
    private String authorid;
    private String author;
    private String avatar;
    private String message;
    private String dateline;
    private List<String> img;
    private List<FriendsCirclePraiseItem> likesuser;
    private List<FriendsCircleCommentItem> reply;

    public String getTid() {
        return tid;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMessage() {
        return message;
    }

    public String getDateline() {
        return dateline;
    }

    public List<String> getImg() {
        return img;
    }

    public List<FriendsCirclePraiseItem> getLikesuser() {
        return likesuser;
    }

    public List<FriendsCircleCommentItem> getReply() {
        return reply;
    }
}
