/*
 * Collects device and app properties into a JSON string and queues info reports to the server.
 * buildInfoJson reads AppSettings and Garrevo.applicationContext, so both must be set up before it
 * is called. sendInfo only hands the work to the job queue, where SendInfoJob makes the network
 * call.
 */
package me.garrevo.android.sdk.core.info;

import com.birbit.android.jobqueue.JobManager;

import java.util.Map;

import me.garrevo.android.sdk.advertise.DeviceProperties;
import me.garrevo.android.sdk.core.Garrevo;
import me.garrevo.android.sdk.core.settings.AppSettings;
import me.garrevo.android.sdk.core.job.JobQueues;
import me.garrevo.android.sdk.core.util.PlayServices;

import org.json.JSONObject;

public final class DeviceInfo
{
	public static String errorMessage= "error";

	public static String buildInfoJson(Map<String, String> extraInfo) {
		// Any exception returns an empty string instead of partial JSON; e.g. a null extraInfo or
		// a null application context both end here.
		try {
			JSONObject deviceInfo = new JSONObject();
			deviceInfo.put("deviceId",    AppSettings.getInstance().getDeviceId()); //deviceId
			deviceInfo.put("appKey",      AppSettings.getInstance().getAppKey()); //application key
			deviceInfo.put("sdkVersionNumber", 76); // SDK Version Number
			deviceInfo.put("sdkVersion", "3.1.3"); // SDK Version
			deviceInfo.put("googlePlayService", PlayServices.getAvailability(Garrevo.applicationContext));
			deviceInfo.put("advertiseId", AppSettings.getInstance().getAdvertiseId());

			// Concatenating with an empty string turns a null property into the text "null" rather
			// than dropping the key.
			deviceInfo.put("deviceModel","" + DeviceProperties.getProperty(Garrevo.applicationContext, "MODEL"));	//Mobile Model
			deviceInfo.put("deviceAndroidSDKVersion","" + DeviceProperties.getProperty(Garrevo.applicationContext, "ANDROID_VERSION"));	//Mobile SDK Version
			deviceInfo.put("deviceAndroidAPILevel","" + DeviceProperties.getProperty(Garrevo.applicationContext, "ANDROID"));	//Mobile API Level
			deviceInfo.put("deviceLang",""+ DeviceProperties.getProperty(Garrevo.applicationContext, "LANGUAGE"));	//Mobile Language
			deviceInfo.put("deviceNetwork",""+ DeviceProperties.getProperty(Garrevo.applicationContext, "NETWORK_CLASS"));	//Internet connection type
			deviceInfo.put("devicePackage", ""+ DeviceProperties.getProperty(Garrevo.applicationContext, "PACKAGE_NAME"));	//Package name of application
			deviceInfo.put("deviceBrand",""+ DeviceProperties.getProperty(Garrevo.applicationContext, "BRAND"));	//Mobile Brand
			deviceInfo.put("deviceOperator","" + DeviceProperties.getProperty(Garrevo.applicationContext, "NETWORK_OPERATOR_NAME"));
			deviceInfo.put("packageName", ""+ Garrevo.applicationContext.getPackageName());
			// Extra entries are written last, so a key matching a built-in field replaces its
			// value.
			for (Map.Entry<String,String> entry : extraInfo.entrySet()) {
				deviceInfo.put(entry.getKey(), entry.getValue());
			}
			return deviceInfo.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Queues a job that sends device info to the server, if enabled
	 */
	public static void sendInfo(final String infoName, final String infoValue, final String extra) {
		// Nothing is queued, and no error is reported, when sending is disabled or no queue is
		// available.
		if(AppSettings.getInstance().isInfoSendEnabled()) {
			JobManager jobQueue = JobQueues.getQueue(Garrevo.applicationContext);
			if (jobQueue != null) {
				// addJobInBackground returns at once; the job is stored and run later.
				jobQueue.addJobInBackground(new SendInfoJob(infoName, infoValue, extra));
			}
		}
	}
}
