package com.ixnemex.huabaike.meinfoabout;

/**
 * The user's own profile from NewURLString.ME_INFO, as MeFragment shows it in its header.
 */
public class MeInfoItem {
    private String avatar;
    private String username;

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }
}
