package com.ixnemex.huabaike.knowledge.entity;

/**
 * One match of the flower identification reply (a JSON array of these; the body "0" means none).
 */
public class FlowerIdentificationEntity {
    private String name;
    private String des;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
