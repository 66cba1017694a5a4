/*
 * Picks one ActionHandler from a push action type string and runs it once: execute, then dismiss
 * the notification, then drop the handler's references.
 */
package me.garrevo.android.sdk.core.push.actions;

import android.content.Context;
import android.os.Bundle;

public final class ActionDispatcher {

    private ActionHandler handler;

    public ActionDispatcher(String type, Context context, Bundle extras) {
        // Calling equals on the literals makes a null type safe. Null or any unlisted type becomes
        // DefaultAction with true, while "7" gets DefaultAction with false.
        handler = "6".equals(type) ? new OpenUrlAction(context, extras) :
                "3".equals(type) ? new DialogAction(context, extras) :
                        "4".equals(type) ? new UpdateDialogAction(context, extras) :
                                "7".equals(type) ? new DefaultAction(context, extras, false) :
                                        "8".equals(type) ? new NoOpAction(context, extras) :
                                                "10".equals(type) ? new DialAction(context, extras) :
                                                        new DefaultAction(context, extras, true);
    }

    public final void execute() {
        handler.execute();
        handler.dismissNotification();
        handler.clear();
        // Nulling the handler makes each dispatcher single-use; a second execute call would throw
        // NullPointerException.
        handler = null;
    }
}
