package me.garrevo.android.sdk.core.job;

import android.app.NotificationManager;
import android.content.Context;

import com.birbit.android.jobqueue.Params;

/**
 * Takes a cancelled scheduled push's notification away, if it is shown: NotificationJob posts it
 * under the push id's hash, so notificationId is not needed.
 */
public final class CancelAlarmJob extends JobTask {
    private final String id;

    public CancelAlarmJob(String id, int notificationId) {
        super(new Params(1));
        this.id = id;
    }

    @Override
    public void execute() {
        NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id.hashCode());
    }
}
