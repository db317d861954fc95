// Stand-in for the Baidu Location SDK (com.baidu.location), which is not served: a location
// result, made by LocationClient. With the "baidu.location" property it is a network fix
// (TypeNetWorkLocation) at that point; without it, a failure (type 62, no position, like Baidu's
// "no positioning conditions").
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    static final int TYPE_NO_FIX = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;

    BDLocation(int locType, double latitude, double longitude, float radius) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }
}
