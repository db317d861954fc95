/*
 * Plain holder of one record's eight string fields, each with a simple getter and setter. There is
 * no validation, parsing or default value, so every field stays null until its setter is called.
 */
package com.ixnemex.huabaike.flower.entity;

public class PraiseEntity {
    private String authorid;
    private String grouptitle;
    private String username;
    /**
     * Flag-like and index-like values such as this one and the two below are kept as raw strings,
     * and comparing or parsing them is left to callers.
     */
    private String daren;
    private String isadmin;
    private String avatar;
    /**
     * groupid and grouptitle are independent strings, and nothing here keeps them consistent with
     * each other.
     */
    private String groupid;
    private String medalindex;

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDaren() {
        return daren;
    }

    public void setDaren(String daren) {
        this.daren = daren;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(String isadmin) {
        this.isadmin = isadmin;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMedalindex() {
        return medalindex;
    }

    public void setMedalindex(String medalindex) {
        this.medalindex = medalindex;
    }
}
