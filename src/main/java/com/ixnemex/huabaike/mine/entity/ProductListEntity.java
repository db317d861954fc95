/*
 * Holds one product row: proid, zimg, proname and jifen are strings, and kucun alone is an int,
 * reading 0 when never assigned.
 */
package com.ixnemex.huabaike.mine.entity;

/**
 * Api.getProductList (Jifen/mlist) answers a JSON array of these.
 */
public class ProductListEntity {
    private String proid;
    private String zimg;
    private String proname;
    private String jifen;
    private int kucun;

    public String getProid() {
        return proid;
    }

    public String getZimg() {
        return zimg;
    }

    public String getProname() {
        return proname;
    }

    public String getJifen() {
        return jifen;
    }

    public int getKucun() {
        return kucun;
    }
}
