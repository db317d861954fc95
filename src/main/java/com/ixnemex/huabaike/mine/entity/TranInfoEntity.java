/*
 * Holds expcom, expnum, state and litpic as strings, plus lists, whose ListsBean items each pair a
 * content string with a time string.
 */
package com.ixnemex.huabaike.mine.entity;

import java.util.List;

/**
 * Reply of Api.getTranInfo (Orders/getOrderKuaiDi): one JSON object, keys as the field names.
 */
public class TranInfoEntity {
    private String expcom;
    private String expnum;
    private String state;
    private String litpic;
    /**
     * getLists returns the held list itself, which is null when never assigned.
     */
    private List<ListsBean> lists;

    public String getExpcom() {
        return expcom;
    }

    public String getExpnum() {
        return expnum;
    }

    public String getState() {
        return state;
    }

    public String getLitpic() {
        return litpic;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {
        private String content;
        private String time;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
