package com.ixnemex.huabaike.userabout;

import java.io.Serializable;

/**
 * The "basecont" part of a user's profile: name, avatar and level title.
 */
public class UserInfoDengJiItem implements Serializable {
    private String username;
    private String avatar;
    private String grouptitle;

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGrouptitle() {
        return grouptitle;
    }
}
