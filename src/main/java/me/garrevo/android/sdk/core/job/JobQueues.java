/*
 * Gives the SDK one JobManager with id "garrevo", built on the first call from the caller's
 * application context; later calls return it and ignore their context.
 */
package me.garrevo.android.sdk.core.job;

import android.content.Context;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;

/** The SDK's one job queue, made on first use. */
public final class JobQueues {
    private static JobManager queue;

    private JobQueues() {
    }

    /**
     * Synchronized so two first calls at once still build only one queue.
     */
    public static synchronized JobManager getQueue(Context context) {
        if (queue == null)
            queue = new JobManager(new Configuration.Builder(context.getApplicationContext()).id("garrevo").build());
        return queue;
    }
}
