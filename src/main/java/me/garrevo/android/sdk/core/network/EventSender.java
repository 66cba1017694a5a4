/*
 * Runs in the background as an AsyncTask. It reads the logged event rows, posts them in one JSON
 * body to the events URL, then removes the rows it sent and clears the send-required flag.
 */
package me.garrevo.android.sdk.core.network;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import me.garrevo.android.sdk.core.settings.AppSettings;
import me.garrevo.android.sdk.core.store.EventLogger;

import org.json.JSONArray;
import org.json.JSONObject;

/** Sends the logged events to the back-end and forgets those it took. */
public final class EventSender extends AsyncTask<Void, Void, Boolean> {
    public EventSender(Context context) {
        if (!EventLogger.isInitialized())
            EventLogger.init(context);
    }

    @Override
    protected Boolean doInBackground(Void... nothing) {
        try {
            // Each row is used as [id, event as JSON array text]; a row[1] that does not parse as
            // a JSON array fails the whole send.
            List<String[]> rows = EventLogger.rows();
            if (!rows.isEmpty()) {
                JSONArray events = new JSONArray();
                for (String[] row : rows)
                    events.put(new JSONArray(row[1]));
                JSONObject body = new JSONObject();
                body.put("deviceId", AppSettings.getInstance().getDeviceId());
                body.put("appKey", AppSettings.getInstance().getAppKey());
                body.put("events", events);
                NetworkClient.post(ApiUrls.EVENTS_URL, body.toString());
                // Rows are removed, up to the last sent row's id, only after the post returned
                // normally; a failed post throws first, so nothing is removed, the flag stays set
                // and false is returned.
                EventLogger.removeUpTo(rows.get(rows.size() - 1)[0]);
            }
            // Reached with no rows too, so an empty log still clears the flag.
            AppSettings.getInstance().setEventSendRequired(false);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
