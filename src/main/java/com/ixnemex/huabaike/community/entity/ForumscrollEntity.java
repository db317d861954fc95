/*
 * Holds one banner entry parsed from JSON; every field is a read-only string.
 */
package com.ixnemex.huabaike.community.entity;

/**
 * Api.getViewPagerPost (Message/newforumscrolllist) answers a JSON array of these. Also read
 * inside DraftNumEntity.list.
 */
public class ForumscrollEntity {
    private String tid;
    private String isreward;
    /**
     * A string here, unlike the int type of CommunityEntity.
     */
    private String type;
    private String adverttype;
    private String url;
    private String imageurl;

    public String getTid() {
        return tid;
    }

    public String getIsreward() {
        return isreward;
    }

    public String getType() {
        return type;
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
}
