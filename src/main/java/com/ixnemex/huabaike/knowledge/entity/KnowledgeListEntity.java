/*
 * One article row shared by the first-page, next-page and plant-search lists: id, title, picture
 * name, category and click count, plus domain and htmlurl. All are strings, and nothing here
 * changes them after parsing.
 */
package com.ixnemex.huabaike.knowledge.entity;

/**
 * Api.getFirstPageList (Index/newindex), Api.getOtherPageList (Cate/nextPage), Api.getPlantList
 * (Index/getSearch) answer a JSON array of these.
 */
public class KnowledgeListEntity {
    private String id;
    private String domain;
    private String htmlurl;
    private String picname;
    private String title;
    private String cat_name;
    private String clicksum;

    public String getId() {
        return id;
    }

    public String getDomain() {
        return domain;
    }

    public String getHtmlurl() {
        return htmlurl;
    }

    public String getPicname() {
        return picname;
    }

    public String getTitle() {
        return title;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getClicksum() {
        return clicksum;
    }
}
