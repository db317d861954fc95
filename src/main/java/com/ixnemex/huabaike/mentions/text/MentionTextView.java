/*
 * Subclass of AppCompatTextView in which both constructors reach the two-argument super, so it
 * adds no behavior of its own.
 */
package com.ixnemex.huabaike.mentions.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 显示带 @提及 与链接的正文（内容由 AtFormat.getTopicContent 设入）。
 */
public class MentionTextView extends AppCompatTextView {

    public MentionTextView(Context context) {
        this(context, null);
    }

    public MentionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
