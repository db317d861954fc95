/*
 * An ImageView with rounded corners: before the normal image draw, the canvas is clipped to a
 * rounded rectangle the size of the view. The 5dp radius is turned into pixels once, in the
 * constructor.
 */
package com.ixnemex.huabaike.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 四角裁成圆角的 ImageView，圆角半径 5dp。
 */
public class CustomRoundAngleImageView extends AppCompatImageView {
    private final float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts dp to pixels, e.g. density 3 gives a 15 px radius.
        radius = 5 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // When either side is not larger than the radius (for example a 0-size view before
        // layout), the image is drawn without clipping.
        if (w > radius && h > radius) {
            // The path is rebuilt on every draw, so size changes are picked up.
            path.reset();
            rect.set(0, 0, w, h);
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
