/*
 * Action whose execute does nothing, so dispatching only dismisses the notification.
 */
package me.garrevo.android.sdk.core.push.actions;

import android.content.Context;
import android.os.Bundle;

public final class NoOpAction extends ActionHandler {

    public NoOpAction(Context context, Bundle extras) {
        super(context, extras);
    }

    @Override
    public final void execute() {
        //no-op
    }
}
