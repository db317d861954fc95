package com.ixnemex.huabaike.userabout;

/**
 * One friend in a user's friend list. isfriend is 1 when that friend is also the viewer's friend,
 * 0 when not; the add and remove buttons change it.
 */
public class UserInfoFriendItem {
    private String friendid;
    private String username;
    private String avatar;
    private int isfriend;

    public String getFriendid() {
        return friendid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsfriend() {
        return isfriend;
    }

    public void setIsfriend(int isfriend) {
        this.isfriend = isfriend;
    }
}
