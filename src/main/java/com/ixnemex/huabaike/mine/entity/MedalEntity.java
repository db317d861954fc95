/*
 * Each element of the array is one medal row with four string fields and getters only, so status
 * and groupid must be parsed by callers before any numeric use.
 */
package com.ixnemex.huabaike.mine.entity;

/**
 * Api.getUserMedalList (PersonalInfo/usermedallist) answers a JSON array of these.
 */
public class MedalEntity {
    private String type;
    private String name;
    private String status;
    private String groupid;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getGroupid() {
        return groupid;
    }
}
