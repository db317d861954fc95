/*
 * Holds one order row and is read-only after parsing; newOID and ozt share their names with fields
 * of OrdersDetailEntity, and every field is a string.
 */
package com.ixnemex.huabaike.mine.entity;

/**
 * Api.getRecord (Jifen/orderlist) answers a JSON array of these.
 */
public class RecordEntity {
    private String newOID;
    private String imgurl;
    private String proname;
    private String jifen;
    private String ozt;

    public String getNewOID() {
        return newOID;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getProname() {
        return proname;
    }

    public String getJifen() {
        return jifen;
    }

    public String getOzt() {
        return ozt;
    }
}
