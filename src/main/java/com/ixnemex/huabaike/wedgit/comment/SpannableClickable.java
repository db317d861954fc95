/*
 * ClickableSpan that draws its text in a fixed colour with no underline; each subclass supplies
 * onClick.
 */
package com.ixnemex.huabaike.wedgit.comment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 评论里的可点名字：给定文字颜色、无下划线；点击由子类实现 onClick。
 */
public abstract class SpannableClickable extends ClickableSpan {
    private final int textColor;

    public SpannableClickable(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The span's defaults are applied first, then the colour and underline are overridden.
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }
}
