package com.ixnemex.huabaike.mine.entity;

/**
 * Api.getBlackList (User/userblacklist) answers a JSON array of these.
 */
public class BlackListEntity {
    private String authorid;
    private String avatar;
    private String username;

    public String getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }
}
