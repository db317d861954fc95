/*
 * Checks that HtmlParserUtil.parseStart turns the attributes of each user or topic tag into a map.
 * parse feeds an HTML string through Html.fromHtml with a tag handler that calls parseStart on
 * every opening user or topic tag, and collects the maps in document order. The tests then check
 * the values and sizes of those maps.
 */
package com.ixnemex.huabaike.mentions;

import com.ixnemex.huabaike.AppTestRunner;
import static org.junit.Assert.assertEquals;

import android.text.Html;

import com.ixnemex.huabaike.mentions.utils.HtmlParserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The attributes of a mention or topic tag are read out of the HTML parser behind Html.fromHtml. */
@RunWith(AppTestRunner.class)
public class HtmlParserUtilTest {

    private List<Map<String, String>> parse(String html) {
        List<Map<String, String>> found = new ArrayList<>();
        // The image getter is null, so only the tag handler matters, and closing tags are skipped,
        // so each tag adds exactly one map.
        Html.fromHtml(html, null, (opening, tag, output, xmlReader) -> {
            // html and body, which the parser adds, reach the handler too
            if (opening && (tag.equals("user") || tag.equals("topic"))) {
                found.add(HtmlParserUtil.parseStart(tag, output, xmlReader));
            }
        });
        return found;
    }

    @Test
    public void readsEveryAttributeOfEachTag() {
        List<Map<String, String>> tags = parse("hi <user id=\"7\" name=\"Rose\">@Rose</user> and <topic id=\"3\">#Tulip#</topic>");
        assertEquals(2, tags.size());
        assertEquals("7", tags.get(0).get("id"));
        assertEquals("Rose", tags.get(0).get("name"));
        // The size checks show that the map holds the tag's own attributes and nothing else.
        assertEquals(2, tags.get(0).size());
        assertEquals("3", tags.get(1).get("id"));
        assertEquals(1, tags.get(1).size());
    }

    @Test
    public void aTagWithoutAttributesGivesAnEmptyMap() {
        assertEquals(0, parse("<user>@nobody</user>").get(0).size());
    }
}
