package com.ixnemex.huabaike.entity;

/**
 * Reply of Api.advertStatus (CommonAdvert/returnAdvertStatus), Api.isUserJoinLottrey
 * (PointAdvert/isUserJoinLottrey): one JSON object, keys as the field names.
 */
public class FlagResultEntity {
    private int article;
    private int forum;
    private int isjoin;

    public int getArticle() {
        return article;
    }

    public int getForum() {
        return forum;
    }

    public int getIsjoin() {
        return isjoin;
    }
}
