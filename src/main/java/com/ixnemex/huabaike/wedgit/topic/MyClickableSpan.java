/*
 * Draws clickable text in one fixed color with no underline, and subclasses supply onClick.
 */
package com.ixnemex.huabaike.wedgit.topic;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 话题、@用户等可点文字：蓝色、无下划线；点击由子类实现 onClick。
 */
public abstract class MyClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call applies the default link styling first, so the two lines after it override
        // its color and underline.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#4D7399"));
        ds.setUnderlineText(false);
    }
}
