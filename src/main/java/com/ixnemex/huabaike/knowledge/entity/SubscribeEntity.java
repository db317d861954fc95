/*
 * A subscription item that pairs a sid with its display name; both are strings set only by
 * parsing.
 */
package com.ixnemex.huabaike.knowledge.entity;

/**
 * Also read inside SubscribeitemEntity.mineSubscibe, SubscribeitemEntity.recSubscibe.
 */
public class SubscribeEntity {
    private String sid;
    private String name;

    public String getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }
}
