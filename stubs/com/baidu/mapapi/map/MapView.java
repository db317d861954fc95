// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which is not served and needs Baidu's
// tile servers: a plain View that draws no map (only a flat background when the layout gives
// none). Its BaiduMap keeps the overlays, status and location data it is given, and a tap on the
// view goes to the map's click listener as onMapClick(current centre).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();
    private boolean scaleControlShown = true;
    private boolean zoomControlsShown = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        if (getBackground() == null) {
            setBackgroundColor(0xFFE8EEE2);
        }
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean performClick() {
        super.performClick();
        map.click();
        return true;
    }
}
