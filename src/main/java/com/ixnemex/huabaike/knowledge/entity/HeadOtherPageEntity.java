/*
 * One category entry with its id, name and two flags, all kept as strings. Setters exist only for
 * the id, the name and isselected, so those can be changed after parsing while issubscribe keeps
 * the value it was read with.
 */
package com.ixnemex.huabaike.knowledge.entity;

/**
 * Api.getChildListPost (Category/{child_url}) answers a JSON array of these.
 */
public class HeadOtherPageEntity {
    private String cat_id;
    private String issubscribe;
    private String isselected;
    private String cat_name;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getIssubscribe() {
        return issubscribe;
    }

    public String getIsselected() {
        return isselected;
    }

    public void setIsselected(String isselected) {
        this.isselected = isselected;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }
}
