/*
 * One history entry of eight read-only strings, imgcount and addtime included, so counts and times
 * arrive as text to parse. No setters exist, so values come only from JSON mapping, and absent
 * keys leave null.
 */
package com.ixnemex.huabaike.mine.entity;

/**
 * Api.getHistoryList (User/historylist) answers a JSON array of these.
 */
public class HistoryEntity {
    private String domain;
    private String tid;
    private String htmlurl;
    private String cont_type;
    private String imgcount;
    private String addtime;
    private String title;
    private String picname;

    public String getDomain() {
        return domain;
    }

    public String getTid() {
        return tid;
    }

    public String getHtmlurl() {
        return htmlurl;
    }

    public String getCont_type() {
        return cont_type;
    }

    public String getImgcount() {
        return imgcount;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getTitle() {
        return title;
    }

    public String getPicname() {
        return picname;
    }
}
