package com.ixnemex.huabaike.mine.entity;

/**
 * Reply of Api.getOpenAdvert (PointAdvert/isOpenAdvert): one JSON object, keys as the field names.
 */
public class OpenAdvertEntity {
    private int isopen;
    private String url;

    public int getIsopen() {
        return isopen;
    }

    public String getUrl() {
        return url;
    }
}
