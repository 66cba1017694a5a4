/*
 * Tests ForceUpdateManager's update check and config fetch against a local update server. Each
 * test rewrites that server's per-package records with record, and tearDown restores them. check
 * runs one UpdateCheck on a worker thread for a Google-market app of version 16 and waits for
 * either listener callback. It returns a dialog only when this check newly put one on screen, so
 * null means the check chose not to ask. The tests vary forceStatus, the version lists, isActive,
 * marketName and def_lang, then check the dialog's buttons, what accept starts and what the check
 * saves.
 */
package ir.veldato.colortv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import ir.veldato.colortv.player.Preferences;
import ir.veldato.colortv.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;
import team.forceupdate.ForceUpdateManager;
import team.forceupdate.UpdateListener;
import team.forceupdate.UpdateResponse;

/** The update check and remote configuration, against the stand-in update server. */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateTest {
    /**
     * Records are kept under the package name plus a market suffix: checking "once.test" with
     * Market.GOOGLE reads the record stored as "once.test_google".
     */
    static final String APP = "ir.veldato.colortv_google";
    Activity activity;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // record overwrites APP's entry, so that entry is reread from update.json after each test.
        // Entries for other packages stay, and each case writes under its own package name.
        StandIns.update.put(APP, new com.google.gson.JsonParser().parse(StandIns.read("update.json")).getAsJsonObject().get(APP).toString());
    }

    /** The app's record with the given fields changed, stored under packageId. */
    private static void record(String packageId, String... fields) {
        JsonObject data = StandIns.update.data(APP);
        // fields alternate name and value, so ("forceStatus", "3") sets forceStatus to "3". An odd
        // count throws once fields[i + 1] runs past the end.
        for (int i = 0; i < fields.length; i += 2)
            data.addProperty(fields[i], fields[i + 1]);
        // The server reply carries the record under "data".
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        StandIns.update.put(packageId, reply.toString());
    }

    /** Runs the check as MainPresenter does, for an app of version 16, and waits for its end. */
    private Dialog check(String packageName, String baseUrl) {
        Dialog before = ShadowDialog.getLatestDialog();
        boolean[] done = new boolean[1];
        UpdateListener listener = new UpdateListener() {
            public void onSuccess(UpdateResponse response) {
                done[0] = true;
            }

            public void onError(Throwable error) {
                done[0] = true;
            }
        };
        // The check runs off the main thread, and Hosts.until holds the test until a callback sets
        // done.
        new Thread(new ForceUpdateManager.UpdateCheck(new ForceUpdateManager(activity, baseUrl), packageName,
                ForceUpdateManager.Market.GOOGLE, 16, listener)).start();
        Hosts.until(() -> done[0]);
        Dialog latest = ShadowDialog.getLatestDialog();
        // Comparing with the dialog seen before the check keeps an older, still-showing dialog
        // from counting as this check's result.
        return latest != before && latest != null && latest.isShowing() ? latest : null;
    }

    private Dialog check(String packageName) {
        return check(packageName, activity.getString(R.string.update_server_url));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theAppsUpdateCheckSavesTheReplyAndShowsTheDialogInTheDevicesLanguage() {
        // Sets forceStatus 3 and a download URL, then lets MainActivity run its own check as it is
        // created.
        record(APP, "forceStatus", "3", "updateUrl", "http://127.0.0.1:3553/download/colortv.apk");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Hosts.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("New version", text(dialog, R.id.title));
        assertEquals("Version 1.7 of Color TV is out.", text(dialog, R.id.text));
        assertEquals("Update", text(dialog, R.id.accept));
        // forceStatus 3 hides Later, and the reply's versionCode is saved in the library's
        // preferences file.
        assertEquals(View.GONE, dialog.findViewById(R.id.later).getVisibility());
        assertEquals("17", main.getSharedPreferences("Library_ForceUpdate_SharedDB", 0).getString("versionCode", null));
        dialog.findViewById(R.id.accept).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("http://127.0.0.1:3553/download/colortv.apk", store.getDataString());
    }

    /**
     * The ad ids in the reply end up in the app's Preferences along with the two enabled statuses.
     */
    @Test
    public void theReplyStoresTheAdSettings() {
        record(APP, "banner_status", "enable", "interstitial_status", "enable");
        MainActivity main = Hosts.tabs();
        Preferences.getInstance(main);
        // The ad values are saved after the reply arrives, so the test waits for one of them
        // before reading the rest.
        Hosts.until(() -> "enable".equals(Preferences.getString("Interstitial_status", null)));
        assertEquals("standin-app-id", Preferences.getString("app_id", null));
        assertEquals("standin-banner", Preferences.getString("Banner_id", null));
        assertEquals("enable", Preferences.getString("Banner_status", null));
        assertEquals("standin-interstitial", Preferences.getString("Interstitial_id", null));
    }

    @Test
    public void fetchOnlyHandsTheReplyOnWithoutSavingOrDialog() {
        UpdateResponse[] got = new UpdateResponse[1];
        new Thread(new ForceUpdateManager.ConfigFetch(new ForceUpdateManager(activity, activity.getString(R.string.update_server_url)),
                "streaming.example", ForceUpdateManager.Market.GOOGLE, new UpdateListener() {
            public void onSuccess(UpdateResponse response) {
                got[0] = response;
            }

            public void onError(Throwable error) {
            }
        })).start();
        Hosts.until(() -> got[0] != null);
        assertEquals("Episode 1,Episode 2,Coming Soon...", got[0].data.colorSecondText);
        // ConfigFetch only hands the reply on: no dialog appears, and the library's preferences
        // file stays empty.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.getSharedPreferences("Library_ForceUpdate_SharedDB", 0).getAll().isEmpty());
    }

    @Test
    public void forceStatusDecidesHowOftenTheDialogShows() {
        // forceStatus 0 never asks.
        record("never.test_google", "forceStatus", "0");
        assertNull(check("never.test"));

        // forceStatus 1 asks once, and after Later the next check stays silent. Listing version 16
        // in listForce makes it ask again.
        record("once.test_google", "forceStatus", "1");
        Dialog first = check("once.test");
        assertNotNull(first);
        assertEquals(View.VISIBLE, first.findViewById(R.id.later).getVisibility());
        first.findViewById(R.id.later).performClick();
        assertFalse(first.isShowing());
        assertNull(check("once.test"));
        record("once.test_google", "forceStatus", "1", "listForce", "15,16");
        assertNotNull(check("once.test"));

        // forceStatus 2 asks, then stays silent on an immediate second check.
        record("daily.test_google", "forceStatus", "2");
        assertNotNull(check("daily.test"));
        assertNull(check("daily.test"));

        // forceStatus 3 asks on every check and hides Later.
        record("always.test_google", "forceStatus", "3");
        Dialog forced = check("always.test");
        assertEquals(View.GONE, forced.findViewById(R.id.later).getVisibility());
        assertNotNull(check("always.test"));
    }

    @Test
    public void theVersionListsDecideWhetherThisVersionIsAsked() {
        // Every case keeps forceStatus 3, and each shows one setting that silences it. These are a
        // reply versionCode equal to the app's 16, a dontForce holding 16, or a listForce without
        // 16. listForce ALL asks every version.
        record("current.test_google", "forceStatus", "3", "versionCode", "16");
        assertNull(check("current.test"));
        record("spared.test_google", "forceStatus", "3", "dontForce", "16");
        assertNull(check("spared.test"));
        record("unlisted.test_google", "forceStatus", "3", "listForce", "12,13");
        assertNull(check("unlisted.test"));
        record("everyone.test_google", "forceStatus", "3", "listForce", "ALL");
        assertNotNull(check("everyone.test"));
        // A code only matches a whole entry: 116 spares no 16, and 160 forces no 16.
        record("sparedOther.test_google", "forceStatus", "3", "dontForce", "116");
        assertNotNull(check("sparedOther.test"));
        record("listedOther.test_google", "forceStatus", "3", "listForce", "160,161");
        assertNull(check("listedOther.test"));
    }

    @Test
    public void anInactiveAppGetsABlockingDialogThatClosesIt() {
        // An inactive app is asked even with forceStatus 0 and an empty listForce, with Later
        // hidden. Accept then finishes the activity instead of opening a link.
        record("inactive.test_google", "isActive", "false", "forceStatus", "0", "listForce", "");
        Dialog dialog = check("inactive.test");
        assertEquals(View.GONE, dialog.findViewById(R.id.later).getVisibility());
        dialog.findViewById(R.id.accept).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void acceptOpensTheMarketNamedByTheReply() {
        // Each pair is a marketName value and the link accept must open for it. The link names the
        // app's own package, not the package of the record being checked.
        String[][] markets = {{"bazaar", "bazaar://details?id=ir.veldato.colortv"},
                {"myket", "https://myket.ir/app/ir.veldato.colortv"},
                {"google", "https://play.google.com/store/apps/details?id=ir.veldato.colortv"}};
        for (String[] market : markets) {
            record(market[0] + ".test_google", "forceStatus", "3", "marketName", market[0]);
            check(market[0] + ".test").findViewById(R.id.accept).performClick();
            assertEquals(market[1], shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void whenTheServerCannotBeReachedTheLastSavedReplyDecidesInItsLanguage() {
        // The first check, online, saves the reply with def_lang fa and shows its Persian title.
        // The second uses a base URL where no server answers, so the saved reply decides, with the
        // same title and Later text.
        record("offline.test_google", "forceStatus", "3", "def_lang", "fa");
        assertEquals("نسخه جدید", text(check("offline.test"), R.id.title));
        Dialog offline = check("offline.test", "http://127.0.0.1:9/");
        assertNotNull(offline);
        assertEquals("نسخه جدید", text(offline, R.id.title));
        assertEquals("بعدا", text(offline, R.id.later));
    }
}
