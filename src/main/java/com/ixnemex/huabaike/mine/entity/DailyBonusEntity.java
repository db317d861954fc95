/*
 * A read-only reply of four strings and a list of ListBean rows. Every scalar is a string, even
 * one a caller may need as a number, so parsing has to handle null.
 */
package com.ixnemex.huabaike.mine.entity;

import java.util.List;

/**
 * Reply of Api.dailyBonusList (Jifen/initnewsign): one JSON object, keys as the field names.
 */
public class DailyBonusEntity {
    private String day;
    private String userjifen;
    private String today;
    private List<ListBean> list;
    private String today_jifen;

    public String getDay() {
        return day;
    }

    public String getUserjifen() {
        return userjifen;
    }

    public String getToday() {
        return today;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getToday_jifen() {
        return today_jifen;
    }

    /**
     * Each row pairs a txt with its jifen, both strings; it is static, so it can be built without
     * an outer instance.
     */
    public static class ListBean {
        private String txt;
        private String jifen;

        public String getTxt() {
            return txt;
        }

        public String getJifen() {
            return jifen;
        }
    }
}
