/*
 * Drives the series tab, the episode download flow, the full-screen episode player and the server
 * picker of the full-screen channel player against the StandIns servers. seriesPage opens the
 * tabs, selects the series item and waits for three laid-out episode rows, and four of the six
 * tests start from it. The class-wide qualifiers fix the screen size, so the child views the tests
 * index do not depend on a default screen. Dialogs are read through ShadowDialog. Waits compare
 * against an earlier dialog so a new one can be told apart from one still recorded as latest. The
 * one test that edits StandIns.update puts the original reply back in a finally block.
 */
package ir.veldato.colortv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ir.veldato.colortv.player.MediaPlayerManager;
import ir.veldato.colortv.view.activity.FullscreenChannelActivity;
import ir.veldato.colortv.view.activity.FullscreenSerialActivity;
import ir.veldato.colortv.view.activity.MainActivity;
import ir.veldato.colortv.view.fragment.FragmentServers;
import ir.veldato.colortv.view.fragment.SerialFragment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;

/** The series page, episode download, the episode player and the server picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SeriesTest {
    /**
     * Set by seriesPage or directly in a test. JUnit makes a fresh instance for each test, so no
     * value carries over.
     */
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
    }

    private RecyclerView seriesPage() {
        // Starts from the tab screen so the series tab is chosen the way a user would, after the
        // location check.
        activity = Hosts.tabs();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.bottom_serial);
        // The series page is found by its tag, serialFragment, rather than by its container.
        Hosts.until(() -> activity.getSupportFragmentManager().findFragmentByTag("serialFragment") instanceof SerialFragment);
        RecyclerView episodes = activity.findViewById(R.id.rclSerialEpisodes);
        // Waits for three attached rows rather than an adapter count, because the tests index
        // children 0 to 2 and tap views inside them.
        Hosts.until(() -> episodes.getChildCount() == 3);
        return episodes;
    }

    /**
     * Waits for a showing dialog other than the one given and returns it. Pass null when no dialog
     * has been shown yet, or the previous dialog so that it is not returned again.
     */
    private static Dialog shownDialog(Dialog before) {
        Hosts.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theSeriesPageShowsBannerLogoAndEpisodes() {
        RecyclerView episodes = seriesPage();
        // Both images load asynchronously, so the page state is read only after both have a
        // drawable.
        Hosts.until(() -> ((ImageView) activity.findViewById(R.id.imgLastEpisodeBanner)).getDrawable() != null
                && ((ImageView) activity.findViewById(R.id.imgSerialLogo)).getDrawable() != null);
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("serialFragment");
        assertEquals(View.GONE, page.getView().findViewById(R.id.loading).getVisibility());
        assertEquals("Episode 1", ((TextView) episodes.getChildAt(0).findViewById(R.id.txtNameEpisodeItem)).getText().toString());
        // Unlike the first row, the third row hides its play icon, and tapping its background
        // opens no dialog.
        View comingSoon = episodes.getChildAt(2);
        assertEquals(View.VISIBLE, episodes.getChildAt(0).findViewById(R.id.imgPlayEpisodeItem).getVisibility());
        assertEquals(View.GONE, comingSoon.findViewById(R.id.imgPlayEpisodeItem).getVisibility());
        Hosts.tap(comingSoon.findViewById(R.id.imgBgEpisodeItem));
        assertNull(ShadowDialog.getLatestDialog());
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.bottom_sat);
        Hosts.until(() -> activity.getSupportFragmentManager().findFragmentByTag("serialFragment") == null);
    }

    @Test
    public void anEpisodeIsDownloadedWithProgressThenOpensAtOnce() {
        RecyclerView episodes = seriesPage();
        // Grants storage write permission up front, so the download runs without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Hosts.tap(episodes.getChildAt(0).findViewById(R.id.imgBgEpisodeItem));
        Dialog options = shownDialog(null);
        assertEquals("480", ((TextView) options.findViewById(R.id.txt480)).getText().toString());
        Hosts.tap(options.findViewById(R.id.btnDownload480));
        // The progress dialog shows first. The wait ends when the latest dialog is the one with
        // the open button, which follows the finished download.
        Hosts.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnOpenEpisode) != null);
        Dialog open = ShadowDialog.getLatestDialog();
        TextView state = null;
        // Searches every shown dialog for the progress text, because the latest is now the open
        // dialog. The last match wins.
        for (Dialog shown : ShadowDialog.getShownDialogs())
            if (shown.findViewById(R.id.txtDownloadState) != null)
                state = shown.findViewById(R.id.txtDownloadState);
        // Both figures in the final text read 65.5, so the text reports the download as complete.
        assertEquals("دانلود 65.5  مگابایت از 65.5 مگابایت", state.getText().toString());
        Hosts.tap(open.findViewById(R.id.btnOpenEpisode));
        // The open button starts an ACTION_VIEW intent with a content URI and a read grant, so the
        // receiving app can read the file through the FileProvider.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Robolectric does not create this provider from the manifest, so it is built here from
        // the resolved provider info before the URI is queried.
        Robolectric.buildContentProvider(FileProvider.class)
                .create(activity.getPackageManager().resolveContentProvider("ir.veldato.colortv.fileprovider", 0));
        try (Cursor file = activity.getContentResolver().query(view.getData(), null, null, null, null)) {
            file.moveToFirst();
            // The URI resolves to the saved file, named after the episode plus _480.mp4, with a
            // size of 64 * 1024 bytes.
            assertEquals("Episode 1_480.mp4", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(64 * 1024, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }

        // Choosing the same quality again opens the existing file at once, and the started intent
        // carries the same URI as before.
        Hosts.tap(episodes.getChildAt(0).findViewById(R.id.imgBgEpisodeItem));
        Hosts.tap(shownDialog(open).findViewById(R.id.btnDownload480));
        Hosts.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(view.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void aDownloadThatCannotBeWrittenIsNotOfferedForPlay() throws Exception {
        RecyclerView episodes = seriesPage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A file where the download folder should be makes the write fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "colorTV").createNewFile());
        Hosts.tap(episodes.getChildAt(0).findViewById(R.id.imgBgEpisodeItem));
        Hosts.tap(shownDialog(null).findViewById(R.id.btnDownload480));
        // The progress dialog closes and no open dialog follows it.
        Hosts.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txtDownloadState) != null
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSeriesReplyWithAMissingFieldStillEndsTheLoading() throws Exception {
        // Takes the reply stored under streaming.example_google in update.json. full keeps the
        // untouched text so it can be restored later.
        JsonObject reply = JsonParser.parseString(StandIns.read("update.json")).getAsJsonObject().getAsJsonObject("streaming.example_google");
        String full = reply.toString();
        // Removes two fields from obj.data, so the series reply reaches the app with keys missing.
        reply.getAsJsonObject("obj").getAsJsonObject("data").remove("temp_3");
        reply.getAsJsonObject("obj").getAsJsonObject("data").remove("color_primary_text");
        // The server answers with the trimmed reply until the finally block puts the full one back
        // for later tests.
        StandIns.update.put("streaming.example_google", reply.toString());
        try {
            activity = Hosts.tabs();
            ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.bottom_serial);
            Hosts.until(() -> activity.getSupportFragmentManager().findFragmentByTag("serialFragment") instanceof SerialFragment);
            View loading = activity.getSupportFragmentManager().findFragmentByTag("serialFragment").getView().findViewById(R.id.loading);
            // Passes once loading is hidden despite the missing fields. If the reply handling
            // stopped before hiding it, the wait would time out.
            Hosts.until(() -> loading.getVisibility() == View.GONE);
        } finally {
            StandIns.update.put("streaming.example_google", full);
        }
    }

    @Test
    public void thePlayIconPlaysTheEpisodeInTheEpisodePlayer() {
        RecyclerView episodes = seriesPage();
        // The play icon starts FullscreenSerialActivity directly, with no options dialog.
        // Robolectric only records started activities, so the test builds this one by hand from
        // the captured intent.
        Hosts.tap(episodes.getChildAt(0).findViewById(R.id.imgPlayEpisodeItem));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenSerialActivity.class.getName(), play.getComponent().getClassName());
        // Discards an earlier request for the 480 file, so the wait below needs one made by this
        // player.
        StandIns.stream.takeRequested("s01e01_480.mp4");
        ActivityController<FullscreenSerialActivity> controller = Robolectric.buildActivity(FullscreenSerialActivity.class, play).setup();
        FullscreenSerialActivity player = controller.get();
        Hosts.until(() -> StandIns.stream.takeRequested("s01e01_480.mp4"));
        assertEquals("Episode 1", ((TextView) player.findViewById(R.id.txtEpisodeName)).getText().toString());
        Hosts.tap(player.findViewById(R.id.btnPlayEpisode));
        // btnPlayEpisode toggles playWhenReady on the shared MediaPlayerManager player.
        assertFalse(MediaPlayerManager.getInstance().player.getPlayWhenReady());
        Hosts.tap(player.findViewById(R.id.btnPlayEpisode));
        assertTrue(MediaPlayerManager.getInstance().player.getPlayWhenReady());
        // Pausing the activity releases the player, leaving the field null. Resuming creates a new
        // player that requests the file again and plays.
        controller.pause();
        assertNull(MediaPlayerManager.getInstance().player);
        controller.resume();
        Hosts.until(() -> StandIns.stream.takeRequested("s01e01_480.mp4"));
        assertTrue(MediaPlayerManager.getInstance().player.getPlayWhenReady());
        // Back also releases the player.
        player.onBackPressed();
        assertNull(MediaPlayerManager.getInstance().player);
    }

    @Test
    public void theServerPickerListsTheChannelsServersAndSwitchesToTheChosenOne() {
        // Opens the full-screen channel player for IRINN from an explicit intent, bypassing the
        // tab screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenChannelActivity.class)
                .putExtra("channel", TvPlayerTest.channel("IRINN"));
        FullscreenChannelActivity tv = Robolectric.buildActivity(FullscreenChannelActivity.class, intent).setup().get();
        // After the playerError broadcast, the activity shows the server search link.
        tv.sendBroadcast(new Intent("playerError"));
        Hosts.until(() -> tv.findViewById(R.id.txtSearchServers).getVisibility() == View.VISIBLE);
        Hosts.tap(tv.findViewById(R.id.txtSearchServers));
        // The picker is added over the activity's content view, android.R.id.content.
        Hosts.until(() -> tv.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof FragmentServers);
        RecyclerView servers = tv.findViewById(R.id.recyclerServers);
        // Waits for all three server rows to be laid out before reading their texts by index.
        Hosts.until(() -> servers.getChildCount() == 3);
        assertEquals("سرور 1- کیفیت پایین", ((TextView) servers.getChildAt(0)).getText().toString());
        assertEquals("سرور 2- کیفیت پایین", ((TextView) servers.getChildAt(1)).getText().toString());
        assertEquals("سرور 1- کیفیت بالا", ((TextView) servers.getChildAt(2)).getText().toString());
        // Discards earlier irinn-hd requests, so the wait below proves the tap switched the
        // stream.
        StandIns.stream.takeRequested("irinn-hd");
        Hosts.tap(servers.getChildAt(2));
        Hosts.until(() -> StandIns.stream.takeRequested("irinn-hd"));
        // The choice is stored in the pref file under the channel name plus ServerPosition, here
        // IRINNServerPosition with the value 2, the tapped index.
        assertEquals(2, tv.getSharedPreferences("pref", 0).getInt("IRINNServerPosition", -1));
        // Back closes only the picker, and the player activity stays open.
        tv.onBackPressed();
        Hosts.until(() -> tv.getSupportFragmentManager().findFragmentById(android.R.id.content) == null);
        assertFalse(tv.isFinishing());
    }
}
