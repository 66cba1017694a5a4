package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric, which no registry serves any more: it starts once, logs how many kits it
 * is started with and sends nothing anywhere.
 */
public final class Fabric {
    private static Fabric singleton;

    Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            Log.i("Fabric", "started with " + kits.length + " kit(s), reporting nowhere");
        }
        return singleton;
    }

    /** A kit started by Fabric.with. */
    public abstract static class Kit {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder debuggable(boolean debuggable) {
            return this;
        }

        public Fabric build() {
            return new Fabric();
        }
    }
}
