/*
 * Link handling for clickable text inside list items. Hits are found with
 * CustomLinkMovementMethod.findSpan; a down or up on a link selects it or calls its onClick and
 * consumes the event. A down or up elsewhere clears the selection and returns false, so the list
 * item can take the click. Other actions go to LinkMovementMethod's default handling. getInstance
 * returns one shared lazily created instance.
 */
package com.ixnemex.huabaike.wedgit;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 列表项里的可点文字：点中链接时只触发链接；点在别处时不消费事件，让列表项收到点击。
 */
public class LocalLinkMovementMethod extends LinkMovementMethod {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static LocalLinkMovementMethod sInstance;

    public static LocalLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LocalLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            ClickableSpan span = CustomLinkMovementMethod.findSpan(widget, buffer, event);
            if (span != null) {
                if (action == MotionEvent.ACTION_UP) {
                    span.onClick(widget);
                } else {
                    Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
                }
                return true;
            }
            Selection.removeSelection(buffer);
            return false;
        }
        // Unlike CustomLinkMovementMethod, moves and other actions are passed to the base class
        // instead of being refused.
        return super.onTouchEvent(widget, buffer, event);
    }
}
