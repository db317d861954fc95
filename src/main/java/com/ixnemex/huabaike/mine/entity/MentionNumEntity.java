package com.ixnemex.huabaike.mine.entity;

/**
 * Reply of Api.getMemtionNum (PersonalInfo/publishinfo): one JSON object, keys as the field names.
 */
public class MentionNumEntity {
    private String ffg_count;
    private String forum_count;
    private String rep_count;

    public String getFfg_count() {
        return ffg_count;
    }

    public String getForum_count() {
        return forum_count;
    }

    public String getRep_count() {
        return rep_count;
    }
}
