/*
 * Builds the common form fields for a logged-in user's requests by reading four values through
 * SPUtils with JGApplication.context on every call, so a changed login shows up in the next map.
 */
package com.tellalin.fan.utlis;

import com.elvaza.framelibrary.utils.SPUtils;
import com.tellalin.fan.config.JGApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Request parameters every post by the logged-in user carries.
 */
public class MapParamsUtils {

    /**
     * A new map with the stored user's userId, userName, userPhone and district ("" when not
     * stored). Callers add their own fields to it and may overwrite these.
     */
    public static Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SPUtils.get(JGApplication.context, "userId", ""));
        // The request keys differ from the stored keys: userName comes from the stored "name" and
        // userPhone from the stored "phone".
        map.put("userName", SPUtils.get(JGApplication.context, "name", ""));
        map.put("userPhone", SPUtils.get(JGApplication.context, "phone", ""));
        map.put("district", SPUtils.get(JGApplication.context, "district", ""));
        return map;
    }
}
