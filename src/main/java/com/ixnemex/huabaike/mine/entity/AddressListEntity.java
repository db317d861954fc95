/*
 * Holds one saved address as read-only data: names and ids for the sheng, shi and qu levels, plus
 * the contact and street fields. No constructor or setter fills the fields, so after JSON mapping
 * a missing int key leaves 0 and a missing string key leaves null. Because it is Serializable, it
 * can be put in an Intent or Bundle extra.
 */
package com.ixnemex.huabaike.mine.entity;

import java.io.Serializable;

/**
 * Reply of Api.getDefaultAddr (Userreg/getDefaultUsual): one JSON object, keys as the field names.
 * Api.getAddressList (Userreg/getUsualList) answers a JSON array of these.
 */
public class AddressListEntity implements Serializable {
    private int moren;
    private String shengname;
    private String shiname;
    private String quname;
    private String saddr;
    private String hname;
    private String htel;
    /**
     * These three ids pair with the three name fields above, and each one is 0 when its key is
     * absent.
     */
    private int shengid;
    private int shiid;
    private int quid;
    private int id;
    private String haddr;

    public int getMoren() {
        return moren;
    }

    public String getShengname() {
        return shengname;
    }

    public String getShiname() {
        return shiname;
    }

    public String getQuname() {
        return quname;
    }

    public String getSaddr() {
        return saddr;
    }

    public String getHname() {
        return hname;
    }

    public String getHtel() {
        return htel;
    }

    public int getShengid() {
        return shengid;
    }

    public int getShiid() {
        return shiid;
    }

    public int getQuid() {
        return quid;
    }

    public int getId() {
        return id;
    }

    public String getHaddr() {
        return haddr;
    }
}
