package com.ixnemex.huabaike.knowledge.entity;

/**
 * Api.getHomePageLable (HomePage/recommendMenuList) answers a JSON array of these.
 */
public class HomePageLableEntity {
    private String name;

    public String getName() {
        return name;
    }
}
