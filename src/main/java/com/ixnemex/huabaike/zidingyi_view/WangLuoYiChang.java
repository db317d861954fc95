package com.ixnemex.huabaike.zidingyi_view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnemex.huabaike.utils.NetworkAnomaly;

/**
 * The old screens' "network error, tap to reload" view: the app's {@link NetworkAnomaly} with the
 * old listener.
 */
public class WangLuoYiChang extends NetworkAnomaly {

    public WangLuoYiChang(Context context) {
        super(context);
    }

    public WangLuoYiChang(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(final JiaZaiListener listener) {
        setOnReloadListener(listener::jiazai);
    }

    public interface JiaZaiListener {
        void jiazai();
    }
}
