package me.garrevo.android.sdk.advertise.jobs;

import com.birbit.android.jobqueue.Params;

import me.garrevo.android.sdk.core.job.BaseJob;

/** Stand-in for the Garrevo ad service's ad push job (an ad service is not rebuilt): shows no ad. */
public class AdvertiseJob extends BaseJob {
    public final String adType;
    public final String params;

    public AdvertiseJob(String adType, String params) {
        super(new Params(1));
        this.adType = adType;
        this.params = params;
    }

    @Override
    public void execute() {
    }
}
