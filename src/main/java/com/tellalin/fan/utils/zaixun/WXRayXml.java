/*
 * Fills a RayDTO from a flat XML reply by walking the pull parser's events. Each child element's
 * text goes into the public field of the same name, and tags with no such field are skipped.
 */
package com.tellalin.fan.utils.zaixun;

import android.util.Xml;

import com.tellalin.fan.model.RayDTO;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/** Reads the WeChat pay sign reply: {@code <xml><return_code>..</return_code>...</xml>}. */
public class WXRayXml {

    public static RayDTO parseClassXML(InputStream in) throws Exception {
        RayDTO ray = new RayDTO();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
            // The root xml element has no text of its own, so only the elements inside it are
            // read. nextText moves the parser to each element's end tag.
            if (e == XmlPullParser.START_TAG && !"xml".equals(parser.getName())) {
                String name = parser.getName();
                String value = parser.nextText();
                // package is a Java keyword and cannot be a field name, so its value goes to
                // packageValue.
                if ("package".equals(name)) {
                    ray.packageValue = value;
                } else {
                    try {
                        // getField finds public fields only, and each value is set as a String.
                        RayDTO.class.getField(name).set(ray, value);
                    } catch (NoSuchFieldException ignored) {
                        // a field the app does not use
                    }
                }
            }
        }
        return ray;
    }
}
