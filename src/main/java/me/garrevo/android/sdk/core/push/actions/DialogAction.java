/*
 * Opens DialogActivity for a push. If the customData JSON has a "url", the activity opens at once
 * with the payload. Otherwise the push's HTML is fetched by id and stored under "html" in the
 * extras, and the activity opens when the HTML arrives.
 */
package me.garrevo.android.sdk.core.push.actions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.garrevo.android.sdk.advertise.DialogActivity;
import me.garrevo.android.sdk.core.network.ApiUrls;
import me.garrevo.android.sdk.core.network.NetworkClient;
import me.garrevo.android.sdk.core.network.NetworkRequest;
import me.garrevo.android.sdk.core.util.BundleConverter;

import org.json.JSONObject;

public final class DialogAction extends ActionHandler {

    public DialogAction(Context context, Bundle extras) {
        super(context, extras);
    }

    @Override
    public final void execute() {
        try {
            String cUrl = null;
            // A missing, null or non-JSON customData throws into the empty catch, leaving cUrl
            // null and sending control to the network path.
            try {
                String customData = extras.getString("customData");
                JSONObject customDataJson = new JSONObject(customData);
                // optString with a null fallback returns null only when "url" is absent.
                cUrl = customDataJson.optString("url", null);
            } catch (Exception x) {
            }
            if (cUrl != null) {
                Intent intent = new Intent(context, DialogActivity.class);
                intent.putExtra("data", BundleConverter.toJson(extras).toString());
                intent.putExtra("pushId", extras.getString("id"));
                // CLEAR_TASK only takes effect with NEW_TASK. NEW_TASK also lets a non-Activity
                // context start the activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.startActivity(intent);
            } else {
                // A missing id is concatenated as the text "null" in the request URL.
                String id = extras.getString("id");
                NetworkClient client = NetworkClient.getInstance();
                // The dispatcher clears context and extras once execute returns, before the reply.
                final Context context = this.context;
                final Bundle extras = this.extras;
                HtmlCallback htmlCallback = new HtmlCallback() {
                    @Override
                    public final void onHtmlLoaded(String html) {
                        // The fetched HTML is written into the captured Bundle, so it travels in
                        // the JSON "data" extra alongside the original keys.
                        extras.putString("html", html);
                        Intent intent = new Intent(context, DialogActivity.class);
                        intent.putExtra("pushId", extras.getString("id"));
                        intent.putExtra("data", BundleConverter.toJson(extras).toString());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        context.startActivity(intent);
                    }
                };
                // Fetch the push's HTML content and show it once loaded
                String url = ApiUrls.PUSH_CONTENT_URL + "/" + id;
                NetworkRequest request = new NetworkRequest(url, 1, "", null, "pushWebViewRequest");
                // onHtmlLoaded runs only when the HtmlListener delivers a result, so a failed
                // fetch shows nothing.
                request.listener = new NetworkClient.HtmlListener(client, htmlCallback);
                request.send();
            }
        } catch (Throwable e) {
        }
    }
}
