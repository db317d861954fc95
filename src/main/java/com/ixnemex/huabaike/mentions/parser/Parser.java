/*
 * Turns stored post text into a Spanned for display: links are marked up by LinkUtil, newlines
 * become <br> because HTML parsing treats raw line breaks as whitespace, and HtmlTagHandler
 * handles custom tags.
 */
package com.ixnemex.huabaike.mentions.parser;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.ixnemex.huabaike.mentions.text.listener.ParserConverter;
import com.ixnemex.huabaike.mentions.utils.LinkUtil;

public class Parser implements ParserConverter {

    @Override
    public Spanned convert(CharSequence original) {
        if (TextUtils.isEmpty(original))
            return new SpannableString("");
        String strReplace = LinkUtil.replaceUrl(original.toString()).replace("\n", "<br>");
        return Html.fromHtml(strReplace, null, new HtmlTagHandler());
    }
}
