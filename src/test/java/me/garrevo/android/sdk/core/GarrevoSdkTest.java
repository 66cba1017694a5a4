/*
 * Robolectric tests that drive the Garrevo SDK through its entry points: the Firebase messaging
 * service, EventDispatcher, SendCheckTask, DeviceInfo, ConfigChecker and ActionDispatcher. Results
 * are read from several places: Robolectric's notification, alarm and broadcast shadows, the rows
 * EventLogger stores, and the request bodies StandIns.garrevo records for each path. setUp nulls
 * three static holders by reflection and empties those recordings, so counts and searches see only
 * the current test. Much of the SDK's work finishes on other threads, so most checks wait through
 * Hosts.until, loggedRow or loggedOrSent rather than asserting at once.
 */
package me.garrevo.android.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;

import com.google.firebase.messaging.RemoteMessage;

import ir.veldato.colortv.Hosts;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import me.garrevo.android.sdk.advertise.DialogActivity;
import me.garrevo.android.sdk.core.config.AdsConfig;
import me.garrevo.android.sdk.core.config.ConfigChecker;
import me.garrevo.android.sdk.core.event.EventDispatcher;
import me.garrevo.android.sdk.core.info.DeviceInfo;
import me.garrevo.android.sdk.core.info.SendInfoJob;
import me.garrevo.android.sdk.core.push.GarrevoFirebaseMessagingService;
import me.garrevo.android.sdk.core.push.actions.ActionDispatcher;
import me.garrevo.android.sdk.core.receivers.AlarmReceiver;
import me.garrevo.android.sdk.core.sending.SendCheckTask;
import me.garrevo.android.sdk.core.settings.AppSettings;
import me.garrevo.android.sdk.core.store.EventLogger;
import me.garrevo.android.sdk.core.ui.NotificationClickActivity;
import me.garrevo.android.sdk.core.ui.UpdateDialogActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

/** The Garrevo SDK's jobs, through its own classes as Android or the app calls them. */
@RunWith(RobolectricTestRunner.class)
public class GarrevoSdkTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        app = RuntimeEnvironment.getApplication();
        // The SDK keeps its store, settings and queue in statics; each test starts from this app.
        for (String[] holder : new String[][]{{"me.garrevo.android.sdk.core.settings.AppSettings", "instance"},
                {"me.garrevo.android.sdk.core.store.EventLogger", "helper"}, {"me.garrevo.android.sdk.core.job.JobQueues", "queue"}}) {
            // Each pair names a class and a static field; if either is renamed, Class.forName or
            // getDeclaredField throws, and setUp fails for every test here.
            Field field = Class.forName(holder[0]).getDeclaredField(holder[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Emptying each path's recording lets exact counts, such as one /token request, hold
        // within a single test.
        for (String path : new String[]{"/events", "/info", "/sync", "/token", "/config"})
            StandIns.garrevo.received(path).clear();
    }

    private static List<String> logged() {
        List<String> rows = new ArrayList<>();
        // Column 1 of each stored row is the event JSON; when EventLogger is not initialised, an
        // empty list is used instead of calling rows().
        for (String[] row : EventLogger.isInitialized() ? EventLogger.rows() : new ArrayList<String[]>())
            rows.add(row[1]);
        return rows;
    }

    /** Waits, without running the main looper, until the event log holds a row containing text. */
    private static String loggedRow(String text) throws InterruptedException {
        // 200 rounds of 25 ms give about five seconds. Because this thread only sleeps, new rows
        // must come from other threads, and the failure message lists the rows last seen.
        for (int i = 0; i < 200; i++) {
            for (String row : logged())
                if (row.contains(text))
                    return row;
            Thread.sleep(25);
        }
        throw new AssertionError("no row with " + text + " in " + logged());
    }

    /** Waits until an event containing text is in the log or has reached the back-end. */
    private static void loggedOrSent(String text) {
        // An event counts whether it is still in the local log or a send check has already posted
        // it to /events.
        Hosts.until(() -> logged().toString().contains(text) || StandIns.garrevo.received("/events").toString().contains(text));
    }

    private GarrevoFirebaseMessagingService service() {
        // A new service instance, with onCreate run, on every call.
        return Robolectric.buildService(GarrevoFirebaseMessagingService.class).create().get();
    }

    private static RemoteMessage push(String... pairs) {
        // Arguments are read as key, value pairs, so their count must be even.
        Bundle data = new Bundle();
        for (int i = 0; i < pairs.length; i += 2)
            data.putString(pairs[i], pairs[i + 1]);
        return new RemoteMessage(data);
    }

    private Intent customData() {
        // Returns the first matching broadcast; tests clear broadcasts after each check so a later
        // call cannot find an earlier push's intent.
        for (Intent sent : shadowOf(app).getBroadcastIntents())
            if (sent.getAction().equals(app.getPackageName() + ".GARREVO_CUSTOM_DATA"))
                return sent;
        return null;
    }

    @Test
    public void pushesAreRoutedByKind() throws Exception {
        GarrevoFirebaseMessagingService service = service();
        // A new token must produce exactly one request to /token.
        service.onNewToken("token-1");
        Hosts.until(() -> StandIns.garrevo.received("/token").size() == 1);

        // A type 6 push with an image: the notification is posted under id "n1".hashCode() and
        // carries the downloaded picture, 64 pixels wide.
        service.onMessageReceived(push("type", "6", "id", "n1", "title", "Hello", "message", "Five new channels",
                "customData", "{\"url\":\"http://127.0.0.1:3557/landing\"}", "image", "http://127.0.0.1:3555/episodes/banner.png"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Hosts.until(() -> shadowOf(notifications).getNotification("n1".hashCode()) != null);
        Notification shown = shadowOf(notifications).getNotification("n1".hashCode());
        assertEquals("Hello", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(64, ((Bitmap) shown.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        // Its receipt is recorded as an event holding the push id and type.
        loggedOrSent("{\"id\":\"n1\",\"type\":\"6\"}");
        // Firing the content intent starts NotificationClickActivity, and creating it must open
        // the customData URL and cancel notification n1.
        shown.contentIntent.send();
        Robolectric.buildActivity(NotificationClickActivity.class, shadowOf(app).getNextStartedActivity()).create();
        assertEquals("http://127.0.0.1:3557/landing", shadowOf(app).getNextStartedActivity().getDataString());
        assertNull(shadowOf(notifications).getNotification("n1".hashCode()));

        // This push must broadcast its customData under "me.garrevo.data".
        service.onMessageReceived(push("type", "2", "id", "n2", "title", "Quiet", "showType", "0", "customData", "{\"channel\":\"IRINN\"}"));
        assertEquals("{\"channel\":\"IRINN\"}", customData().getStringExtra("me.garrevo.data"));
        shadowOf(app).clearBroadcastIntents();

        // This push's broadcast carries its type as a string extra.
        service.onMessageReceived(push("type", "5", "id", "d1", "customData", "{\"tab\":\"radio\"}"));
        assertEquals("5", customData().getStringExtra("type"));
        shadowOf(app).clearBroadcastIntents();

        // The ad push is checked only for its recorded event.
        service.onMessageReceived(push("type", "200", "id", "ad1", "adsType", "dialog", "params", "{\"zone\":\"top\"}"));
        loggedOrSent("{\"id\":\"ad1\",\"type\":\"200\"}");

        // With empty customData no broadcast is sent, yet the push is still recorded.
        service.onMessageReceived(push("type", "150", "id", "d2", "customData", "{}"));
        assertNull(customData());
        loggedOrSent("{\"id\":\"d2\",\"type\":\"150\"}");
    }

    @Test
    public void aCancelPushCancelsTheScheduledAlarmAndForgetsIt() {
        // The stored time and request code for a1 match the alarm set below; PendingIntent matches
        // on request code and intent, so a PendingIntent built the same way refers to that alarm.
        app.getSharedPreferences("garrevo_alarms", 0).edit().putLong("a1.time", 2000000000L).putInt("a1.requestCode", 7).commit();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC, 2000000000000L, PendingIntent.getBroadcast(app, 7, new Intent(app, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE));
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // A type 201 push for a1 must cancel that alarm and zero its stored time, which is read
        // through the data package's EventLogger rather than the imported store one.
        service().onMessageReceived(push("type", "201", "id", "a1"));
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(0, me.garrevo.android.sdk.core.data.EventLogger.getScheduledTime("a1"));
    }

    @Test
    public void trackedEventsAreLoggedAsTheirRowsWithTheSessionDuration() throws Exception {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("channel", "IRINN");
        // The row is searched for "channel opened", so the extra spaces in the name must be
        // trimmed and collapsed.
        EventDispatcher.trackEvent("  channel   opened ", attributes);
        JSONArray custom = new JSONArray(loggedRow("channel opened"));
        // Checks the codes at indexes 1 and 2, and that the attribute map becomes the JSON object
        // at index 4.
        assertEquals(3, custom.getInt(1));
        assertEquals(18, custom.getInt(2));
        assertEquals("IRINN", custom.getJSONObject(4).getString("channel"));

        List<String> tags = new ArrayList<>();
        tags.add("sport");
        EventDispatcher.sendTags(tags);
        // Tags and list events are logged with their own codes at index 2.
        JSONArray tagRow = new JSONArray(loggedRow("\"tags\":[\"sport\"]"));
        assertEquals(23, tagRow.getInt(2));
        EventDispatcher.sendListEvent("watched", tags);
        assertEquals(24, new JSONArray(loggedRow("\"watched\"")).getInt(2));

        Field pool = EventDispatcher.class.getDeclaredField("executor");
        pool.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) pool.get(null);
        // Waits until the executor has no running or queued task, so earlier events are done
        // before the record id is read and the last-active time is changed.
        while (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty())
            Thread.sleep(10);
        long session = AppSettings.getInstance().getRecordId();
        // Last active 100 seconds ago, so the duration logged below must be at least 100.
        AppSettings.getInstance().setLastActive(System.currentTimeMillis() / 1000 - 100);
        // With its last argument true, the call must log the crash with the exception message at
        // index 4 and log a duration row. It must also move the record id on by one.
        EventDispatcher.sendException("player crashed", new IllegalStateException("no decoder"), true);
        JSONArray crash = new JSONArray(loggedRow("player crashed"));
        assertEquals(13, crash.getInt(2));
        assertEquals("no decoder", crash.getString(4));
        JSONArray duration = new JSONArray(loggedRow("duration"));
        assertEquals(14, duration.getInt(2));
        assertTrue(Long.parseLong(duration.getJSONObject(4).getString("duration")) >= 100);
        Hosts.until(() -> AppSettings.getInstance().getRecordId() == session + 1);
    }

    @Test
    public void theSendCheckSendsEventsOrSyncsOnlyWhenTheIntervalHasPassed() throws Exception {
        EventLogger.log("[1,3,18,\"zapped\",{},1700000000]");
        // With the last send at this moment, the check returns false and sends nothing.
        AppSettings.getInstance().setLastSendTime(System.currentTimeMillis() / 1000);
        SendCheckTask early = new SendCheckTask(app);
        early.execute();
        assertFalse((Boolean) early.get());

        // With no last send time, the check must post the logged row and empty the log. It must
        // also clear the send-required flag and store a new send time.
        AppSettings.getInstance().setLastSendTime(0);
        new SendCheckTask(app).execute();
        Hosts.until(() -> StandIns.garrevo.received("/events").toString().contains("zapped"));
        Hosts.until(() -> EventLogger.rows().isEmpty() && !AppSettings.getInstance().isEventSendRequired());
        assertTrue(AppSettings.getInstance().getLastSendTime() > 0);

        // With an Android ID set, the sync body carries it as deviceId and AppSettings keeps it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        AppSettings.getInstance().setLastSendTime(0);
        new SendCheckTask(app).execute();
        // Earlier tests' pushes may still run send checks of their own: wait for a sync with the id.
        Hosts.until(() -> StandIns.garrevo.received("/sync").toString().contains("\"deviceId\":\"device-1\""));
        assertEquals("device-1", AppSettings.getInstance().getDeviceId());

        // With no active network, the check instead marks the device id as requested and
        // broadcasts CHESH_REMOTE_DATA_ACTION with mode "request".
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppSettings.getInstance().setLastSendTime(0);
        new SendCheckTask(app).execute();
        Hosts.until(() -> AppSettings.getInstance().isDeviceIdRequested());
        boolean asked = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents())
            asked |= "CHESH_REMOTE_DATA_ACTION".equals(sent.getAction()) && "request".equals(sent.getStringExtra("mode"));
        assertTrue(asked);
    }

    @Test
    public void errorReportsAreSentWithDeviceInfoAndRetriedWithBackOff() throws Exception {
        Map<String, String> extra = new HashMap<>();
        extra.put("class", "EventThread");
        DeviceInfo.sendInfo(DeviceInfo.errorMessage, "EventThread:run error", DeviceInfo.buildInfoJson(extra));
        // Exactly one /info request is expected; its info field is a JSON string holding the
        // package name and the extra map's entries.
        Hosts.until(() -> StandIns.garrevo.received("/info").size() == 1);
        JSONObject report = new JSONObject(StandIns.garrevo.received("/info").get(0));
        assertEquals("EventThread:run error", report.getString("message"));
        JSONObject info = new JSONObject(report.getString("info"));
        assertEquals("ir.veldato.colortv", info.getString("packageName"));
        assertEquals("EventThread", info.getString("class"));
        // The retry policy for attempt 3 must wait 80,000 ms.
        assertEquals(80000L, (long) new SendInfoJob("error", "m", "{}").createRetryPolicy(3).getNewDelayInMs());
    }

    @Test
    public void aChangedConfigHashFetchesAndStoresTheAdsConfig() {
        AdsConfig.setConfigHash("config-0");
        // A hash different from the stored one must fetch the config and store the new hash
        // together with the ads settings.
        ConfigChecker.checkConfigHash("config-1");
        Hosts.until(() -> "config-1".equals(AdsConfig.getConfigHash()));
        assertTrue(AdsConfig.isAdsEnabled());
        assertEquals("standin-ads-banner", AdsConfig.getGoogleAdsBannerUnitId());
        assertEquals("standin-ads-rewarded", AdsConfig.getGoogleAdsRewardedUnitId());
        // This count shows below whether the repeat check fetches again.
        int fetched = StandIns.garrevo.received("/config").size();
        ConfigChecker.checkConfigHash("config-1");
        // Waits until no thread named configRequest is alive, so any fetch the repeat check
        // started has finished; an unchanged count then shows that an equal hash fetches nothing.
        Hosts.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("configRequest")));
        assertEquals(fetched, StandIns.garrevo.received("/config").size());
    }

    private Bundle clicked(String customData) {
        // Push id "42", notification id 5 and the action's customData, as the actions read them.
        Bundle extras = new Bundle();
        extras.putString("id", "42");
        extras.putInt("notifId", 5);
        extras.putString("customData", customData);
        return extras;
    }

    @Test
    public void notificationActionsRunTheirHandlerAndDismissTheNotification() throws Exception {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 5 is posted so the action can be seen dismissing it through notifId.
        notifications.notify(5, new Notification());
        // Action 3 with a URL starts DialogActivity at once and passes the push id.
        new ActionDispatcher("3", app, clicked("{\"url\":\"http://127.0.0.1:3557/landing\"}")).execute();
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("42", dialog.getStringExtra("pushId"));
        assertNull(shadowOf(notifications).getNotification(5));

        // Without a URL the activity starts later, and its data extra's html field is checked.
        new ActionDispatcher("3", app, clicked("{}")).execute();
        Hosts.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(new JSONObject(shadowOf(app).getNextStartedActivity().getStringExtra("data")).getString("html").contains("New channels"));

        // Action 4 with force true starts UpdateDialogActivity with the force extra; the call
        // below, with version "=1" and force false, starts no activity.
        new ActionDispatcher("4", app, clicked("{\"version\":\"<99\",\"force\":true,\"updateMethod\":\"market\",\"url\":\"http://127.0.0.1:3553/app.apk\",\"markets\":[\"google\"]}")).execute();
        Intent update = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateDialogActivity.class.getName(), update.getComponent().getClassName());
        assertTrue(update.getBooleanExtra("force", false));
        new ActionDispatcher("4", app, clicked("{\"version\":\"=1\",\"force\":false,\"updateMethod\":\"market\",\"url\":\"u\",\"markets\":[]}")).execute();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
