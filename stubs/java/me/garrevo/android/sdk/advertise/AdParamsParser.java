package me.garrevo.android.sdk.advertise;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the Garrevo ad service's parameter parser (an ad service is not rebuilt): an ad
 * push's "params" JSON as it came, or an empty object.
 */
public final class AdParamsParser {
    private AdParamsParser() {
    }

    public static JSONObject parse(Context context, String params) {
        try {
            return new JSONObject(params);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
