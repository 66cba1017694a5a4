/*
 * Holds the SDK's HTTP plumbing. request() opens a connection, sends an optional JSON body and
 * returns the reply text; post() wraps it for JSON POSTs, and NetworkRequest runs it on its own
 * thread for callback-style calls. sendInfo and refreshConfig build the back-end's JSON bodies on
 * top of it, and refreshConfig writes the reply into AdsConfig. init() makes the singleton lazily,
 * and HtmlListener passes a request's reply to an HtmlCallback.
 */
package me.garrevo.android.sdk.core.network;

import me.garrevo.android.sdk.core.config.AdsConfig;
import me.garrevo.android.sdk.core.push.actions.HtmlCallback;
import me.garrevo.android.sdk.core.settings.AppSettings;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** The SDK's HTTP calls to its back-end. Bodies are JSON; a reply other than 2xx is an error. */
public final class NetworkClient {
    private static NetworkClient instance;

    private NetworkClient() {
    }

    /**
     * Synchronized so concurrent first calls make one instance; getInstance() calls it every time.
     */
    public static synchronized void init() {
        if (instance == null)
            instance = new NetworkClient();
    }

    public static NetworkClient getInstance() {
        init();
        return instance;
    }

    /** Sends an error or info report; throws when the back-end does not take it. */
    public static void sendInfo(String name, String message, String infoJson) {
        // Runs on the caller's thread, since post() blocks until the reply arrives; any failure,
        // from building the body to a non-2xx reply, comes out as IllegalStateException with the
        // cause attached.
        try {
            JSONObject body = new JSONObject();
            body.put("deviceId", AppSettings.getInstance().getDeviceId());
            body.put("name", name);
            body.put("message", message);
            body.put("info", infoJson);
            post(ApiUrls.INFO_URL, body.toString());
        } catch (Exception e) {
            throw new IllegalStateException("report not taken", e);
        }
    }

    /** Fetches the ads configuration and stores it, with its hash. */
    public void refreshConfig() {
        // Method 0 means GET with no body or headers; the reply comes back on the main thread.
        NetworkRequest request = new NetworkRequest(ApiUrls.CONFIG_URL, 0, null, null, "configRequest");
        request.listener = new NetworkRequest.Listener() {
            @Override
            public void onResponse(String body) {
                try {
                    JSONObject config = new JSONObject(body);
                    // Absent keys give false for adsState and null for each unit id, and these
                    // overwrite what was stored.
                    AdsConfig.setGoogleAdsState(config.optBoolean("adsState"));
                    AdsConfig.setGoogleAdsApplicationId(config.optString("applicationId", null));
                    AdsConfig.setGoogleAdsBannerUnitId(config.optString("bannerUnitId", null));
                    AdsConfig.setGoogleAdsDialogUnitId(config.optString("dialogUnitId", null));
                    AdsConfig.setGoogleAdsInterstitialUnitId(config.optString("interstitialUnitId", null));
                    AdsConfig.setGoogleAdsRewardedUnitId(config.optString("rewardedUnitId", null));
                    // The hash is stored last and getString throws when it is missing, so a reply
                    // without "hash" still updates the ids above but keeps the old hash, and the
                    // catch swallows the error.
                    AdsConfig.setConfigHash(config.getString("hash"));
                } catch (Exception ignored) {
                }
            }

            // A failed fetch leaves the stored configuration as it was.
            @Override
            public void onError(Exception error) {
            }
        };
        request.send();
    }

    public static String post(String url, String json) throws IOException {
        return request(url, "POST", json, null);
    }

    /**
     * Blocks the calling thread for up to the 15 s connect timeout and the 15 s read timeout; the
     * finally block disconnects the connection on every path.
     */
    static String request(String url, String method, String body, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method);
            // Caller headers go on first, so the POST branch's Content-Type replaces a header of
            // the same name.
            if (headers != null)
                for (Map.Entry<String, String> header : headers.entrySet())
                    connection.setRequestProperty(header.getKey(), header.getValue());
            // Only "POST" writes a body, and a null body goes out as zero bytes; any other method
            // sends none.
            if (method.equals("POST")) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write((body == null ? "" : body).getBytes("UTF-8"));
                }
            }
            int code = connection.getResponseCode();
            // Any 2xx passes: 200 and 204 give 2, while 301 gives 3 and 404 gives 4, which throw
            // before the body is read.
            if (code / 100 != 2)
                throw new IOException(method + " " + url + ": HTTP " + code);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; )
                    reply.write(buffer, 0, n);
                // The reply is decoded as UTF-8 whatever charset the server names.
                return reply.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Hands the HTML of a push-content reply to its callback. */
    public static final class HtmlListener implements NetworkRequest.Listener {
        final NetworkClient client;
        final HtmlCallback callback;

        public HtmlListener(NetworkClient client, HtmlCallback callback) {
            this.client = client;
            this.callback = callback;
        }

        @Override
        public void onResponse(String body) {
            // The body is passed on unchanged; errors are dropped, so the callback hears nothing
            // when the request fails.
            callback.onHtmlLoaded(body);
        }

        @Override
        public void onError(Exception error) {
        }
    }
}
