/*
 * Holds one user row for the lists named above. state is an int with a setter, so it can change
 * after parsing, unlike NearEntity, where state is a String.
 */
package com.ixnemex.huabaike.mine.entity;

/**
 * Api.getMyUserInfo (PersonalInfo/getUserByUids), Api.searchUser (PersonalInfo/searchfriend),
 * Api.getFans (Friend/friend_ls) answer a JSON array of these.
 */
public class UserListEntity {
    private String username;
    private String avatar;
    private int state;
    /**
     * resideprovince and residecity are separate strings, and nothing in this class joins them.
     */
    private String resideprovince;
    private String residecity;
    private String uid;

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getResideprovince() {
        return resideprovince;
    }

    public String getResidecity() {
        return residecity;
    }

    public String getUid() {
        return uid;
    }
}
