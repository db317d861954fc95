package com.ixnemex.huabaike.mine.entity;

/**
 * Reply of Api.mineAdvert (CommonAdvert/returnMineAdvert): one JSON object, keys as the field
 * names.
 */
public class AdvertEntity {
    private String index;
    private String url;
    private String imagurl;

    public String getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    public String getImagurl() {
        return imagurl;
    }
}
