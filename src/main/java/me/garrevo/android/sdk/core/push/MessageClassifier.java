package me.garrevo.android.sdk.core.push;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Tells the SDK's pushes apart: every push carries a "type"; one with a "title" is shown as a
 * notification, one without is data for the SDK or the app.
 */
public final class MessageClassifier {
    private MessageClassifier() {
    }

    public static boolean isNotificationMessage(RemoteMessage message) {
        Map<String, String> data = message.getData();
        return data.containsKey("type") && data.containsKey("title");
    }

    public static boolean isDataMessage(RemoteMessage message) {
        Map<String, String> data = message.getData();
        return data.containsKey("type") && !data.containsKey("title");
    }
}
