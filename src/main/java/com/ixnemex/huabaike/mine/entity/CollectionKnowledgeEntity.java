/*
 * Each list entry has ten read-only fields, all strings except imgs, which is a list of strings.
 * No setters exist, so values come only from JSON mapping, and missing keys give null, including a
 * null imgs rather than an empty list.
 */
package com.ixnemex.huabaike.mine.entity;

import java.util.List;

/**
 * Api.getCollectionList (Collect/newpagelist) answers a JSON array of these.
 */
public class CollectionKnowledgeEntity {
    private String clicksum;
    private String reply;
    private String cat_name;
    /**
     * Can be null or empty, so check it before reading the first image.
     */
    private List<String> imgs;
    private String title;
    private String artiid;
    private String cont_type;
    private String domain;
    private String htmlurl;
    private String cid;

    public String getClicksum() {
        return clicksum;
    }

    public String getReply() {
        return reply;
    }

    public String getCat_name() {
        return cat_name;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getTitle() {
        return title;
    }

    public String getArtiid() {
        return artiid;
    }

    public String getCont_type() {
        return cont_type;
    }

    public String getDomain() {
        return domain;
    }

    public String getHtmlurl() {
        return htmlurl;
    }

    public String getCid() {
        return cid;
    }
}
