/*
 * Reads a phone number from the push's customData JSON and opens the dialer with it filled in; the
 * user still places the call.
 */
package me.garrevo.android.sdk.core.push.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONObject;

/** Opens the phone's dialer with the push's number (customData "phone"). */
public final class DialAction extends ActionHandler {
    public DialAction(Context context, Bundle extras) {
        super(context, extras);
    }

    @Override
    void execute() {
        // Missing or malformed customData, or no "phone" key, ends the action silently.
        try {
            String phone = new JSONObject(extras.getString("customData")).getString("phone");
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ignored) {
        }
    }
}
