/*
 * Builds a JSONObject from a string map and a JSONArray from a string list, using org.json's own
 * constructors.
 */
package me.garrevo.android.sdk.core.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static JSONObject mapToJson(Map<String, String> map) {
        return new JSONObject(map);
    }

    public static JSONArray listToJson(List<String> list) {
        return new JSONArray(list);
    }
}
