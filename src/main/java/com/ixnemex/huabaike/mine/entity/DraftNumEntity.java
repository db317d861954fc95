/*
 * A read-only summary of mixed types: five strings, one int and a list of ForumscrollEntity from
 * the community package. The list items therefore follow that entity's shape.
 */
package com.ixnemex.huabaike.mine.entity;

import com.ixnemex.huabaike.community.entity.ForumscrollEntity;

import java.util.List;

/**
 * Reply of Api.getDraftNum (UserCreation/info): one JSON object, keys as the field names.
 */
public class DraftNumEntity {
    private String like;
    private String creation;
    private String draff;
    /**
     * This is the only int field, so a missing key gives 0 here, while the string fields give
     * null.
     */
    private int message;
    private String reward;
    private List<ForumscrollEntity> list;
    private String read;

    public String getLike() {
        return like;
    }

    public String getCreation() {
        return creation;
    }

    public String getDraff() {
        return draff;
    }

    public int getMessage() {
        return message;
    }

    public String getReward() {
        return reward;
    }

    public List<ForumscrollEntity> getList() {
        return list;
    }

    public String getRead() {
        return read;
    }
}
