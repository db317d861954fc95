package com.ixnemex.huabaike.mine.entity;

/**
 * Reply of Api.addJiFenPost (Content/addjifen), Api.shareIntegration (Jifen/share): one JSON
 * object, keys as the field names. Also read inside ResultEntity.jf_res.
 */
public class IntegralEntity {
    private String message;
    private String name;
    private String jifen;
    private String current;
    private String total;

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getJifen() {
        return jifen;
    }

    public String getCurrent() {
        return current;
    }

    public String getTotal() {
        return total;
    }
}
