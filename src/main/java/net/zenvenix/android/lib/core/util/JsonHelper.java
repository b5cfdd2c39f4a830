/*
 * Wraps JSONObject.put so callers need no try block; a JSONException, such as for a NaN double,
 * leaves the key unset.
 */
package net.zenvenix.android.lib.core.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    /**
     * 写入键值，不抛出异常
     */
    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // ignore
        }
    }
}
