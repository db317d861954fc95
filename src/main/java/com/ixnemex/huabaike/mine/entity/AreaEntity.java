/*
 * Unlike most reply types here, it has setters, so code can fill or change the two names and two
 * ids after parsing. The ids are 0 when absent, and because it is Serializable it can go into an
 * Intent or Bundle extra.
 */
package com.ixnemex.huabaike.mine.entity;

import java.io.Serializable;

/**
 * Reply of Api.getPCInfo (PersonalInfo/getAddBypoint): one JSON object, keys as the field names.
 */
public class AreaEntity implements Serializable {
    private String sheng;
    private String shi;
    private int shengid;
    private int shiid;

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public int getShengid() {
        return shengid;
    }

    public void setShengid(int shengid) {
        this.shengid = shengid;
    }

    public int getShiid() {
        return shiid;
    }

    public void setShiid(int shiid) {
        this.shiid = shiid;
    }
}
