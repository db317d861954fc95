/*
 * Reads the attributes of the tag currently being parsed, for use from an Html tag handler. It
 * does this through reflection, reaching into private fields of the XMLReader, its current
 * element, and that element's attribute store.
 */
package com.ixnemex.huabaike.mentions.utils;

import android.text.Editable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.XMLReader;

public class HtmlParserUtil {

    /**
     * 通过反射获取标签内带着的属性
     * 获取自定义span中的相关数据 如：id name type
     *
     * @param tag
     * @param output
     * @param xmlReader
     * @return 属性名到属性值的映射
     */
    public static Map<String, String> parseStart(final String tag,
                                                 final Editable output, final XMLReader xmlReader) {
        Map<String, String> attr = new HashMap<String, String>();
        try {
            // Get the current attributes by reflection.
            Field elementField = xmlReader.getClass().getDeclaredField(
                    "theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);

            // Each attribute takes 5 slots in data: name at +1, value at +4
            for (int i = 0; i < len; i++) {
                // The stride follows the SAX AttributesImpl layout (uri, local name, qualified
                // name, type, value), so attribute 2 reads its name from data[11] and its value
                // from data[14].
                attr.put(data[i * 5 + 1], data[i * 5 + 4]);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return attr;
    }

}
