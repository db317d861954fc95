/*
 * Holds one timeline post with its images, counters and reward flags. like_count and likestatus
 * alone have setters, so they are the only fields that can be updated in place after parsing.
 */
package com.ixnemex.huabaike.mine.entity;

import java.util.List;

/**
 * Also read inside MomentsTimeEntity.list.
 */
public class MomentsTimeItemEntity {
    /**
     * img is returned as the list object itself, without copying, and is null when never assigned.
     */
    private List<String> img;
    private String subject;
    private String rewardstatus;
    private String rewardpoint;
    private String replies;
    private String attachment;
    private String forum;
    /**
     * like_count is an int, but img_count, replies and rewardpoint are strings, so numeric use of
     * those needs parsing first.
     */
    private int like_count;
    private String likestatus;
    private String isreward;
    private String tid;
    private String img_count;
    private int type;

    public List<String> getImg() {
        return img;
    }

    public String getSubject() {
        return subject;
    }

    public String getRewardstatus() {
        return rewardstatus;
    }

    public String getRewardpoint() {
        return rewardpoint;
    }

    public String getReplies() {
        return replies;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getForum() {
        return forum;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public String getLikestatus() {
        return likestatus;
    }

    public void setLikestatus(String likestatus) {
        this.likestatus = likestatus;
    }

    public String getIsreward() {
        return isreward;
    }

    public String getTid() {
        return tid;
    }

    public String getImg_count() {
        return img_count;
    }

    public int getType() {
        return type;
    }
}
