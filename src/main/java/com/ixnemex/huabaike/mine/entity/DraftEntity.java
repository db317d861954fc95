/*
 * One draft entry with five read-only strings and no setters, so fields come only from JSON
 * mapping, and any absent key, editdata or body included, leaves null.
 */
package com.ixnemex.huabaike.mine.entity;

/**
 * Api.getDraftList (UserCreation/drafflist) answers a JSON array of these.
 */
public class DraftEntity {
    private String cid;
    private String image;
    private String title;
    private String body;
    private String editdata;

    public String getCid() {
        return cid;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getEditdata() {
        return editdata;
    }
}
