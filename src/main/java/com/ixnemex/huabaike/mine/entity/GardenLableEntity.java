package com.ixnemex.huabaike.mine.entity;

import java.util.List;

/**
 * Reply of Api.getGardenLables (MyGarden/tipList): one JSON object, keys as the field names.
 */
public class GardenLableEntity {
    private List<String> tips;

    public List<String> getTips() {
        return tips;
    }
}
