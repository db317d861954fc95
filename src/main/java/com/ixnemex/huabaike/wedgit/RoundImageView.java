/*
 * Rounded-corner image view that only forwards its constructors to CustomRoundAngleImageView and
 * adds no behaviour.
 */
package com.ixnemex.huabaike.wedgit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角 ImageView（同 CustomRoundAngleImageView）。
 */
public class RoundImageView extends CustomRoundAngleImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
