/*
 * Models one comment or one like on a flower-friends post, parsed either from a JSON array or from
 * inside a post's comment list. Almost every value is a String, ids and flags included, so callers
 * compare text rather than numbers. Some fields can only be set (grouptitle, recommend_add) and
 * some can only be read (pid, isadmin, medalindex, dateline). The rest have both accessors, so a
 * comment can be built or changed locally as well as parsed.
 */
package com.ixnemex.huabaike.flower.entity;

import java.util.List;

/**
 * Api.getCommentList (FlowerFriendsGroups/commentlist), Api.getPraiseList
 * (FlowerFriendsGroups/likelist) answer a JSON array of these. Also read inside
 * FlowerListEntity.comment.
 */
public class FlowerCommentEntity {
    private String author;
    private String authorid;
    /**
     * Together with repauthorid, this names the user being replied to. Both stay null when the
     * reply has no such key.
     */
    private String repauthor;
    private String repauthorid;
    private String avatar;
    private String daren;
    private String groupid;
    private String grouptitle;
    private String username;
    private String isdel;
    /**
     * The users mentioned in the message, each as a uid and a username. This is null when the
     * reply carries none.
     */
    private List<MentionEntity> metion;
    private String message;
    /**
     * This is the only int field, so a missing key leaves it at 0 rather than null.
     */
    private int type;
    private String pid;
    private String recommend_add;
    /**
     * Like daren and medalindex, this flag is kept as text, so callers compare it as a string.
     */
    private String isadmin;
    private String medalindex;
    private String dateline;
    /**
     * This id is a String like authorid and pid. Its setter lets it be given to a comment made
     * locally.
     */
    private String rid;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getRepauthor() {
        return repauthor;
    }

    public void setRepauthor(String repauthor) {
        this.repauthor = repauthor;
    }

    public String getRepauthorid() {
        return repauthorid;
    }

    public void setRepauthorid(String repauthorid) {
        this.repauthorid = repauthorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDaren() {
        return daren;
    }

    public void setDaren(String daren) {
        this.daren = daren;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIsdel() {
        return isdel;
    }

    public void setIsdel(String isdel) {
        this.isdel = isdel;
    }

    public List<MentionEntity> getMetion() {
        return metion;
    }

    public void setMetion(List<MentionEntity> metion) {
        this.metion = metion;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPid() {
        return pid;
    }

    public void setRecommend_add(String recommend_add) {
        this.recommend_add = recommend_add;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public String getMedalindex() {
        return medalindex;
    }

    public String getDateline() {
        return dateline;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
