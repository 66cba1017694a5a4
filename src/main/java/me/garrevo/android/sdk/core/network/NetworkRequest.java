/*
 * Wraps one call to NetworkClient.request in a new named thread. It posts the outcome, reply text
 * or exception, to the main looper, where the listener is read and called.
 */
package me.garrevo.android.sdk.core.network;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * One HTTP request sent off the main thread; its listener hears the reply on the main thread.
 * Methods: 0 GET, 1 POST.
 */
public final class NetworkRequest {
    public interface Listener {
        void onResponse(String body);

        void onError(Exception error);
    }

    private final String url;
    private final int method;
    private final String body;
    private final Map<String, String> headers;
    private final String tag;
    /**
     * Read on the main thread when the outcome arrives, so it should be set before send(); if it
     * is null then, the outcome is dropped.
     */
    public Listener listener;

    public NetworkRequest(String url, int method, String body, Map<String, String> headers, String tag) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.headers = headers;
        this.tag = tag;
    }

    public void send() {
        // The tag names the worker thread; each send() starts a new thread, so calling it twice
        // sends the request twice.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler main = new Handler(Looper.getMainLooper());
                try {
                    // Method 1 sends POST, and any other value, such as 0, sends GET.
                    final String reply = NetworkClient.request(url, method == 1 ? "POST" : "GET", body, headers);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)
                                listener.onResponse(reply);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)
                                listener.onError(e);
                        }
                    });
                }
            }
        }, tag).start();
    }
}
