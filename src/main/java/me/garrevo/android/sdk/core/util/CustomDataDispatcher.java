package me.garrevo.android.sdk.core.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands a push's custom data to the host app: a broadcast "<package>.GARREVO_CUSTOM_DATA",
 * limited to the app, with the push type under "type" and the data's extras.
 */
public final class CustomDataDispatcher {
    private CustomDataDispatcher() {
    }

    public static void dispatch(Context context, String type, Bundle data) {
        Intent intent = new Intent(context.getPackageName() + ".GARREVO_CUSTOM_DATA")
                .setPackage(context.getPackageName())
                .putExtra("type", type)
                .putExtras(data);
        context.sendBroadcast(intent);
    }
}
