package me.garrevo.android.sdk.core.job;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

/** An SDK job: its work is execute(), and a failed run is retried as createRetryPolicy says. */
public abstract class JobTask extends Job {
    protected JobTask(Params params) {
        super(params);
    }

    public abstract void execute() throws Exception;

    /** By default a failed job is not run again. */
    public RetryConstraint createRetryPolicy(int runCount) {
        return RetryConstraint.CANCEL;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        execute();
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return createRetryPolicy(runCount);
    }
}
