/*
 * Holds one managed post: its ids, author and avatar data, board name, subject and text, times,
 * counts and its picture list. Every field is a read-only string or list with no setters. The img
 * list is the one TieZiManagerImgAdapter flattens into attachment addresses for the post's picture
 * grid.
 */
package com.ixnemex.huabaike.me;

import java.util.List;

/**
 * One post of the post-manager lists (NewURLString.TIEZI_MANAGER). The server sends every value
 * as a string; the adapters parse the numeric ones when they build a WenDaMainItem.
 */
public class TieZiManagerItem {
    private String tid;
    private String pid;
    private String authorid;
    private String author;
    private String avatar;
    private String avatarstatus;
    private String grouptitle;
    private String name;
    private String subject;
    private String message;
    private String dateline;
    private String lastpost;
    /**
     * A single attachment string on the post itself, separate from the attachment inside each img
     * entry.
     */
    private String attachment;
    /**
     * views, replies and recommend_add are counts carried as text. Integer.parseInt turns "12"
     * into 12, but a non-number such as "abc" throws NumberFormatException.
     */
    private String views;
    private String replies;
    private String recommend_add;
    /**
     * Null when the reply has no img key. TieZiManagerImgAdapter loops over its list directly, so
     * a caller must pass a list.
     */
    private List<TieZiManagerImgItem> img;

    public String getTid() {
        return tid;
    }

    public String getPid() {
        return pid;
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

    public String getAvatarstatus() {
        return avatarstatus;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public String getName() {
        return name;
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

    public String getLastpost() {
        return lastpost;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getViews() {
        return views;
    }

    public String getReplies() {
        return replies;
    }

    public String getRecommend_add() {
        return recommend_add;
    }

    public List<TieZiManagerImgItem> getImg() {
        return img;
    }
}
