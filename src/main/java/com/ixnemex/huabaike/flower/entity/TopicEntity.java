/*
 * Holds one topic from a topic search: id, picture address, name, content text and counts. Every
 * field is a String, the counts included, and nothing has a setter, so the values come only from
 * parsing.
 */
package com.ixnemex.huabaike.flower.entity;

/**
 * Api.searchTopic (Topic/search), Api.getTopics (Topic/search) answer a JSON array of these. Also
 * read inside FlowerListEntity.topics.
 */
public class TopicEntity {
    private String id;
    private String imgurl;
    private String name;
    private String newcount;
    private String content;
    /**
     * TopicSearchAdapter shows this between "共" and "内容". For example, "12" gives "共12内容".
     */
    private String count;
    private String views;

    public String getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getName() {
        return name;
    }

    public String getNewcount() {
        return newcount;
    }

    public String getContent() {
        return content;
    }

    public String getCount() {
        return count;
    }

    public String getViews() {
        return views;
    }
}
