package com.ixnemex.huabaike.mine.entity;

/**
 * Reply of Api.cancleOrders (Orders/qxorder), Api.commintOrders (Orders/addOk), Api.commitOrders
 * (Jifen/submit), Api.serviceUpInfo (OrderAfterSale/submit): one JSON object, keys as the field
 * names.
 */
public class OrdersResultEntity {
    private String msg;
    private int status;
    private String newOID;

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public String getNewOID() {
        return newOID;
    }
}
