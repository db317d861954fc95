/*
 * Holds the parsed reply of the daren state lookup. There are no setters, so code outside parsing
 * cannot change any of its fields through this class.
 */
package com.ixnemex.huabaike.mine.entity;

/**
 * Reply of Api.getDaren (Daren/stateinfo): one JSON object, keys as the field names.
 */
public class IsDarenEntity {
    /**
     * status, isok and daren are ints and read 0 when never assigned, while msg, medalindex and
     * adminindex stay strings.
     */
    private int status;
    private int isok;
    private String msg;
    private int daren;
    private String medalindex;
    private String adminindex;

    public int getStatus() {
        return status;
    }

    public int getIsok() {
        return isok;
    }

    public String getMsg() {
        return msg;
    }

    public int getDaren() {
        return daren;
    }

    public String getMedalindex() {
        return medalindex;
    }

    public String getAdminindex() {
        return adminindex;
    }
}
