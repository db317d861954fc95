package com.ixnemex.huabaike.mine.entity;

/**
 * Api.getIntegralIntro (Jifen/jifenshuoming) answers a JSON array of these.
 */
public class IntegralIntroEntity {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
