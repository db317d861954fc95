// Stand-in for the Baidu Map SDK (com.baidu.mapapi): something added to a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {
    Overlay() {
    }
}
