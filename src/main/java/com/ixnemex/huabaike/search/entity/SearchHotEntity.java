package com.ixnemex.huabaike.search.entity;

import java.util.List;

/**
 * Reply of Api.getHotKeyword (Index/getSearchKey): one JSON object, keys as the field names.
 */
public class SearchHotEntity {
    private List<String> name;

    public List<String> getName() {
        return name;
    }
}
