/*
 * Runs as a queued job that parses the push JSON and makes sure the notification channel exists.
 * It builds a notification whose tap opens NotificationClickActivity with the push's type,
 * customData and id, and hands any icon and image URLs to ImageLoadThread. The notification is
 * posted from the loader's callback, so it appears only after the loader answers.
 */
package me.garrevo.android.sdk.core.push.jobs;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.birbit.android.jobqueue.Params;

import java.util.WeakHashMap;

import me.garrevo.android.sdk.core.image.ImageLoadThread;
import me.garrevo.android.sdk.core.job.JobTask;
import me.garrevo.android.sdk.core.ui.NotificationClickActivity;

import org.json.JSONObject;

/**
 * Shows a push's notification: its "title" and "message", with the pictures at its "icon" and
 * "image" URLs once they are loaded, under the push id's hash. A tap runs the push's action.
 */
public final class NotificationJob extends JobTask {
    static final String CHANNEL = "garrevo";
    private final String push;

    public NotificationJob(String push) {
        // Priority 2; JobTask's default retry policy cancels the job after a failed run, for
        // example when the push text is not JSON.
        super(new Params(2));
        this.push = push;
    }

    @Override
    public void execute() throws Exception {
        JSONObject data = new JSONObject(push);
        Context context = getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating a channel that already exists leaves it as
        // it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        // The id's hash is both the PendingIntent request code and the notification id. A later
        // push with the same id replaces the earlier one, and CancelAlarmJob can cancel it by id;
        // a push without an id uses "", whose hash is 0.
        int notifId = data.optString("id").hashCode();
        Intent click = new Intent(context, NotificationClickActivity.class).putExtra("type", data.optString("type"))
                .putExtra("customData", data.optString("customData", null)).putExtra("id", data.optString("id"))
                .putExtra("notifId", notifId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The app's own icon is used when it has one, the platform chat icon otherwise;
        // FLAG_UPDATE_CURRENT makes a push with the same id refresh the tap extras.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(data.optString("title"))
                .setContentText(data.optString("message"))
                .setContentIntent(PendingIntent.getActivity(context, notifId, click, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true);
        // Only keys present in the push are added, so the loader may get an empty map.
        WeakHashMap<String, String> images = new WeakHashMap<>();
        for (String key : new String[]{"icon", "image"})
            if (data.has(key))
                images.put(key, data.getString(key));
        ImageLoadThread.load(notifId, images, (requestId, loaded) -> {
            if (loaded.get("icon") != null)
                notification.setLargeIcon(loaded.get("icon"));
            if (loaded.get("image") != null)
                notification.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(loaded.get("image")));
            // requestId is the notifId given to load(), so the notification is posted under the
            // push id's hash.
            manager.notify(requestId, notification.build());
        });
    }
}
