/*
 * Builds a JSON body with the device id, the app key and the Firebase push token, and posts it to
 * the token URL on a new thread; any failure is dropped without a retry.
 */
package me.garrevo.android.sdk.core.push.token;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

import me.garrevo.android.sdk.core.network.ApiUrls;
import me.garrevo.android.sdk.core.network.NetworkClient;
import me.garrevo.android.sdk.core.settings.AppSettings;

import org.json.JSONObject;

/** Tells the back-end this device's push token, off the main thread. */
public final class TokenUpdater {
    private TokenUpdater() {
    }

    public static void update(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("deviceId", AppSettings.getInstance().getDeviceId());
                    body.put("appKey", AppSettings.getInstance().getAppKey());
                    // When token() gives null, JSONObject.put removes the key, so the body goes
                    // out without "token".
                    body.put("token", token());
                    NetworkClient.post(ApiUrls.TOKEN_URL, body.toString());
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    /** The current push token, or null while Firebase has none. */
    private static String token() {
        try {
            return FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e) {
            // Any error from Firebase is treated the same as having no token.
            return null;
        }
    }
}
