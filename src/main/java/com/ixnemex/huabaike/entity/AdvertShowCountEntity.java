package com.ixnemex.huabaike.entity;

/**
 * Reply of Api.advertShowCount (CommonAdvert/returnShowCount): one JSON object, keys as the field
 * names.
 */
public class AdvertShowCountEntity {
    private int showcount;
    private int ckickcount;

    public int getShowcount() {
        return showcount;
    }

    public int getCkickcount() {
        return ckickcount;
    }
}
