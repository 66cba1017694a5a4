/*
 * Runs a push's default tap action. It sends the push's customData, under the key
 * "me.garrevo.data", and its type through CustomDataDispatcher, then may start the app's launcher
 * activity.
 */
package me.garrevo.android.sdk.core.push.actions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.garrevo.android.sdk.core.util.CustomDataDispatcher;

/** Hands the push's custom data to the app and, when openApp is set, opens the app. */
public final class DefaultAction extends ActionHandler {
    private final boolean openApp;

    public DefaultAction(Context context, Bundle extras, boolean openApp) {
        super(context, extras);
        this.openApp = openApp;
    }

    @Override
    void execute() {
        Bundle data = new Bundle();
        data.putString("me.garrevo.data", extras.getString("customData"));
        CustomDataDispatcher.dispatch(context, extras.getString("type"), data);
        if (openApp) {
            // Null when the package has no launcher activity, and then nothing opens; NEW_TASK is
            // needed to start an activity from a non-activity context.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null)
                context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
