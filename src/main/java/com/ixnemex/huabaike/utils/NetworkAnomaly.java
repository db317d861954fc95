/*
 * Network-error placeholder that inflates its own layout and passes a tap on its reload text to
 * the registered ReloadListener, if there is one.
 */
package com.ixnemex.huabaike.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ixnemex.huabaike.R;

/**
 * 网络异常占位页，点“重新加载”交给 ReloadListener。
 */
public class NetworkAnomaly extends FrameLayout {
    /**
     * Read on each click; while it is null, reload taps are ignored.
     */
    private ReloadListener reloadListener;

    public NetworkAnomaly(Context context) {
        this(context, null);
    }

    public NetworkAnomaly(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_network_anomaly, this, true);
        findViewById(R.id.tv_network_anomaly_reload).setOnClickListener(v -> {
            if (reloadListener != null) {
                reloadListener.onReloadListener();
            }
        });
        // Makes the whole placeholder consume taps, so views beneath it do not receive them.
        setClickable(true);
    }

    public void setOnReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public interface ReloadListener {
        void onReloadListener();
    }
}
