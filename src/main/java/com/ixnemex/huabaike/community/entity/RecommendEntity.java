package com.ixnemex.huabaike.community.entity;

/**
 * Api.getRecommendPost (Message/forumRecommendMenuList) answers a JSON array of these.
 */
public class RecommendEntity {
    private String pic;
    private String name;
    private String fid;

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getFid() {
        return fid;
    }
}
