/*
 * Describes one tagged item as type, name and id strings. Tag fills it with type "1" and User with
 * type "0" before turning it into JSON. Being Serializable, it can be put into an Intent or
 * Bundle.
 */
package com.ixnemex.huabaike.flower.entity;

import java.io.Serializable;

/**
 * Also read inside CommunitySendEntity.mentions.
 */
public class TMEntity implements Serializable {
    private String type;
    private String name;
    private String id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
