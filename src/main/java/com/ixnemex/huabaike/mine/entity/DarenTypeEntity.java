package com.ixnemex.huabaike.mine.entity;

import java.util.List;

/**
 * Reply of Api.getDarentype (Daren/getTypelist): one JSON object, keys as the field names.
 */
public class DarenTypeEntity {
    private List<String> type;
    private List<String> fields;

    public List<String> getType() {
        return type;
    }

    public List<String> getFields() {
        return fields;
    }
}
