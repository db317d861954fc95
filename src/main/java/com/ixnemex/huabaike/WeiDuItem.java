/*
 * Plain holder of eight values with one getter and setter each and no logic; nothing checks or
 * converts a value on the way in or out.
 */
package com.ixnemex.huabaike;

public class WeiDuItem {
    private String hbk;
    private String bbs;
    private String ffg;
    /**
     * The two int fields read 0 when never set, while the String fields read null.
     */
    private int bbs_self;
    private String bbs_avatar;
    private int ffg_self;
    private String ffg_avatar;
    /**
     * Unlike bbs_self and ffg_self, this is a String, so its value is kept as text.
     */
    private String newfans;

    public String getHbk() {
        return hbk;
    }

    public void setHbk(String hbk) {
        this.hbk = hbk;
    }

    public String getBbs() {
        return bbs;
    }

    public void setBbs(String bbs) {
        this.bbs = bbs;
    }

    public String getFfg() {
        return ffg;
    }

    public void setFfg(String ffg) {
        this.ffg = ffg;
    }

    public int getBbs_self() {
        return bbs_self;
    }

    public void setBbs_self(int bbs_self) {
        this.bbs_self = bbs_self;
    }

    public String getBbs_avatar() {
        return bbs_avatar;
    }

    public void setBbs_avatar(String bbs_avatar) {
        this.bbs_avatar = bbs_avatar;
    }

    public int getFfg_self() {
        return ffg_self;
    }

    public void setFfg_self(int ffg_self) {
        this.ffg_self = ffg_self;
    }

    public String getFfg_avatar() {
        return ffg_avatar;
    }

    public void setFfg_avatar(String ffg_avatar) {
        this.ffg_avatar = ffg_avatar;
    }

    public String getNewfans() {
        return newfans;
    }

    public void setNewfans(String newfans) {
        this.newfans = newfans;
    }
}
