/*
 * One reward entry with five read-only strings, point included, so a caller that needs a number
 * must parse it and handle null when the key is missing.
 */
package com.ixnemex.huabaike.mine.entity;

/**
 * Api.getDraftReward (UserCreation/rewardCreationlist) answers a JSON array of these.
 */
public class DraftRewardEntity {
    private String image;
    private String title;
    private String body;
    private String point;
    private String cid;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getPoint() {
        return point;
    }

    public String getCid() {
        return cid;
    }
}
