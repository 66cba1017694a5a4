/*
 * Background job that delivers one named info value, with an optional path, to the server through
 * NetworkClient.
 */
package me.garrevo.android.sdk.core.info;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import me.garrevo.android.sdk.core.job.JobTask;
import me.garrevo.android.sdk.core.network.NetworkClient;

public final class SendInfoJob extends JobTask
{
	private final String payload;
	private final String name;
	private final String path;

	static public Params jobParams(Params jobParams){
		// Persisted jobs are kept across process restarts until they succeed or stop retrying.
		jobParams.persist();
		return jobParams;
	}


	/**
	 * extra is stored as path.
	 */
	public SendInfoJob(String name, String payload, String extra) {
		super(jobParams(new Params(1).requireNetwork()));
		this.payload = payload;
		this.name = name;
		this.path = extra;
	}
	
	@Override
	public RetryConstraint createRetryPolicy(int currentRunCount){
		// The backoff doubles from 20 s: run 1 waits 20 s, run 2 waits 40 s, and run 3 waits 80 s.
		return RetryConstraint.createExponentialBackoff( currentRunCount, 20000L );
	}

	@Override
	public void execute() {
		NetworkClient.init();
		NetworkClient.sendInfo(name, payload, path);
	}
}
