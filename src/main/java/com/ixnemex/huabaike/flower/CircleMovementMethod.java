package com.ixnemex.huabaike.flower;

import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method for the comment and praise rows: a tap on a ClickableSpan (a user name or an
 * @mention) highlights the span while pressed and runs its onClick on release. A tap outside every
 * span is left to the TextView; isPassToTv() then tells the row's own click listener to handle it,
 * so a name tap does not also fire the row click. A press outside the spans tints the whole row
 * with the second colour until it is released.
 */
public class CircleMovementMethod extends BaseMovementMethod {
    private final int clickableSpanBgColor;
    private final int textViewBgColor;

    private ClickableSpan[] pressedSpans;
    private BackgroundColorSpan bgSpan;
    private boolean isPassToTv = true;

    public CircleMovementMethod(int clickableSpanBgColor, int textViewBgColor) {
        this.clickableSpanBgColor = clickableSpanBgColor;
        this.textViewBgColor = textViewBgColor;
    }

    /**
     * True when the last touch did not land on a clickable span.
     */
    public boolean isPassToTv() {
        return isPassToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpans = findSpans(widget, buffer, event);
            if (pressedSpans.length > 0) {
                isPassToTv = false;
                bgSpan = new BackgroundColorSpan(clickableSpanBgColor);
                buffer.setSpan(bgSpan, buffer.getSpanStart(pressedSpans[0]), buffer.getSpanEnd(pressedSpans[0]),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpans[0]), buffer.getSpanEnd(pressedSpans[0]));
                return true;
            }
            isPassToTv = true;
            widget.setBackgroundColor(textViewBgColor);
        } else if (action == MotionEvent.ACTION_UP) {
            if (pressedSpans != null && pressedSpans.length > 0) {
                ClickableSpan[] upSpans = findSpans(widget, buffer, event);
                // The span runs only when the finger is released over the span it went down on.
                if (upSpans.length > 0 && upSpans[0] == pressedSpans[0]) {
                    pressedSpans[0].onClick(widget);
                }
                clearPressed(buffer);
                return true;
            }
            isPassToTv = true;
            widget.setBackgroundColor(Color.TRANSPARENT);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            clearPressed(buffer);
            isPassToTv = true;
            widget.setBackgroundColor(Color.TRANSPARENT);
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (pressedSpans != null && pressedSpans.length > 0) {
                ClickableSpan[] moveSpans = findSpans(widget, buffer, event);
                if (moveSpans.length == 0 || moveSpans[0] != pressedSpans[0]) {
                    // Sliding off the name drops the highlight and the pending span click.
                    clearPressed(buffer);
                }
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private ClickableSpan[] findSpans(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return new ClickableSpan[0];
        }
        int line = layout.getLineForVertical(y);
        // A touch past the end of a line belongs to no span.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return new ClickableSpan[0];
        }
        int off = layout.getOffsetForHorizontal(line, x);
        return buffer.getSpans(off, off, ClickableSpan.class);
    }

    private void clearPressed(Spannable buffer) {
        if (bgSpan != null) {
            buffer.removeSpan(bgSpan);
            bgSpan = null;
        }
        pressedSpans = null;
        Selection.removeSelection(buffer);
    }
}
