/*
 * Holds one prize record. Because it is Serializable and has only String and int fields, an
 * instance can be written whole into an Intent or Bundle extra.
 */
package com.ixnemex.huabaike.mine.entity;

import java.io.Serializable;

/**
 * Api.lotteryRecordList (PointAdvert/lotteryRecordList) answers a JSON array of these. Also read
 * inside StartLottreyEntity.data.
 */
public class PrizeRecordEntity implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
     * renaming fields changes it.
     */
    private String type;
    private String orderid;
    private String addtime;
    private String url;
    private String name;
    private String proid;
    private String productid;
    private String listid;
    private int index;

    public String getType() {
        return type;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getProid() {
        return proid;
    }

    public String getProductid() {
        return productid;
    }

    public String getListid() {
        return listid;
    }

    public int getIndex() {
        return index;
    }
}
