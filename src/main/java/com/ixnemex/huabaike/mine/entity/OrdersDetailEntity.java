/*
 * Holds one order's detail: order-level fields plus pro, a list of ProBean items that each carry
 * their own proid, proname, imgurl, jifen and quantity. Nothing in the class has a setter.
 */
package com.ixnemex.huabaike.mine.entity;

import java.util.List;

/**
 * Reply of Api.getOrderDetail (Jifen/orderinfo): one JSON object, keys as the field names.
 */
public class OrdersDetailEntity {
    private String ozt;
    private String isexp;
    private String shouhuaName;
    private String shouhuaPhone;
    private String shouhuaAddress;
    /**
     * getPro returns the list object itself, which is null when never assigned, so iterate only
     * after a check.
     */
    private List<ProBean> pro;
    private String newOID;
    private String otime;

    public String getOzt() {
        return ozt;
    }

    public String getIsexp() {
        return isexp;
    }

    public String getShouhuaName() {
        return shouhuaName;
    }

    public String getShouhuaPhone() {
        return shouhuaPhone;
    }

    public String getShouhuaAddress() {
        return shouhuaAddress;
    }

    public List<ProBean> getPro() {
        return pro;
    }

    public String getNewOID() {
        return newOID;
    }

    public String getOtime() {
        return otime;
    }

    /**
     * ProBean is static, so it can be created without an OrdersDetailEntity instance; its jifen
     * and quantity are strings.
     */
    public static class ProBean {
        private String proid;
        private String imgurl;
        private String proname;
        private String jifen;
        private String quantity;

        public String getProid() {
            return proid;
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

        public String getQuantity() {
            return quantity;
        }
    }
}
