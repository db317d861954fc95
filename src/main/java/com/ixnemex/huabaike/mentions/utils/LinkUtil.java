/*
 * Rewrites bare http and https URLs into anchor tags with one regex and leaves all other text
 * unchanged.
 */
package com.ixnemex.huabaike.mentions.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文本里的网址包成 &lt;a href&gt; 链接，供 Html.fromHtml 生成可点链接。
 */
public class LinkUtil {
    /**
     * http(s) 网址；前面紧挨着引号、等号或 &gt; 的（已在标签里的）不算
     */
    private static final Pattern URL = Pattern.compile("(?<![\"'=>])(https?://[\\w\\-.~:/?#@!$&*+,;=%]+)");

    public static String replaceUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            // Null becomes an empty string and empty text is returned as is, so the result is
            // never null.
            return text == null ? "" : text;
        }
        Matcher matcher = URL.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String url = matcher.group(1);
            matcher.appendReplacement(sb, Matcher.quoteReplacement("<a href=\"" + url + "\">" + url + "</a>"));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
