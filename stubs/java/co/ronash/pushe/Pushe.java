package co.ronash.pushe;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Pushe push service (not served): initialising it registers nothing. */
public final class Pushe {
    private Pushe() {
    }

    public static void initialize(Context context, boolean showDialog) {
        Log.i("Pushe", "initialize: no push service in this build");
    }
}
