/*
 * Turns XML into nested JSON objects keyed by tag: attributes become string fields, trimmed text
 * goes under content, a repeated tag becomes an array, and a parse error returns what was read so
 * far.
 */
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Small replacement of XmlToJson: an element is an object under its tag, with attributes and
 * content; repeated tags make an array.
 */
public class XmlToJson {
    private final JSONObject mJson = new JSONObject();

    @Override
    public String toString() {
        return mJson.toString();
    }

    public static class Builder {
        private final String mXml;

        public Builder(String xml) {
            mXml = xml;
        }

        public XmlToJson build() {
            XmlToJson result = new XmlToJson();
            Deque<JSONObject> open = new ArrayDeque<>();
            open.push(result.mJson);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(mXml));
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG) {
                        JSONObject element = new JSONObject();
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            element.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                        }
                        Object sibling = open.peek().opt(parser.getName());
                        if (sibling instanceof JSONArray) {
                            ((JSONArray) sibling).put(element);
                        } else {
                            open.peek().put(parser.getName(), sibling == null ? element : new JSONArray().put(sibling).put(element));
                        }
                        open.push(element);
                    } else if (event == XmlPullParser.END_TAG) {
                        open.pop();
                    } else if (event == XmlPullParser.TEXT && !parser.isWhitespace()) {
                        open.peek().put("content", parser.getText().trim());
                    }
                }
            } catch (Exception e) {
                // keep what was read before a fault
            }
            return result;
        }
    }
}
