/*
 * Posts this device's info as JSON to the sync URL through NetworkRequest. When the reply carries
 * a configHash, it is passed to ConfigChecker to decide on a config refresh.
 */
package me.garrevo.android.sdk.core.network;

import android.content.Context;

import java.util.HashMap;

import me.garrevo.android.sdk.core.Garrevo;
import me.garrevo.android.sdk.core.config.ConfigChecker;
import me.garrevo.android.sdk.core.info.DeviceInfo;

import org.json.JSONObject;

/**
 * Sends this device's details to the back-end, off the main thread; the reply's config hash tells
 * whether the ads configuration must be fetched again.
 */
public final class NetworkSync {
    public NetworkSync(Context context) {
        // Fills Garrevo.applicationContext only when it is unset, so ApiUrls, which reads it when
        // first loaded, can find its base URL before sync() runs.
        if (Garrevo.applicationContext == null)
            Garrevo.applicationContext = context.getApplicationContext();
    }

    public static void sync() {
        NetworkRequest request = new NetworkRequest(ApiUrls.SYNC_URL, 1,
                DeviceInfo.buildInfoJson(new HashMap<String, String>()), null, "syncRequest");
        request.listener = new NetworkRequest.Listener() {
            @Override
            public void onResponse(String body) {
                try {
                    // With a null default, a reply without configHash skips the check; bad JSON is
                    // ignored, and a failed request does nothing.
                    String hash = new JSONObject(body).optString("configHash", null);
                    if (hash != null)
                        ConfigChecker.checkConfigHash(hash);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onError(Exception error) {
            }
        };
        request.send();
    }
}
