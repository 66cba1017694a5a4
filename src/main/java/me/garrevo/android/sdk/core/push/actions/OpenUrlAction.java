/*
 * Reads a link from the push's customData JSON and sends a VIEW intent for it in a new task, so
 * the system picks the app that opens it.
 */
package me.garrevo.android.sdk.core.push.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONObject;

/** Opens the push's link (customData "url") in the browser. */
public final class OpenUrlAction extends ActionHandler {
    public OpenUrlAction(Context context, Bundle extras) {
        super(context, extras);
    }

    @Override
    void execute() {
        // Missing customData, no "url" key, or no app able to open the link ends the action
        // silently.
        try {
            String url = new JSONObject(extras.getString("customData")).getString("url");
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ignored) {
        }
    }
}
