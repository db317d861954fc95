/*
 * One card of the home-page moment, follow and search feeds. A single type mixes post fields
 * (title, images, counts, author and place) with advert fields (adverttype, url), and the int type
 * tells the kinds apart. Only like_count, likestatus, isfollow and state have setters, so those
 * four can change in place after parsing; every other field keeps what the reply held. Counts and
 * flags are split between types: like_count, clicksum and imgcount are strings, while likestatus,
 * isfollow, state, replies and levelindex are ints.
 */
package com.ixnemex.huabaike.knowledge.entity;

import java.util.List;

/**
 * Api.getSearchAllList (HomePage/newsearchall), Api.getHomePageFollowList (HomePage/forcelist),
 * Api.getRecommendList (HomePage/newindex) answer a JSON array of these.
 */
public class HomePageMomentEntity {
    /**
     * Read as an int, so callers compare it with numbers, unlike the string type of
     * HomePageScrollEntity.
     */
    private int type;
    private String id;
    private String domain;
    private String htmlurl;
    private String isreward;
    private String tid;
    private String uid;
    /**
     * Kept as text while likestatus is an int. A caller that changes the count has to convert it
     * to a number and back itself, then write it through setLike_count.
     */
    private String like_count;
    private int likestatus;
    private String authorid;
    private int isfollow;
    private int state;
    private String img;
    private String avatar;
    private String username;
    private String resideprovince;
    private String residecity;
    private String clicksum;
    private String reply;
    private String cat_name;
    /**
     * The int replies and the string reply are separate keys, and nothing here keeps them in step.
     */
    private int replies;
    private String digest;
    private int levelindex;
    private String dateline;
    private String shengname;
    private String shiname;
    /**
     * List of image addresses. Nothing here creates the list, so it is null when the reply has no
     * imgs key.
     */
    private List<String> imgs;
    private String title;
    private String imgcount;
    private String adverttype;
    private String url;

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getDomain() {
        return domain;
    }

    public String getHtmlurl() {
        return htmlurl;
    }

    public String getIsreward() {
        return isreward;
    }

    public String getTid() {
        return tid;
    }

    public String getUid() {
        return uid;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public int getLikestatus() {
        return likestatus;
    }

    public void setLikestatus(int likestatus) {
        this.likestatus = likestatus;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getImg() {
        return img;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getResideprovince() {
        return resideprovince;
    }

    public String getResidecity() {
        return residecity;
    }

    public String getClicksum() {
        return clicksum;
    }

    public String getReply() {
        return reply;
    }

    public String getCat_name() {
        return cat_name;
    }

    public int getReplies() {
        return replies;
    }

    public String getDigest() {
        return digest;
    }

    public int getLevelindex() {
        return levelindex;
    }

    public String getDateline() {
        return dateline;
    }

    public String getShengname() {
        return shengname;
    }

    public String getShiname() {
        return shiname;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getTitle() {
        return title;
    }

    public String getImgcount() {
        return imgcount;
    }

    public String getAdverttype() {
        return adverttype;
    }

    public String getUrl() {
        return url;
    }
}
