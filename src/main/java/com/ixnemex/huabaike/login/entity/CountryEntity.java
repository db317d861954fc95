/*
 * One letter group of the area-code list: firstcharacter names the group and item holds its
 * entries.
 */
package com.ixnemex.huabaike.login.entity;

import java.util.List;

/**
 * Api.getCountry (User/areacodelist) answers a JSON array of these.
 */
public class CountryEntity {
    private List<ItemBean> item;
    private String firstcharacter;

    public List<ItemBean> getItem() {
        return item;
    }

    public String getFirstcharacter() {
        return firstcharacter;
    }

    /**
     * One entry with a name, a code kept as a string and its own firstcharacter key; all three are
     * read-only after parsing.
     */
    public static class ItemBean {
        private String firstcharacter;
        private String code;
        private String name;

        public String getFirstcharacter() {
            return firstcharacter;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
