package com.ixnemex.huabaike.mine.entity;

/**
 * Api.getComplainType (ChatFeedback/getJubaoType) answers a JSON array of these.
 */
public class ComplainTypeEntity {
    private String txt;

    public String getTxt() {
        return txt;
    }
}
