/*
 * Returns Google Play services' availability code for this device, where any non-zero code means
 * the services cannot be used as they are.
 */
package me.garrevo.android.sdk.core.util;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

public final class PlayServices {
    private PlayServices() {
    }

    /** Google Play services' availability code (0 = available). */
    public static int getAvailability(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
