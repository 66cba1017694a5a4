package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric, which no registry serves any more: it keeps the kits it is started with
 * and sends nothing anywhere.
 */
public final class Fabric {
    private static Fabric singleton;
    private final Context context;
    private final Kit[] kits;
    private final boolean debuggable;

    Fabric(Context context, Kit[] kits, boolean debuggable) {
        this.context = context;
        this.kits = kits;
        this.debuggable = debuggable;
    }

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(context.getApplicationContext(), kits, false);
            Log.i("Fabric", "started with " + kits.length + " kit(s), reporting nowhere");
        }
        return singleton;
    }

    /** A kit started by Fabric.with. */
    public abstract static class Kit {
    }

    public static class Builder {
        private final Context context;
        private boolean debuggable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Fabric build() {
            return new Fabric(context, new Kit[0], debuggable);
        }
    }
}
