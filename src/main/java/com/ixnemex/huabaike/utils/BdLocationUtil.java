/*
 * Gets single location fixes through one lazily created Baidu LocationClient held in a
 * process-wide singleton. requestLocation stores the caller's listener, then either starts the
 * client or asks the running client for a fresh fix. The registered SDK listener passes each
 * result to deliver. Under the same lock, deliver takes and clears the pending listener and stops
 * the client, then calls back outside the lock. Only GPS, network and offline fix types count as
 * success.
 */
package com.ixnemex.huabaike.utils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixnemex.huabaike.MyApplication;

/**
 * 百度定位：每次 requestLocation 取一次位置（bd09ll 坐标），拿到后停止定位并回调；失败时回调 null。
 */
public class BdLocationUtil {
    private static BdLocationUtil instance;
    private LocationClient client;
    private MyLocationListener callback;

    public static synchronized BdLocationUtil getInstance() {
        if (instance == null) {
            instance = new BdLocationUtil();
        }
        return instance;
    }

    private BdLocationUtil() {
    }

    /**
     * 定位一次，新请求覆盖还没回来的旧请求的回调
     */
    public synchronized void requestLocation(MyLocationListener listener) {
        callback = listener;
        if (client == null) {
            client = new LocationClient(MyApplication.getAppContext());
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            // A scan span of 0 asks the SDK for one fix rather than periodic updates.
            option.setScanSpan(0);
            client.setLocOption(option);
            client.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    deliver(location);
                }
            });
        }
        // A client that is still running is asked for a new fix instead of being started a second
        // time.
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    private void deliver(BDLocation location) {
        MyLocationListener listener;
        // Clearing the callback under the lock makes each stored listener fire once. A report that
        // arrives with no pending listener only stops the client.
        synchronized (this) {
            listener = callback;
            callback = null;
            client.stop();
        }
        if (listener == null) {
            return;
        }
        // A null location becomes type 0, which matches none of the success types, so the caller
        // receives null.
        int type = location == null ? 0 : location.getLocType();
        boolean ok = type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                || type == BDLocation.TypeOffLineLocation;
        listener.myLocation(ok ? location : null);
    }

    /**
     * 定位结果，失败时为 null
     */
    public interface MyLocationListener {
        void myLocation(BDLocation location);
    }

    /**
     * 同 MyLocationListener，回调方法名为 getResult
     */
    public abstract static class LocationListener implements MyLocationListener {
        /**
         * Lets callers implement getResult. myLocation forwards to it unchanged.
         */
        public abstract void getResult(BDLocation location);

        @Override
        public void myLocation(BDLocation location) {
            getResult(location);
        }
    }
}
