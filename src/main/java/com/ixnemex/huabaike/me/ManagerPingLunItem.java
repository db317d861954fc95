/*
 * Holds one comment record as Gson fills it from the comment-list JSON, together with the article
 * it belongs to and, for replies, the comment it quotes. Gson matches JSON keys to these field
 * names exactly, so renaming a field stops it being filled. Keys absent from the JSON leave 0 or
 * null.
 */
package com.ixnemex.huabaike.me;

import java.io.Serializable;

/**
 * Writing an instance through Java serialization also writes article and reference, so their types
 * must be Serializable too, or NotSerializableException is thrown.
 */
public class ManagerPingLunItem implements Serializable{

    private int rid;
    private String author;
    private int authorid;
    private int articleid;
    /**
     * A value of 1 makes the click handlers add is_tu when opening the article.
     */
    private int cont_type;
    private int repid;
    private String message;
    private String dateline;
    /**
     * Like count, displayed with 赞 appended.
     */
    private int recommend_add;
    private int replies;
    private String grouptitle;
    private String avatar;
    private int likestatus;
    /**
     * The reply adapter reads this for the article text and requires it to be non-null.
     */
    private ManagerPingLunItem11 article;
    /**
     * null when the comment quotes nothing; the reply adapter then hides its quoted block.
     */
    private ManagerPingLunItem12 reference;

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getAuthorid() {
        return authorid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public int getArticleid() {
        return articleid;
    }

    public void setArticleid(int articleid) {
        this.articleid = articleid;
    }

    public int getCont_type() {
        return cont_type;
    }

    public void setCont_type(int cont_type) {
        this.cont_type = cont_type;
    }

    public int getRepid() {
        return repid;
    }

    public void setRepid(int repid) {
        this.repid = repid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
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

    public String getGrouptitle() {
        return grouptitle;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLikestatus() {
        return likestatus;
    }

    public void setLikestatus(int likestatus) {
        this.likestatus = likestatus;
    }

    public ManagerPingLunItem11 getArticle() {
        return article;
    }

    public void setArticle(ManagerPingLunItem11 article) {
        this.article = article;
    }

    public ManagerPingLunItem12 getReference() {
        return reference;
    }

    public void setReference(ManagerPingLunItem12 reference) {
        this.reference = reference;
    }

    @Override
    public String toString() {
        // The nested article and reference print through their own toString, or as null.
        return "ManagerPingLunItem{" +
                "rid=" + rid +
                ", author='" + author + '\'' +
                ", authorid=" + authorid +
                ", articleid=" + articleid +
                ", cont_type=" + cont_type +
                ", repid=" + repid +
                ", message='" + message + '\'' +
                ", dateline='" + dateline + '\'' +
                ", recommend_add=" + recommend_add +
                ", replies=" + replies +
                ", grouptitle='" + grouptitle + '\'' +
                ", avatar='" + avatar + '\'' +
                ", likestatus=" + likestatus +
                ", article=" + article +
                ", reference=" + reference +
                '}';
    }
}
