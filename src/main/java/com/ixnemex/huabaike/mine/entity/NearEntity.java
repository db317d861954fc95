/*
 * Holds one user row, shared by the nearby list and the home follow list. state and isfollow have
 * setters, so those two can change after parsing, while uid, avatar and the rest stay as parsed.
 */
package com.ixnemex.huabaike.mine.entity;

/**
 * Api.getUserList (NearbyFriend/friendlist), Api.getHomePageFollow
 * (HomePage/homePageRemmendUserList) answer a JSON array of these.
 */
public class NearEntity {
    private String uid;
    private String state;
    private String isfollow;
    private String avatar;
    private String username;
    /**
     * levelindex is an int that reads 0 when unassigned, while fans and distance are kept as
     * strings.
     */
    private int levelindex;
    private String fans;
    private String distance;

    public String getUid() {
        return uid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public int getLevelindex() {
        return levelindex;
    }

    public String getFans() {
        return fans;
    }

    public String getDistance() {
        return distance;
    }
}
