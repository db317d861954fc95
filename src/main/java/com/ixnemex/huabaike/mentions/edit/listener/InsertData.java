/*
 * Describes an insertable item by its display color, format data and text.
 */
package com.ixnemex.huabaike.mentions.edit.listener;

import com.ixnemex.huabaike.mentions.model.FormatRange;

public interface InsertData {
    int color();

    FormatRange.FormatData formatData();

    CharSequence charSequence();
}
