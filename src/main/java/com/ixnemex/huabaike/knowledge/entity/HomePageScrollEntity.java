/*
 * One slide of the home-page scroll list. Every field, type included, is a string, unlike the int
 * type of HomePageMomentEntity, so checks on type compare text here. There are no setters, so the
 * values stay as parsed.
 */
package com.ixnemex.huabaike.knowledge.entity;

/**
 * Api.getScrollList (HomePage/newscrollList) answers a JSON array of these.
 */
public class HomePageScrollEntity {
    private String tid;
    private String isreward;
    private String type;
    private String htmlurl;
    private String adverttype;
    private String img;
    private String title;
    private String domain;
    private String url;

    public String getTid() {
        return tid;
    }

    public String getIsreward() {
        return isreward;
    }

    public String getType() {
        return type;
    }

    public String getHtmlurl() {
        return htmlurl;
    }

    public String getAdverttype() {
        return adverttype;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDomain() {
        return domain;
    }

    public String getUrl() {
        return url;
    }
}
