/*
 * Link handling for a TextView that only acts when the finger lands on a ClickableSpan. On
 * ACTION_DOWN it selects the span's text, on ACTION_UP it calls the span's onClick, and it
 * consumes both. Down or up off a link clears the selection, and that and every other action
 * return false, so the touch is not consumed. findSpan does the hit test and is also used by
 * LocalLinkMovementMethod; getInstance hands out one shared lazily created instance.
 */
package com.ixnemex.huabaike.wedgit;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 只在点中链接文字时处理点击；点在链接外的事件交还给 TextView 本身（不吃掉父布局的点击）。
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CustomLinkMovementMethod sInstance;

    public static CustomLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new CustomLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            ClickableSpan span = findSpan(widget, buffer, event);
            if (span != null) {
                if (action == MotionEvent.ACTION_UP) {
                    span.onClick(widget);
                } else {
                    Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
                }
                return true;
            }
            Selection.removeSelection(buffer);
        }
        return false;
    }

    static ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Moves the touch point into layout coordinates by removing the padding and adding the
        // scroll offset.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        // Before the text is laid out there is nothing to hit, so no span is found.
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        // Touches past either end of the line's text are rejected, so tapping blank space after a
        // link that ends a line does not open it.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
        // When several spans cover the offset, the first one returned is used.
        return links.length > 0 ? links[0] : null;
    }
}
