/*
 * Holds one product's detail and is read-only after parsing; proimgs and banner are two separate
 * string lists, returned as the same objects the entity holds.
 */
package com.ixnemex.huabaike.mine.entity;

import java.util.List;

/**
 * Reply of Api.getProductDetail (Jifen/info): one JSON object, keys as the field names.
 */
public class ProductDetailEntity {
    private String proname;
    private String jifen;
    private String price;
    /**
     * kucun and bn_type are ints and read 0 when never assigned, while jifen and price stay
     * strings.
     */
    private int kucun;
    private int bn_type;
    private String bn_txt;
    private List<String> proimgs;
    private List<String> banner;

    public String getProname() {
        return proname;
    }

    public String getJifen() {
        return jifen;
    }

    public String getPrice() {
        return price;
    }

    public int getKucun() {
        return kucun;
    }

    public int getBn_type() {
        return bn_type;
    }

    public String getBn_txt() {
        return bn_txt;
    }

    public List<String> getProimgs() {
        return proimgs;
    }

    public List<String> getBanner() {
        return banner;
    }
}
