/*
 * Holds one question's fields as plain properties with matching setters, mostly with getters too.
 * The img list holds the question's pictures as WenDaMainImgItem objects.
 */
package com.ixnemex.huabaike.wenda;

import java.io.Serializable;
import java.util.List;

/**
 * One question of the Q&A list. Serializable so the whole item can go into the "details" Intent
 * extra of DetailsWenDaActivity; the pictures in img must be Serializable too.
 */
public class WenDaMainItem implements Serializable {
    /**
     * tid and pid are strings, while authorid, avatarstatus and attachment are ints, so comparing
     * ids across them needs a conversion.
     */
    private String tid;
    private String pid;
    /**
     * UserInfoActivity reads the author id as an int extra.
     */
    private int authorid;
    private String author;
    private String avatar;
    /**
     * avatarstatus, grouptitle, lastpost, attachment and views have setters only, so this class
     * never reads them back.
     */
    private int avatarstatus;
    private String grouptitle;
    private String subject;
    private String message;
    private String dateline;
    private String lastpost;
    /**
     * This int is separate from each picture's attachment path string in img.
     */
    private int attachment;
    private String views;
    /**
     * views and replies are strings, so a caller must parse them before doing any arithmetic.
     */
    private String replies;
    private List<WenDaMainImgItem> img;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getAuthorid() {
        return authorid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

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

    public void setAvatarstatus(int avatarstatus) {
        this.avatarstatus = avatarstatus;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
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

    public void setLastpost(String lastpost) {
        this.lastpost = lastpost;
    }

    public void setAttachment(int attachment) {
        this.attachment = attachment;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this item. It is null until
     * setImg is called.
     */
    public List<WenDaMainImgItem> getImg() {
        return img;
    }

    /**
     * Stores the given list without copying it, so the caller and this item share it.
     */
    public void setImg(List<WenDaMainImgItem> img) {
        this.img = img;
    }
}
