/*
 * Receives Firebase push traffic for the SDK. A new token triggers TokenUpdater, and each incoming
 * message is turned into one Bundle and routed by MessageClassifier. Notification messages go to
 * MessageHandler.handleNotification. From there they go either to CustomDataDispatcher or,
 * serialized to JSON, onto the job queue as a NotificationJob. Data messages are switched on their
 * "type" string: "201" cancels a stored alarm, "200" queues an AdvertiseJob, and small numeric
 * types are forwarded as custom data, before MessageHandler.handleData. Any Throwable along this
 * path is caught, so a malformed payload never propagates out of the callback.
 */
package me.garrevo.android.sdk.core.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.birbit.android.jobqueue.JobManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import me.garrevo.android.sdk.advertise.AdParamsParser;
import me.garrevo.android.sdk.advertise.AdTypes;
import me.garrevo.android.sdk.advertise.jobs.AdvertiseJob;
import me.garrevo.android.sdk.core.data.EventLogger;
import me.garrevo.android.sdk.core.job.BaseJob;
import me.garrevo.android.sdk.core.job.CancelAlarmJob;
import me.garrevo.android.sdk.core.job.JobQueues;
import me.garrevo.android.sdk.core.push.jobs.NotificationJob;
import me.garrevo.android.sdk.core.push.token.TokenUpdater;
import me.garrevo.android.sdk.core.receivers.AlarmReceiver;
import me.garrevo.android.sdk.core.util.BundleConverter;
import me.garrevo.android.sdk.core.util.CustomDataDispatcher;

public class GarrevoFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Only the service context is passed on; the new token itself reaches nothing here but the
        // superclass.
        TokenUpdater.update(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        try {
            // Every later branch reads its keys (type, id, customData, showType, params) from this
            // single Bundle built from the message's data map.
            Bundle bundle = BundleConverter.toBundle(BundleConverter.getData(remoteMessage));
            if (MessageClassifier.isNotificationMessage(remoteMessage)) {
                // This runs before the showType check, so every notification message reaches
                // handleNotification whatever its showType.
                MessageHandler.handleNotification(GarrevoFirebaseMessagingService.this, bundle);
                // showType "0" skips the notification job and only forwards customData to the
                // custom data dispatcher under "me.garrevo.data".
                if ("0".equals(bundle.getString("showType"))) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("me.garrevo.data", bundle.getString("customData"));
                    CustomDataDispatcher.dispatch(getApplicationContext(), bundle.getString("type"), mBundle);
                } else {
                    try {
                        // A null queue drops the notification silently. The whole bundle is stored
                        // as a JSON string so the job carries the full payload.
                        JobManager jobQueue = JobQueues.getQueue(GarrevoFirebaseMessagingService.this);
                        if (jobQueue != null) {
                            NotificationJob job = new NotificationJob(BundleConverter.toJson(bundle).toString());
                            jobQueue.addJobInBackground(job);
                        }
                    } catch (Exception ignored) {
                    }
                }

            } else if (MessageClassifier.isDataMessage(remoteMessage)) {
                // The "" default keeps a missing type out of the switch, since switching on a null
                // String would throw NullPointerException.
                switch (bundle.getString("type", "")) {
                    case "201":
                        // Type "201" cancels the alarm recorded under this id, both locally and
                        // through a queued job.
                        String alarmId = bundle.getString("id");
                        long scheduledTime = EventLogger.getScheduledTime(alarmId);
                        // A stored time or request code of 0 is read as "nothing recorded", and
                        // the local AlarmManager cancel is skipped.
                        if (scheduledTime != 0) {
                            int requestCode = EventLogger.getRequestCode(alarmId);
                            if (requestCode != 0) {
                                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                                // The cancel only matches if this PendingIntent equals the
                                // scheduled one: same request code and an equivalent Intent aimed
                                // at AlarmReceiver.
                                Intent intent = new Intent(this, AlarmReceiver.class);
                                PendingIntent sender = PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
                                if (alarmManager != null)
                                    alarmManager.cancel(sender);
                            }
                        }
                        // The CancelAlarmJob is queued even when no local alarm was found above.
                        JobManager jobQueue = JobQueues.getQueue(GarrevoFirebaseMessagingService.this);
                        if (jobQueue != null) {
                            CancelAlarmJob job = new CancelAlarmJob(alarmId, 0);
                            jobQueue.addJobInBackground(job);
                        }
                        // The log entry is removed last because getScheduledTime and
                        // getRequestCode above still read it.
                        EventLogger.remove(alarmId);
                        break;
                    case "200":
                        String params = bundle.getString("params");
                        String adsType = bundle.getString("adsType");
                        // Despite its name, this holds the whole bundle as JSON, not the
                        // "customData" key.
                        String customData = BundleConverter.toJson(bundle).toString();
                        try {
                            JobManager queue = JobQueues.getQueue(this);
                            if (queue != null) {
                                // Any adsType other than notification, dialog or condition,
                                // including a missing one, leaves type as "". The job is still
                                // queued with it.
                                String type = "";
                                if ("notification".equals(adsType)) {
                                    type = AdTypes.NOTIFICATION;
                                } else if ("dialog".equals(adsType)) {
                                    type = AdTypes.DIALOG;
                                } else if ("condition".equals(adsType)) {
                                    type = AdTypes.CONDITION;
                                }
                                BaseJob adJob = new AdvertiseJob(type, AdParamsParser.parse(GarrevoFirebaseMessagingService.this, params).toString());
                                // pushData hands the full original payload to the ad job alongside
                                // the parsed params.
                                adJob.pushData = customData;
                                queue.addJobInBackground(adJob);
                            }
                        } catch (Exception ignored) {
                        }
                        break;
                    default:
                        // Numeric types below 100 are forwarded as custom data; other types,
                        // a missing or empty one too, only reach handleData.
                        if (!TextUtils.isEmpty(bundle.getString("type")) && TextUtils.isDigitsOnly(bundle.getString("type"))) {
                            // Examples: "42" is dispatched, while "150" is not. "-5" fails
                            // isDigitsOnly. A digit string too large for int throws here, and the
                            // outer catch then skips handleData.
                            if (Integer.parseInt(bundle.getString("type")) < 100) {
                                Bundle mBundle = new Bundle();
                                mBundle.putString("me.garrevo.data", bundle.getString("customData"));
                                CustomDataDispatcher.dispatch(getApplicationContext(), bundle.getString("type"), mBundle);
                            }
                        }
                        break;

                }
                // handleData runs after every switch branch, "200" and "201" included, unless an
                // exception escaped earlier.
                MessageHandler.handleData(bundle);
            }
        } catch (Throwable th) {
            new StringBuilder("onReceive Error : ").append(th);
        }
    }

    /**
     * Applies the same two tests onMessageReceived branches on, so a message rejected here is
     * ignored by that method.
     */
    public boolean isGarrevoMessage(RemoteMessage remoteMessage) {
        return MessageClassifier.isNotificationMessage(remoteMessage) || MessageClassifier.isDataMessage(remoteMessage);
    }
}
