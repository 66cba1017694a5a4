/*
 * Turns a push bundle into a map of its id and type and hands it to EventDispatcher, under a name
 * that tells notification pushes from data pushes.
 */
package me.garrevo.android.sdk.core.push;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import me.garrevo.android.sdk.core.event.EventDispatcher;

/** Records each push the SDK receives as an event ("push notification" or "push data"). */
public final class MessageHandler {
    public static void handleNotification(Context context, Bundle push) {
        EventDispatcher.trackEvent("push notification", describe(push));
    }

    public static void handleData(Bundle push) {
        EventDispatcher.trackEvent("push data", describe(push));
    }

    private static Map<String, String> describe(Bundle push) {
        Map<String, String> attributes = new HashMap<>();
        // Bundle.getString gives null for a missing key, so the map can hold null values.
        attributes.put("id", push.getString("id"));
        attributes.put("type", push.getString("type"));
        return attributes;
    }
}
