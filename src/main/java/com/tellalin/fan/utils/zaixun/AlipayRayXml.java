/*
 * Hands the stream to WXRayXml's parser and returns its RayDTO; any parse error reaches the
 * caller.
 */
package com.tellalin.fan.utils.zaixun;

import com.tellalin.fan.model.RayDTO;

import java.io.InputStream;

/** Reads the Alipay sign reply; it has the same XML form as the WeChat one. */
public class AlipayRayXml {

    public static RayDTO parseClassXML(InputStream in) throws Exception {
        return WXRayXml.parseClassXML(in);
    }
}
