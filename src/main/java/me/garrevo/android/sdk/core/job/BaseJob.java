package me.garrevo.android.sdk.core.job;

import com.birbit.android.jobqueue.Params;

/** A job that came with a push: pushData is the push as JSON. */
public abstract class BaseJob extends JobTask {
    public String pushData;

    protected BaseJob(Params params) {
        super(params);
    }
}
