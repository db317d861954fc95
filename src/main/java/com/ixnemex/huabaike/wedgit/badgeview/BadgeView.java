/*
 * Draws a badge, either a dot or a rounded pill holding a count, over a corner of another view.
 * bindTarget puts a FrameLayout in the target's place that holds the target with this view on top,
 * so the badge covers the same area. onDraw reads the count, gravity, offsets and padding from the
 * setters, each of which invalidates. A count of zero draws nothing, negatives draw a dot and
 * counts above 99 show "99+".
 */
package com.ixnemex.huabaike.wedgit.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 角标：绑定到目标视图后画在目标的一角。数字 0 不显示，-1 显示小红点，大于 99 显示 99+。
 */
public class BadgeView extends View {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Display density, used to turn dp values into pixels; the default offsets, padding and dot
     * size scale with it.
     */
    private final float density;
    private int badgeNumber;
    /**
     * END is resolved against the layout direction in onDraw.
     */
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;
    private float padding;
    private View targetView;

    public BadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        badgePaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text size of 11 uses scaledDensity, so it follows the user's font scale.
        textPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
        offsetX = offsetY = density;
        padding = 4 * density;
        // A software layer lets the paint's shadow layer render on the rounded rectangle.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 把目标视图包进一个容器，角标盖在目标之上；目标原来的布局参数（相对布局里连同 id）交给容器
     */
    public void bindTarget(View target) {
        // Null, or the target already bound, does nothing.
        if (target == null || target == targetView) {
            return;
        }
        // Leaves any earlier container first, since a view can have only one parent.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        targetView = target;
        ViewGroup parent = (ViewGroup) target.getParent();
        // An unattached target is remembered, but no container is built and this view stays
        // detached.
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        container.setClipChildren(false);
        container.setClipToPadding(false);
        if (parent instanceof RelativeLayout) {
            // The container gets the target's id, so sibling RelativeLayout rules that refer to
            // that id now point at the container.
            container.setId(target.getId());
        }
        // The container takes the target's index and original layout params, so the parent places
        // it where the target was.
        parent.addView(container, index, params);
        // The target fills the container in each dimension unless it wrapped its content there, so
        // a wrap-sized target keeps its natural size.
        container.addView(target, new FrameLayout.LayoutParams(
                params.width == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                params.height == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
        // Added last, so the badge is drawn above the target across the whole container.
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setBadgeNumber(int number) {
        badgeNumber = number;
        invalidate();
    }

    public int getBadgeNumber() {
        return badgeNumber;
    }

    public void setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        invalidate();
    }

    /**
     * 角标离目标边缘的偏移
     */
    public void setGravityOffset(float x, float y, boolean isDpValue) {
        // With isDpValue, values are dp and are converted; for example, 2 at density 3 gives 6 px.
        offsetX = isDpValue ? x * density : x;
        offsetY = isDpValue ? y * density : y;
        invalidate();
    }

    public void setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? padding * density : padding;
        invalidate();
    }

    public void setShowShadow(boolean showShadow) {
        if (showShadow) {
            badgePaint.setShadowLayer(density, 0, density / 2, 0x55000000);
        } else {
            badgePaint.clearShadowLayer();
        }
        invalidate();
    }

    /**
     * 只占容器给定的大小，不把包着目标的容器撑大
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an EXACTLY spec gives it a size, otherwise 0, so a wrap-content container is sized
        // by the target alone. FrameLayout later remeasures this MATCH_PARENT child with exact
        // specs.
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : 0,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (badgeNumber == 0) {
            return;
        }
        float width;
        float height;
        String text = null;
        // Any negative count draws the 8dp dot, not only -1.
        if (badgeNumber < 0) {
            width = height = 8 * density;
        } else {
            text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Pill height is the text's line height plus half the padding. The width is never less
            // than the height, so one digit gives a circle; for example, text 30 px wide with
            // padding 12 gives width 42.
            height = fm.descent - fm.ascent + padding / 2;
            width = Math.max(height, textPaint.measureText(text) + padding);
        }
        int w = getWidth();
        int h = getHeight();
        // Horizontal gravity is made absolute for the layout direction. Anything other than LEFT
        // or CENTER_HORIZONTAL falls to the right edge, and vertical gravity falls to the top
        // unless it is BOTTOM or CENTER_VERTICAL.
        int horizontal = Gravity.getAbsoluteGravity(badgeGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = badgeGravity & Gravity.VERTICAL_GRAVITY_MASK;
        float left;
        if (horizontal == Gravity.LEFT) {
            left = offsetX;
        } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
            left = (w - width) / 2;
        } else {
            left = w - width - offsetX;
        }
        float top;
        if (vertical == Gravity.BOTTOM) {
            top = h - height - offsetY;
        } else if (vertical == Gravity.CENTER_VERTICAL) {
            top = (h - height) / 2;
        } else {
            top = offsetY;
        }
        rect.set(left, top, left + width, top + height);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(rect, height / 2, height / 2, badgePaint);
        if (text != null) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Subtracting half of ascent plus descent from the centre puts the digits in the
            // middle of the pill.
            canvas.drawText(text, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }
}
