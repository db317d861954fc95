/*
 * One area row serves all three area lists and holds the id and name pair of each level. Any pair
 * a reply doesn't fill keeps the Java default: 0 for the ints and null for the names.
 */
package com.ixnemex.huabaike.mine.entity;

/**
 * Api.quList (Shengshiquxian/getquxian), Api.shengList (Shengshiquxian/getsheng), Api.shiList
 * (Shengshiquxian/getshi) answer a JSON array of these.
 */
public class ShopAreaEntity {
    private int shengid;
    private String sname;
    private int shiid;
    private String mingcheng;
    private int quid;
    private String quname;

    public int getShengid() {
        return shengid;
    }

    public String getSname() {
        return sname;
    }

    public int getShiid() {
        return shiid;
    }

    public String getMingcheng() {
        return mingcheng;
    }

    public int getQuid() {
        return quid;
    }

    public String getQuname() {
        return quname;
    }
}
