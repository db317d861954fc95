/*
 * Holds one forum tab parsed from the tab-list reply: its id, name, tips, a minimum value and a
 * list of FlagBean entries. fid and name have setters, so client code can re-point or rename a tab
 * after parsing.
 */
package com.ixnemex.huabaike.community.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Api.getTabList (Message/newhotperForum) answers a JSON array of these.
 */
public class CommunityTabEntity {
    private String fid;
    private List<String> tips;
    private int minjifen;
    private String name;
    private List<FlagBean> flag;
    private boolean show;
    private String isnew;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public List<String> getTips() {
        return tips;
    }

    public int getMinjifen() {
        return minjifen;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FlagBean> getFlag() {
        return flag;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getIsnew() {
        return isnew;
    }

    /**
     * Implements Serializable while the outer class does not; each entry holds a name and an int
     * id.
     */
    public static class FlagBean implements Serializable {
        private String name;
        private int id;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }
    }
}
