package com.ixnemex.huabaike.entity;

/**
 * The extra JSON of a push message, read by PushReceiver: type picks the screen, id what to open.
 */
public class PushEntity {
    private String type;
    private String id;
    private String contype;
    private String domain;
    private String htmlurl;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getContype() {
        return contype;
    }

    public String getDomain() {
        return domain;
    }

    public String getHtmlurl() {
        return htmlurl;
    }
}
