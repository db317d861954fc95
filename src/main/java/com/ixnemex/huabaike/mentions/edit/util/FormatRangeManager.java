/*
 * Rebuilds text from the ranges held by the parent RangeManager: getFormatCharSequence splices
 * each FormatRange's converted text into the raw string in sorted order, while getFormatTM joins
 * only the converted texts.
 */
package com.ixnemex.huabaike.mentions.edit.util;

import com.ixnemex.huabaike.mentions.model.FormatRange;
import com.ixnemex.huabaike.mentions.model.Range;

import java.util.ArrayList;
import java.util.Collections;

public class FormatRangeManager extends RangeManager {

    public CharSequence getFormatCharSequence(String rawString) {
        if (isEmpty()) {
            return rawString;
        }
        ArrayList<Range> list = get();
        Collections.sort(list);
        StringBuilder dest = new StringBuilder("");
        int lastTextIndex = 0; //未被FormatRange覆盖的文字起始位置
        for (Range range : list) {
            if (range instanceof FormatRange) {
                CharSequence formatCharSequence = ((FormatRange) range).getConvert().formatCharSequence();
                dest.append(rawString.substring(lastTextIndex, range.getFrom()));
                dest.append(formatCharSequence);
                lastTextIndex = range.getTo();
            }
        }
        //添加最后一个FormatRange之后的未被覆盖的文字
        dest.append(rawString.substring(lastTextIndex));
        return dest.toString();
    }

    public CharSequence getFormatTM() {
        if (isEmpty()) {
            return "";
        }
        ArrayList<Range> list = get();
        Collections.sort(list);
        StringBuilder dest = new StringBuilder("");
        for (Range range : list) {
            if (range instanceof FormatRange) {
                CharSequence formatCharSequence = ((FormatRange) range).getConvert().formatCharSequence();
                dest.append(formatCharSequence);
            }
        }
        return dest.toString();
    }
}
