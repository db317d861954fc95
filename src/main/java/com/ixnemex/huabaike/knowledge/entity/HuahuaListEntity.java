/*
 * One user-creation entry of the home-page list: title, category name, click count, id and image
 * list. All are read-only, and imgs stays null when the reply lacks that key.
 */
package com.ixnemex.huabaike.knowledge.entity;

import java.util.List;

/**
 * Api.getHomepageList (UserCreation/homepagelist) answers a JSON array of these.
 */
public class HuahuaListEntity {
    private String clicksum;
    private String title;
    private String cat_name;
    private List<String> imgs;
    private String id;

    public String getClicksum() {
        return clicksum;
    }

    public String getTitle() {
        return title;
    }

    public String getCat_name() {
        return cat_name;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getId() {
        return id;
    }
}
