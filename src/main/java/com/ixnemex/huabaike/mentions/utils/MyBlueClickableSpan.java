/*
 * Clickable span drawn in a fixed blue with no underline; its own onClick does nothing.
 */
package com.ixnemex.huabaike.mentions.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class MyBlueClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the default link styling first, and then the colour and underline
        // are overridden.
        super.updateDrawState(ds);
        //设置蓝色并除去下划线
        ds.setColor(Color.parseColor("#4D7399"));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {

    }
}
