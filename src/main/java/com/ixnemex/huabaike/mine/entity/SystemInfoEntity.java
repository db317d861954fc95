/*
 * Holds one system message entry. isnew alone has a setter, so it is the one field that can change
 * after parsing, while the links, sharer fields and message text stay as read.
 */
package com.ixnemex.huabaike.mine.entity;

/**
 * Api.getSystemInfo (User/getSysMsg) answers a JSON array of these.
 */
public class SystemInfoEntity {
    private String isnew;
    private String type;
    private String isreward;
    private String tid;
    /**
     * htmlurl, domain and weburl are three separate strings, and nothing in this class joins them.
     */
    private String htmlurl;
    private String domain;
    private String weburl;
    private String shareuserid;
    /**
     * shareuserid and shareusername sit alongside isshare, and all three are strings.
     */
    private String shareusername;
    private String tname;
    private String message;
    private String isshare;
    /**
     * addtime is kept as received and is not parsed into a date.
     */
    private String addtime;

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public String getType() {
        return type;
    }

    public String getIsreward() {
        return isreward;
    }

    public String getTid() {
        return tid;
    }

    public String getHtmlurl() {
        return htmlurl;
    }

    public String getDomain() {
        return domain;
    }

    public String getWeburl() {
        return weburl;
    }

    public String getShareuserid() {
        return shareuserid;
    }

    public String getShareusername() {
        return shareusername;
    }

    public String getTname() {
        return tname;
    }

    public String getMessage() {
        return message;
    }

    public String getIsshare() {
        return isshare;
    }

    public String getAddtime() {
        return addtime;
    }
}
