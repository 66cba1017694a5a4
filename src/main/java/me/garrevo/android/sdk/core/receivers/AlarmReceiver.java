package me.garrevo.android.sdk.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.garrevo.android.sdk.core.job.JobQueues;
import me.garrevo.android.sdk.core.push.jobs.NotificationJob;

/** When a scheduled push's alarm goes off, its notification (extra "push", JSON) is shown. */
public final class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String push = intent.getStringExtra("push");
        if (push != null)
            JobQueues.getQueue(context).addJobInBackground(new NotificationJob(push));
    }
}
