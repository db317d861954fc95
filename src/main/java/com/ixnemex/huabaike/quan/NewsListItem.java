package com.ixnemex.huabaike.quan;

/**
 * One friend-circle notice: who acted, what they wrote, and the post it concerns (tid, with the
 * post's picture in imgpath when it has one).
 */
public class NewsListItem {
    private String tid;
    private String author;
    private String avatar;
    private String message;
    private String imgpath;

    public String getTid() {
        return tid;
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

    public String getImgpath() {
        return imgpath;
    }
}
