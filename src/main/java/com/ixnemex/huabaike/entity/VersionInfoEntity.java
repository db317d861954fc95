/*
 * Carries the data of a version check: a version string, a description, a download address and a
 * list of message lines. Parsing fills the fields by key, while the three-argument constructor
 * builds one by hand and leaves msg null.
 */
package com.ixnemex.huabaike.entity;

import java.util.List;

/**
 * Reply of Api.getVersionInfo (Application/getversion): one JSON object, keys as the field names.
 */
public class VersionInfoEntity {
    private String des;
    private String version;
    private String downurl;
    /**
     * This stays null unless the reply carries a msg array, because neither constructor sets it.
     */
    private List<String> msg;

    /**
     * The arguments come in the order version, des, downurl, which is not the order the fields are
     * declared in.
     */
    public VersionInfoEntity(String version, String des, String downurl) {
        this.version = version;
        this.des = des;
        this.downurl = downurl;
    }

    public VersionInfoEntity() {
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getVersion() {
        return version;
    }

    public String getDownurl() {
        return downurl;
    }

    public List<String> getMsg() {
        return msg;
    }
}
