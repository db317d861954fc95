/*
 * Rounded-corner image view whose height is measured from its width's constraints.
 */
package com.ixnemex.huabaike.wedgit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 高等于宽的圆角 ImageView。
 */
public class SquareCustomRoundAngleImageView extends CustomRoundAngleImageView {

    public SquareCustomRoundAngleImageView(Context context) {
        super(context);
    }

    public SquareCustomRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareCustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec measures the height under the same
        // constraints, so an exact width gives an equal height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
