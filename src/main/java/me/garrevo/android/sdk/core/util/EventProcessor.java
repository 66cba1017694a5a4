package me.garrevo.android.sdk.core.util;

import android.os.Handler;
import android.os.Looper;

import me.garrevo.android.sdk.core.Garrevo;
import me.garrevo.android.sdk.core.sending.SendCheckTask;
import me.garrevo.android.sdk.core.settings.AppSettings;

/** What follows a logged event: the session is active at its time, and a send check runs. */
public final class EventProcessor {
    private EventProcessor() {
    }

    public static void process(long timestamp) {
        AppSettings.getInstance().setLastActive(timestamp);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new SendCheckTask(Garrevo.applicationContext).execute();
            }
        });
    }
}
