/*
 * URLSpan subclass that keeps the link's click behaviour but paints it in a fixed colour without
 * an underline, plus a helper that swaps a TextView's plain URLSpans for it.
 */
package com.ixnemex.huabaike.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

/**
 * 去掉下划线的链接：保留点击打开网址，文字换成指定颜色。
 */
public class NoUnderlineSpan extends URLSpan {
    private final int color;

    public NoUnderlineSpan(String url, int color) {
        super(url);
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    /**
     * 把 TextView 文本里的 URLSpan 全部换成不带下划线、颜色为 colorRes 的链接。
     */
    public static void setSpan(TextView textView, int colorRes) {
        CharSequence text = textView.getText();
        if (text == null || text.length() == 0) {
            return;
        }
        // Text that is not already Spannable is copied into a SpannableString, and only in that
        // case does the view need setText at the end.
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        // colorRes is a resource id; it is resolved once here and shared by every replacement
        // span.
        int color = textView.getResources().getColor(colorRes);
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan span : spans) {
            // Spans that are already converted are skipped, so calling setSpan twice does not wrap
            // them again.
            if (span instanceof NoUnderlineSpan) {
                continue;
            }
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            // Keeping start, end and flags puts the new span exactly where the old one was.
            int flags = spannable.getSpanFlags(span);
            spannable.removeSpan(span);
            spannable.setSpan(new NoUnderlineSpan(span.getURL(), color), start, end, flags);
        }
        if (spannable != text) {
            textView.setText(spannable);
        }
    }
}
