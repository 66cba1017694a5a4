package me.garrevo.android.sdk.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import me.garrevo.android.sdk.core.Garrevo;

/**
 * Records of scheduled pushes: for each push id, the time its alarm is set for (seconds) and the
 * request code of its AlarmReceiver PendingIntent.
 */
public final class EventLogger {
    private EventLogger() {
    }

    private static SharedPreferences records() {
        return Garrevo.applicationContext.getSharedPreferences("garrevo_alarms", Context.MODE_PRIVATE);
    }

    public static long getScheduledTime(String id) {
        return records().getLong(id + ".time", 0);
    }

    public static int getRequestCode(String id) {
        return records().getInt(id + ".requestCode", 0);
    }

    public static void remove(String id) {
        records().edit().remove(id + ".time").remove(id + ".requestCode").commit();
    }
}
