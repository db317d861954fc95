package com.ixnemex.huabaike.mine.entity;

import java.util.List;

/**
 * Reply of Api.getInfodes (Jifen/infodes): one JSON object, keys as the field names.
 */
public class InfosEntity {
    private List<String> lists;

    public List<String> getLists() {
        return lists;
    }
}
