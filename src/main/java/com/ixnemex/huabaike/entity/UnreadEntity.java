/*
 * Holds the counts and avatar addresses behind the unread notices. Only sysmsgcount can be changed
 * after parsing; the other values have getters only.
 */
package com.ixnemex.huabaike.entity;

/**
 * Reply of Api.unReadInfo (User/getWaringCount): one JSON object, keys as the field names.
 */
public class UnreadEntity {
    private int bbs_self;
    private String bbs_avatar;
    private int ffg_self;
    private String ffg_avatar;
    /**
     * This is the only field with a setter. A missing key leaves it at 0.
     */
    private int sysmsgcount;

    public int getBbs_self() {
        return bbs_self;
    }

    public String getBbs_avatar() {
        return bbs_avatar;
    }

    public int getFfg_self() {
        return ffg_self;
    }

    public String getFfg_avatar() {
        return ffg_avatar;
    }

    public int getSysmsgcount() {
        return sysmsgcount;
    }

    public void setSysmsgcount(int sysmsgcount) {
        this.sysmsgcount = sysmsgcount;
    }
}
