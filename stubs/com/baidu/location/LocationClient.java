// Stand-in for the Baidu Location SDK (com.baidu.location), which is not served and needs
// Baidu's location servers. There is no positioning: the fix is the system property
// "baidu.location" ("lat,lng", e.g. -Dbaidu.location=39.9042,116.4074), reported as a network
// fix with 30 m accuracy. start() and, while started, requestLocation() hand one result to the
// registered listeners through the main Looper (unless stop() came first). Without the property,
// or with a malformed one, the result is a failure: getLocType() 62 and no position.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option;
    private volatile boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (started) {
            report();
        }
    }

    private void report() {
        final BDLocation result = result();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDAbstractLocationListener l : listeners) {
                    l.onReceiveLocation(result);
                }
            }
        });
    }

    private static BDLocation result() {
        BDLocation none = new BDLocation(BDLocation.TYPE_NO_FIX, Double.MIN_VALUE, Double.MIN_VALUE, 0f);
        String value = System.getProperty("baidu.location");
        if (value == null) {
            return none;
        }
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return none;
        }
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                return none;
            }
            return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lng, 30f);
        } catch (NumberFormatException e) {
            return none;
        }
    }
}
