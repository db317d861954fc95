/*
 * One log entry that mixes server values with two flags; y, md, jifen and name are read-only
 * strings, and minus is an int.
 */
package com.ixnemex.huabaike.mine.entity;

/**
 * Api.getIntegralDetails (Jifen/jifenlog) answers a JSON array of these.
 */
public class IntegralDetailsEntity {
    /**
     * showY and showMD are the only fields with setters, so they can be set after parsing; until
     * then both are false unless the JSON has those keys.
     */
    private boolean showY;
    private String y;
    private String md;
    private boolean showMD;
    private int minus;
    private String jifen;
    private String name;

    public boolean isShowY() {
        return showY;
    }

    public void setShowY(boolean showY) {
        this.showY = showY;
    }

    public String getY() {
        return y;
    }

    public String getMd() {
        return md;
    }

    public boolean isShowMD() {
        return showMD;
    }

    public void setShowMD(boolean showMD) {
        this.showMD = showMD;
    }

    public int getMinus() {
        return minus;
    }

    public String getJifen() {
        return jifen;
    }

    public String getName() {
        return name;
    }
}
