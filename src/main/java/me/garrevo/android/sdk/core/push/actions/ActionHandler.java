/*
 * Base for push actions. It holds the context and the push extras for a subclass's execute, then
 * dismisses the notification and releases both references.
 */
package me.garrevo.android.sdk.core.push.actions;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class ActionHandler {

    protected Context context;
    protected Bundle extras;

    public ActionHandler(Context context, Bundle extras) {
        this.context = context;
        this.extras = extras;
    }

    abstract void execute();

    public final void dismissNotification() {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A missing "notifId" reads as 0, so cancel then targets notification id 0.
            new StringBuilder("afterExecute:").append(extras.getInt("notifId"));
            notificationManager.cancel(extras.getInt("notifId"));
            // The broadcast asks the system to close open system dialogs, such as the notification
            // shade, after the action. Any failure here is swallowed.
            Intent closeSystemDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.sendBroadcast(closeSystemDialog);
        } catch (Exception ignored) {
        }
    }

    /**
     * After this, context and extras are null, so work that finishes later must keep its own
     * references first.
     */
    public final void clear() {
        context = null;
        extras = null;
    }
}
