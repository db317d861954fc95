/*
 * Holds a group of timeline items: list carries the MomentsTimeItemEntity rows. showMD and showY
 * are the only fields with setters, so only those two can be switched after parsing, while every
 * other field stays as read.
 */
package com.ixnemex.huabaike.mine.entity;

import java.util.List;

/**
 * Api.getMoments (User/newuserArclist) answers a JSON array of these.
 */
public class MomentsTimeEntity {
    private String m;
    private String d;
    private boolean showMD;
    private String y;
    private boolean showY;
    /**
     * getList hands out this same list object, not a copy, so changes made through it alter the
     * entity.
     */
    private List<MomentsTimeItemEntity> list;
    private int type;

    public String getM() {
        return m;
    }

    public String getD() {
        return d;
    }

    public boolean isShowMD() {
        return showMD;
    }

    public void setShowMD(boolean showMD) {
        this.showMD = showMD;
    }

    public String getY() {
        return y;
    }

    public boolean isShowY() {
        return showY;
    }

    public void setShowY(boolean showY) {
        this.showY = showY;
    }

    public List<MomentsTimeItemEntity> getList() {
        return list;
    }

    public int getType() {
        return type;
    }
}
