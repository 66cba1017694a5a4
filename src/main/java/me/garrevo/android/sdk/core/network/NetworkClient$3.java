package me.garrevo.android.sdk.core.network;

import me.garrevo.android.sdk.core.push.actions.HtmlCallback;

/** Hands the HTML of a push-content reply to its callback. */
public final class NetworkClient$3 implements NetworkRequest.Listener {
    final NetworkClient client;
    final HtmlCallback callback;

    public NetworkClient$3(NetworkClient client, HtmlCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(String body) {
        callback.onHtmlLoaded(body);
    }

    @Override
    public void onError(Exception error) {
    }
}
