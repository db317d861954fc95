/*
 * Read-only holder of four int counters and a list of nested ListBean entries. Int keys missing
 * from the JSON leave 0 and a missing list leaves null, so check getList for null before use.
 */
package com.ixnemex.huabaike.mine.entity;

import java.util.List;

/**
 * Reply of Api.pointAdvertList (PointAdvert/pointAdvertList): one JSON object, keys as the field
 * names.
 */
public class AdvertListEntity {
    private int firstcount;
    private int canusecount;
    private int advertcount;
    private int advertrestsecond;
    private List<ListBean> list;

    public int getFirstcount() {
        return firstcount;
    }

    public int getCanusecount() {
        return canusecount;
    }

    public int getAdvertcount() {
        return advertcount;
    }

    public int getAdvertrestsecond() {
        return advertrestsecond;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Static nested, so it can be created without an outer instance; each entry has a name, an int
     * type and a url.
     */
    public static class ListBean {
        private String name;
        private int type;
        private String url;

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
