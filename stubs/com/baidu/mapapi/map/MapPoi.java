// Stand-in for the Baidu Map SDK (com.baidu.mapapi): a point of interest on the map. The
// stand-in draws none, so none is ever tapped.
package com.baidu.mapapi.map;

public class MapPoi {
    MapPoi() {
    }
}
