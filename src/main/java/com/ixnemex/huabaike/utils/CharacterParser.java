/*
 * Marks every case-insensitive occurrence of a search term inside a name with a colored foreground
 * span, for showing search hits. A single shared instance is created eagerly and returned by
 * getInstance.
 */
package com.ixnemex.huabaike.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 搜索结果中关键字高亮
 */
public class CharacterParser {
    private static CharacterParser characterParser = new CharacterParser();

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /**
     * 名字中与 filter 相同的部分（不分大小写）标为主题绿色。
     */
    public CharSequence getColoredName(String filter, String name) {
        if (name == null) {
            return "";
        }
        SpannableString span = new SpannableString(name);
        // A null or empty filter returns the plain span with no highlight.
        if (TextUtils.isEmpty(filter)) {
            return span;
        }
        // Indexes found in the lowercased copy are applied to the original text, which relies on
        // lowercasing keeping the string length.
        String lower = name.toLowerCase();
        String key = filter.toLowerCase();
        int index = lower.indexOf(key);
        while (index >= 0) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#59B29C")), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of the last match, so matches never overlap. For
            // example, "aa" in "aaa" marks only positions 0 to 2.
            index = lower.indexOf(key, index + key.length());
        }
        return span;
    }
}
