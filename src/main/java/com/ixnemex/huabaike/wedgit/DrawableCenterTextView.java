/*
 * Draws a left compound drawable and its text as one centered block: before normal drawing, when a
 * left drawable is set, the canvas is shifted right by half the width left over after the text,
 * the drawable and the gap between them. Drawables on the other sides do not affect the shift.
 */
package com.ixnemex.huabaike.wedgit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();// 获取四个方向上drawable
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];// 只处理左边drawable
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText()
                        .toString());// 获取text文本宽度
                int drawablePadding = getCompoundDrawablePadding();// 获取padding距离
                int drawableWidth = drawableLeft.getIntrinsicWidth();// 获取drawable宽度
                float bodyWidth = textWidth + drawableWidth + drawablePadding;// 总宽度
                // Example: a view 200 wide with text 80, drawable 24 and padding 8 gives a body of
                // 112, so everything is drawn 44 pixels further right.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);// 水平平移画布，使内容居中
            }
        }
        // The translate must come before super.onDraw so that both the text and the drawable are
        // drawn on the shifted canvas.
        super.onDraw(canvas);
    }
}
