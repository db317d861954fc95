package com.ixnemex.huabaike.knowledge.entity;

import java.util.List;

/**
 * Reply of Api.getSubscribed (Subscibe/show): one JSON object, keys as the field names.
 */
public class SubscribeitemEntity {
    private List<SubscribeEntity> mineSubscibe;
    private List<SubscribeEntity> recSubscibe;

    public List<SubscribeEntity> getMineSubscibe() {
        return mineSubscibe;
    }

    public List<SubscribeEntity> getRecSubscibe() {
        return recSubscibe;
    }
}
