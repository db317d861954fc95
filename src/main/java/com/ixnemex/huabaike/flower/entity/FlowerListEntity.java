/*
 * Models one flower-friends post: its author details, text, pictures or video, topics and
 * mentions, and its like, comment, follow, hot, collect and block state. The author and content
 * fields can only be read. The like and comment values and those four int flags also have setters,
 * so they can change on an already parsed post without another request. The nested lists reuse
 * PraiseEntity, FlowerCommentEntity, TopicEntity and MentionEntity, so a change to those types
 * changes this one too.
 */
package com.ixnemex.huabaike.flower.entity;

import java.util.List;

/**
 * Reply of Api.flowerDetail (FlowerFriendsGroups/detail): one JSON object, keys as the field
 * names. Api.getFlowerHistory (User/historyMomentslist), Api.getFlowerNewList
 * (FlowerFriendsGroups/groupsls), Api.searchFlower (FlowerFriendsGroups/search),
 * Api.getCollectionFlowerList (Momentscollect/lists) answer a JSON array of these.
 */
public class FlowerListEntity {
    private String attachment;
    /**
     * An int field, so a missing key reads as 0.
     */
    private int type;
    private String tid;
    private String authorid;
    /**
     * This is an int flag with a setter, so it can be switched on the parsed object in place.
     */
    private int isfollow;
    /**
     * The count is text, so a locally changed count has to go back through setLike_count as a
     * String. For example, 5 is stored as "5".
     */
    private String like_count;
    /**
     * The users who liked the post. This is null when the key is absent, so callers check it
     * before iterating.
     */
    private List<PraiseEntity> likelist;
    private int likestatus;
    /**
     * The comments nested in the post, each shaped like a commentlist entry. This may be null.
     */
    private List<FlowerCommentEntity> comment;
    /**
     * Like like_count, this count is a String rather than a number.
     */
    private String comment_count;
    private String adverttype;
    private String url;
    private String imageurl;
    private String avatar;
    private String author;
    private String message;
    private List<TopicEntity> topics;
    private List<MentionEntity> metion;
    /**
     * This is the only boolean field. It defaults to false and changes only through setExpanded.
     */
    private boolean expanded;
    private String dateline;
    private int levelindex;
    private String isadmin;
    private String daren;
    private String medalindex;
    private String groupid;
    private String shengname;
    private String shiname;
    /**
     * A list of picture addresses kept apart from img. Either list may be null on its own when its
     * key is absent.
     */
    private List<String> imgthumb;
    private String videourl;
    /**
     * The picture addresses as strings. This is null rather than empty when the reply has none.
     */
    private List<String> img;
    private int level;
    private int ishot;
    /**
     * An int flag with a setter, like ishot and isblack, so it can be updated in place.
     */
    private int collect;
    private int isblack;
    private String isdel;

    public String getAttachment() {
        return attachment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTid() {
        return tid;
    }

    public String getAuthorid() {
        return authorid;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public List<PraiseEntity> getLikelist() {
        return likelist;
    }

    public void setLikelist(List<PraiseEntity> likelist) {
        this.likelist = likelist;
    }

    public int getLikestatus() {
        return likestatus;
    }

    public void setLikestatus(int likestatus) {
        this.likestatus = likestatus;
    }

    public List<FlowerCommentEntity> getComment() {
        return comment;
    }

    public void setComment(List<FlowerCommentEntity> comment) {
        this.comment = comment;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getAdverttype() {
        return adverttype;
    }

    public String getUrl() {
        return url;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAuthor() {
        return author;
    }

    public String getMessage() {
        return message;
    }

    public List<TopicEntity> getTopics() {
        return topics;
    }

    public List<MentionEntity> getMetion() {
        return metion;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getDateline() {
        return dateline;
    }

    public int getLevelindex() {
        return levelindex;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public String getDaren() {
        return daren;
    }

    public String getMedalindex() {
        return medalindex;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getShengname() {
        return shengname;
    }

    public String getShiname() {
        return shiname;
    }

    public List<String> getImgthumb() {
        return imgthumb;
    }

    public String getVideourl() {
        return videourl;
    }

    public List<String> getImg() {
        return img;
    }

    public int getLevel() {
        return level;
    }

    public int getIshot() {
        return ishot;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getIsblack() {
        return isblack;
    }

    public void setIsblack(int isblack) {
        this.isblack = isblack;
    }

    public String getIsdel() {
        return isdel;
    }
}
