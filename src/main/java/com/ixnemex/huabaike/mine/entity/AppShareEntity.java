/*
 * Six read-only string fields with getters only, filled by JSON mapping. Any key the reply lacks
 * makes its getter return null, so check for null before use.
 */
package com.ixnemex.huabaike.mine.entity;

/**
 * Reply of Api.shareApp (Index/appshare): one JSON object, keys as the field names.
 */
public class AppShareEntity {
    private String appico;
    private String title;
    private String des;
    private String url;
    private String smscon;
    private String code;

    public String getAppico() {
        return appico;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getUrl() {
        return url;
    }

    public String getSmscon() {
        return smscon;
    }

    public String getCode() {
        return code;
    }
}
