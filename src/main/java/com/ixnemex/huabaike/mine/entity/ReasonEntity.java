package com.ixnemex.huabaike.mine.entity;

/**
 * Api.getReason ("") answers a JSON array of these.
 */
public class ReasonEntity {
    private String name;

    public String getName() {
        return name;
    }
}
