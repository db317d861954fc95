/*
 * Turns user and topic tags into clickable spans. The opening call records the current output
 * length and the tag's attributes, and the closing call spans the text appended in between. The
 * two fields carry this state from the opening call to the closing one, so a nested tag of these
 * kinds would overwrite them before the outer tag closes.
 */
package com.ixnemex.huabaike.mentions.parser;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.ixnemex.huabaike.flower.topic.TopicActivity;
import com.ixnemex.huabaike.mentions.utils.HtmlParserUtil;
import com.ixnemex.huabaike.mine.moment.MomentsActivity;
import com.ixnemex.huabaike.wedgit.topic.MyClickableSpan;

import org.xml.sax.XMLReader;

import java.util.Map;

/**
 * Html.fromHtml 的自定义标签：&lt;user id=".." name=".."&gt;@名字&lt;/user&gt; 点击打开该用户的主页，
 * &lt;topic id=".." name=".."&gt;#话题#&lt;/topic&gt; 点击打开话题页。其他标签交给 Html 默认处理。
 */
public class HtmlTagHandler implements Html.TagHandler {
    private static final String TAG_USER = "user";
    private static final String TAG_TOPIC = "topic";

    private int startIndex;
    private Map<String, String> attrs;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TAG_USER.equalsIgnoreCase(tag) && !TAG_TOPIC.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            startIndex = output.length();
            attrs = HtmlParserUtil.parseStart(tag, output, xmlReader);
            return;
        }
        int endIndex = output.length();
        // Skips a tag that appended no text, such as an empty user tag, and a tag for which
        // parseStart gave a null map.
        if (endIndex <= startIndex || attrs == null) {
            return;
        }
        // Copied into finals so each span's click uses the values of its own tag, not those of a
        // later tag.
        final String id = attrs.get("id");
        final String name = attrs.get("name");
        final boolean isUser = TAG_USER.equalsIgnoreCase(tag);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the clickable area.
        output.setSpan(new MyClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent;
                // A user tap passes only the id as data, and a topic tap also passes the name as
                // data2.
                if (isUser) {
                    intent = new Intent(widget.getContext(), MomentsActivity.class);
                    intent.putExtra("data", id);
                } else {
                    intent = new Intent(widget.getContext(), TopicActivity.class);
                    intent.putExtra("data", id);
                    intent.putExtra("data2", name);
                }
                widget.getContext().startActivity(intent);
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
