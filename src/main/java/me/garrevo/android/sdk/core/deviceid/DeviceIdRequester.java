/*
 * Broadcasts a request that asks other installed receivers for a device id. It then records in the
 * shared settings that the request was sent and at what time, so later checks can wait for a
 * reply.
 */
package me.garrevo.android.sdk.core.deviceid;

import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import me.garrevo.android.sdk.core.settings.AppSettings;

public final class DeviceIdRequester {
    private WeakReference<Context> contextRef;

    /**
     * The broadcast goes out only while the context is still reachable, but the flag and timestamp
     * below are written either way, so a collected context still counts as a sent request.
     */
    public final void requestDeviceId() {
        Context context = this.contextRef.get();
        if (context != null) {
            Intent intent = new Intent("CHESH_REMOTE_DATA_ACTION");
            intent.putExtra("package_name", context.getPackageName());
            intent.putExtra("data_type", "device_id");
            intent.putExtra("sender", this.contextRef.get().getPackageName());
            intent.putExtra("mode", "request");
            // Receivers in stopped apps also get the broadcast.
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent);
        }
        AppSettings settings = AppSettings.getInstance();
        synchronized (AppSettings.lock) {
            settings.editor.putBoolean("IS_SEND_DEVICEID_BROADCAST", true).commit();
        }
        AppSettings timeSettings = AppSettings.getInstance();
        // Seconds since the epoch, truncated by integer division.
        long now = System.currentTimeMillis() / 1000;
        synchronized (AppSettings.lock) {
            timeSettings.editor.putLong("DEVICEID_BROADCAST_TIMESTAMP", now).commit();
        }
    }

    /**
     * A weak reference, so this helper does not keep the context from being garbage-collected.
     */
    public DeviceIdRequester(Context context) {
        this.contextRef = new WeakReference(context);
    }
}
