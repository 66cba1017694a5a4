/*
 * Runs on the dispatcher's pool. It stamps an event with the current record id, logs it as JSON,
 * and then passes the event's timestamp to the processor. Events with action 13 or 1 also close a
 * session: if the app was last active more than 4 seconds earlier, a duration event is logged and
 * the session is reset. The last-active time is cleared in every such case. Any failure is
 * reported as an error info message rather than thrown.
 */
package me.garrevo.android.sdk.core.event;

import java.util.HashMap;
import java.util.WeakHashMap;

import me.garrevo.android.sdk.core.event2.CustomEvent;
import me.garrevo.android.sdk.core.event2.EventRecord;
import me.garrevo.android.sdk.core.info.DeviceInfo;
import me.garrevo.android.sdk.core.settings.AppSettings;
import me.garrevo.android.sdk.core.store.EventLogger;
import me.garrevo.android.sdk.core.util.EventProcessor;

final class EventTask implements Runnable {
    private final EventRecord event;

    @Override
    public final void run() {
        try {
            // Action 1 is never logged itself; only its effect on the session is.
            if (this.event.action == 13 || this.event.action == 1) {
                long lastActive = AppSettings.getInstance().getLastActive();
                long duration = this.event.timestamp - lastActive;
                if (this.event.action == 13) {
                    this.event.recordId = AppSettings.getInstance().getRecordId();
                    EventLogger.log(this.event.toJsonArray().toString());
                }
                // A lastActive of 0 means no active time is stored. Example: timestamp 1000 and
                // lastActive 990 give duration 10 and a duration event carrying "10". A lastActive
                // of 998 gives 2, so nothing is logged.
                if (lastActive != 0 && duration > 4) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("duration", String.valueOf(duration));
                    EventRecord event = new CustomEvent(2, 14, "", hashMap);
                    event.recordId = AppSettings.getInstance().getRecordId();
                    EventLogger.log(event.toJsonArray().toString());
                    AppSettings.getInstance().resetSession();
                }
                AppSettings.getInstance().setLastActive(0);
            } else {
                // Every other action is stamped with the current record id and logged as is.
                this.event.recordId = AppSettings.getInstance().getRecordId();
                EventLogger.log(this.event.toJsonArray().toString());
            }
            EventProcessor.process(this.event.timestamp);
        } catch (Throwable th) {
            try {
                WeakHashMap weakHashMap = new WeakHashMap();
                weakHashMap.put("exception", th.getMessage());
                weakHashMap.put("class", "EventThread");
                weakHashMap.put("method", "run");
                DeviceInfo.sendInfo(DeviceInfo.errorMessage, "EventThread:run error", DeviceInfo.buildInfoJson(weakHashMap));
            } catch (Throwable th2) {
            }
        }
    }

    EventTask(EventRecord event) {
        this.event = event;
    }
}
