package me.garrevo.android.sdk.core.push.jobs;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.birbit.android.jobqueue.Params;

import me.garrevo.android.sdk.core.job.JobTask;

import org.json.JSONObject;

/** Shows a push's notification: its "title" and "message", tagged with the push "id". */
public final class NotificationJob extends JobTask {
    static final String CHANNEL = "garrevo";
    private final String push;

    public NotificationJob(String push) {
        super(new Params(2));
        this.push = push;
    }

    @Override
    public void execute() throws Exception {
        JSONObject data = new JSONObject(push);
        Context context = getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(data.optString("title"))
                .setContentText(data.optString("message"))
                .setAutoCancel(true);
        manager.notify(data.optString("id"), 0, notification.build());
    }
}
