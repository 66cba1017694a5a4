/*
 * Decides off the main thread whether enough time has passed since the last send. Back on the main
 * thread, it either starts sending the logged events or, when no send is required, syncs with the
 * network once a device id is available. Both phases read and write the shared AppSettings
 * singleton, initialise EventLogger lazily, and report any failure as an error info message
 * instead of throwing.
 */
package me.garrevo.android.sdk.core.sending;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import me.garrevo.android.sdk.core.deviceid.DeviceIdRequester;
import me.garrevo.android.sdk.core.network.EventSender;
import me.garrevo.android.sdk.core.network.NetworkSync;
import me.garrevo.android.sdk.core.settings.AppSettings;
import me.garrevo.android.sdk.core.store.EventLogger;
import me.garrevo.android.sdk.core.util.DeviceInfo;

public final class SendCheckTask extends AsyncTask {
    WeakReference<Context> contextRef;

    @Override
    protected final Object doInBackground(Object[] params) {
        Context context = this.contextRef.get();
        if (context == null) {
            return false;
        }
        try {
            if (!EventLogger.isInitialized()) {
                EventLogger.init(context);
            }
            long duration = (System.currentTimeMillis() / 1000) - AppSettings.getInstance().getLastSendTime();
            new StringBuilder("doInBackground: duration: ").append(duration).append(" interval->")
                    .append(AppSettings.getInstance().getSendInterval() / 1000);
            if (duration >= AppSettings.getInstance().getSendInterval() / 1000) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            try {
                WeakHashMap weakHashMap = new WeakHashMap();
                weakHashMap.put("exception", th.getMessage());
                weakHashMap.put("class", "CheckSendingEventsAsyncTask");
                weakHashMap.put("method", "doInBackground");
                me.garrevo.android.sdk.core.info.DeviceInfo.sendInfo(me.garrevo.android.sdk.core.info.DeviceInfo.errorMessage, "CheckSendingEventsAsyncTask is broken", me.garrevo.android.sdk.core.info.DeviceInfo.buildInfoJson(weakHashMap));
            } catch (Throwable th2) {
            }
            return false;
        }
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Context context = this.contextRef.get();
        if (context != null) {
            try {
                // Nothing happens unless the interval check passed.
                if ((Boolean) obj) {
                    if (AppSettings.getInstance().isEventSendRequired()) {
                        if (!EventLogger.isInitialized()) {
                            EventLogger.init(context);
                        }
                        // The last-send time is stored before the sender starts, so the next
                        // interval is measured from this point.
                        AppSettings.getInstance().setLastSendTime(AppSettings.getInstance().getSendTimestamp());
                        new EventSender(context).execute();
                    } else if (AppSettings.getInstance().isNetworkSyncEnabled()) {
                        if (DeviceInfo.isConnected(context)) {
                            AppSettings.getInstance().setDeviceId(DeviceInfo.getDeviceId(context));
                            new NetworkSync(context);
                            NetworkSync.sync();
                        } else if (!AppSettings.getInstance().isDeviceIdRequested()) {
                            new DeviceIdRequester(context).requestDeviceId();
                        } else if ((System.currentTimeMillis() / 1000) - AppSettings.getInstance().getDeviceIdRequestTime() > 2) {
                            if (AppSettings.getInstance().getDeviceId() == null) {
                                AppSettings.getInstance().setDeviceId(DeviceInfo.getDeviceId(context));
                            }
                            new NetworkSync(context);
                            NetworkSync.sync();
                        }
                    }
                }
            } catch (Throwable th) {
                try {
                    WeakHashMap weakHashMap = new WeakHashMap();
                    weakHashMap.put("exception", th.getMessage());
                    weakHashMap.put("class", "CheckSendingEventsAsyncTask");
                    weakHashMap.put("method", "onPostExecute");
                    me.garrevo.android.sdk.core.info.DeviceInfo.sendInfo(me.garrevo.android.sdk.core.info.DeviceInfo.errorMessage, "CheckSendingEventsAsyncTask onPostExecute is broken", me.garrevo.android.sdk.core.info.DeviceInfo.buildInfoJson(weakHashMap));
                } catch (Throwable th2) {
                }
            }
        }
    }

    /**
     * A weak reference, so a pending task does not keep the context alive; both phases stop early
     * once it is collected.
     */
    public SendCheckTask(Context context) {
        this.contextRef = new WeakReference(context);
    }
}
