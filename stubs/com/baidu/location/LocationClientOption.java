// Stand-in for the Baidu Location SDK (com.baidu.location): a LocationClient's settings, kept as
// given. They change nothing: the stand-in's fix always comes from the "baidu.location" property.
package com.baidu.location;

public class LocationClientOption {
    private String coorType;
    private boolean needAddress;
    private boolean openGps;
    private int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
