package me.garrevo.android.sdk.core.ui;

import android.app.Activity;
import android.os.Bundle;

import me.garrevo.android.sdk.core.push.actions.ActionDispatcher;

/**
 * Opened by a tap on a push's notification (extras "type", "customData", "id" and the int
 * "notifId"): runs the push type's action, which also dismisses the notification, and closes.
 */
public final class NotificationClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ActionDispatcher(getIntent().getStringExtra("type"), getApplicationContext(), getIntent().getExtras()).execute();
        finish();
    }
}
