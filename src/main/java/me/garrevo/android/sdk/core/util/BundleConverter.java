/*
 * Moves push data between a message's string map, a Bundle and a JSONObject.
 */
package me.garrevo.android.sdk.core.util;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

import java.util.Map;

public final class BundleConverter {
    private BundleConverter() {
    }

    public static Map<String, String> getData(RemoteMessage message) {
        return message.getData();
    }

    /**
     * Every value is stored as a String extra under its own key.
     */
    public static Bundle toBundle(Map<String, String> data) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet())
            bundle.putString(entry.getKey(), entry.getValue());
        return bundle;
    }

    public static JSONObject toJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                // JSONObject.wrap turns a value it cannot convert into null, and put with null
                // leaves the key out. A put that throws is skipped, so the result can hold fewer
                // keys than the bundle.
                json.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (Exception ignored) {
            }
        }
        return json;
    }
}
