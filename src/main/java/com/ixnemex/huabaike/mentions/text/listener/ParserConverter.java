/*
 * Contract for turning raw text into a Spanned for display.
 */
package com.ixnemex.huabaike.mentions.text.listener;

import android.text.Spanned;

public interface ParserConverter {
    Spanned convert(CharSequence original);
}
