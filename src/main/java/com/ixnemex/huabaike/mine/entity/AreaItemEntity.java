package com.ixnemex.huabaike.mine.entity;

/**
 * Api.areaList (PersonalInfo/getCity) answers a JSON array of these.
 */
public class AreaItemEntity {
    private String name;
    private int id;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
