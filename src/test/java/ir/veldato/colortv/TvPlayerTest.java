/*
 * Robolectric tests that open FullscreenChannelActivity with a Channel extra looked up by name,
 * then check what the screen plays, shows and stores. Each test calls open, which replaces the
 * shared controller and activity fields. The tests then drive the screen with Hosts.tap, direct
 * clicks and Hosts.until waits. Stream requests are observed through StandIns.stream, and a
 * stream's request is taken once before an action so that the later wait depends on that action.
 * Tests that open a second channel destroy the first controller themselves, and tearDown destroys
 * whatever is still alive.
 */
package ir.veldato.colortv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.veldato.colortv.model.data_model.Channel;
import ir.veldato.colortv.model.database.ChannelQuery;
import ir.veldato.colortv.player.MediaPlayerManager;
import ir.veldato.colortv.view.activity.FullscreenChannelActivity;
import ir.veldato.colortv.view.adapter.EPGAdapter;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** The TV player screen, opened with a channel extra as the channel lists open it. */
@RunWith(RobolectricTestRunner.class)
public class TvPlayerTest {
    ActivityController<FullscreenChannelActivity> controller;
    FullscreenChannelActivity activity;

    @Before
    public void setUp() {
        Hosts.start();
    }

    @After
    public void tearDown() {
        // Several tests destroy the controller themselves, before a second open or after the back
        // press, so the teardown skips it when the activity is already destroyed.
        if (!activity.isDestroyed())
            controller.pause().stop().destroy();
    }

    /**
     * Scans every TV and radio channel from the database and returns the first one whose name is
     * exactly equal; an unknown name fails the test with an AssertionError carrying that name.
     */
    static Channel channel(String name) {
        for (Channel c : new ChannelQuery(RuntimeEnvironment.getApplication()).getAllChannelsAndRadio())
            if (c.name.equals(name))
                return c;
        throw new AssertionError(name);
    }

    private void open(String name) {
        // The Channel goes in under the "channel" extra, and setup() takes the activity through
        // create, start and resume, so the views and the player exist when open returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenChannelActivity.class)
                .putExtra("channel", channel(name));
        controller = Robolectric.buildActivity(FullscreenChannelActivity.class, intent).setup();
        activity = controller.get();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static void requested(String stream) {
        // Waits until StandIns.stream.takeRequested returns true for the given stream name.
        Hosts.until(() -> StandIns.stream.takeRequested(stream));
    }

    @Test
    public void theChannelsStreamPlaysWithItsName() {
        // Taken once before the screen opens to discard any earlier request for tv1, so the wait
        // below depends on this screen asking for it.
        StandIns.stream.takeRequested("tv1");
        open("IRIB TV1");
        requested("tv1");
        assertEquals("IRIB TV1", ((TextView) activity.findViewById(R.id.txtChannelName)).getText().toString());
        // Playback must start without a tap on play.
        assertTrue(MediaPlayerManager.getInstance().player.getPlayWhenReady());
        Hosts.until(() -> visibility(R.id.loading) == View.VISIBLE);
    }

    @Test
    public void theGuideShowsTheChannelsProgrammesAndHidesOnATapOnThePlayer() {
        open("IRINN");
        Hosts.until(() -> MediaPlayerManager.getInstance().player != null);
        // Lets one second of wall-clock time pass inside Hosts.until before the guide button is
        // tapped, instead of tapping as soon as the player exists.
        long answered = System.currentTimeMillis() + 1000;
        Hosts.until(() -> System.currentTimeMillis() > answered);
        Hosts.tap(activity.findViewById(R.id.btnEpgLandscape));
        Hosts.until(() -> visibility(R.id.epgContainer) == View.VISIBLE);
        RecyclerView guide = activity.findViewById(R.id.rclFullscreenEPG);
        // IRINN has exactly one programme, so the list must settle at one row before that row's
        // time and name are read.
        Hosts.until(() -> guide.getChildCount() == 1);
        assertEquals("08:00", ((TextView) guide.getChildAt(0).findViewById(R.id.txtEpgTime)).getText().toString());
        assertEquals("News Hour", ((TextView) guide.getChildAt(0).findViewById(R.id.txtEpgName)).getText().toString());
        // No wait follows this tap, so the guide must hide within the click itself.
        Hosts.tap(activity.findViewById(R.id.playerViewLand));
        assertEquals(View.GONE, visibility(R.id.epgContainer));
    }

    @Test
    public void theGuideGreysAnotherProgrammeOnAirPastTheHourAndARecycledRowStartsWhite() {
        // The default zone is process-wide, so the original is kept and restored in finally;
        // without that, later tests would run in the shifted zone.
        TimeZone zone = TimeZone.getDefault();
        // Local time 12:05:30, so Documentary, from 10:30 for the current programme's 01:45, is on air.
        long day = 24 * 3600000L;
        // Finds the offset that makes local time 12:05:30 (43,530,000 ms). Java's % keeps the
        // dividend's sign, so a day is added and the result is reduced again into [0, day).
        // Example: now % day = 50,000,000 gives -6,470,000, then 79,930,000. That is more than
        // half a day, so the next line turns it into -6,470,000 ms, and 13:53:20 UTC reads as
        // 12:05:30.
        long offset = ((12 * 3600000L + 5 * 60000L + 30000L - System.currentTimeMillis() % day) % day + day) % day;
        // Values above half a day become negative, which keeps the offset between -12 and +12
        // hours and well inside int range for the cast.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "guide"));
        try {
            open("IRIB TV1");
            long answered = System.currentTimeMillis() + 1000;
            Hosts.until(() -> System.currentTimeMillis() > answered);
            Hosts.tap(activity.findViewById(R.id.btnEpgLandscape));
            RecyclerView guide = activity.findViewById(R.id.rclFullscreenEPG);
            // IRIB TV1 shows three rows, and row 2 is the Documentary that the chosen local time
            // puts on air.
            Hosts.until(() -> guide.getChildCount() == 3);
            TextView documentary = guide.getChildAt(2).findViewById(R.id.txtEpgName);
            // The on-air programme's name is grey, while the first row's name stays white.
            assertEquals(Color.parseColor("#8b8886"), documentary.getCurrentTextColor());
            assertEquals(Color.WHITE, ((TextView) guide.getChildAt(0).findViewById(R.id.txtEpgName)).getCurrentTextColor());
            ((EPGAdapter) guide.getAdapter()).onBindViewHolder((EPGAdapter.viewHolder) guide.getChildViewHolder(guide.getChildAt(2)), 0);
            // After the Documentary row's holder is rebound to position 0, its name must be white
            // again, so a bind resets the colour instead of keeping the grey from an earlier bind.
            assertEquals(Color.WHITE, documentary.getCurrentTextColor());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aChannelWithoutGuideHidesTheGuideButton() {
        open("Music One");
        // Music One has no guide, so the guide button ends up hidden.
        Hosts.until(() -> visibility(R.id.btnEpgLandscape) == View.GONE);
    }

    @Test
    public void theFavouriteButtonFlipsTheRowAndTheStripFollows() {
        open("IRIB TV2");
        ChannelQuery query = new ChannelQuery(activity);
        Hosts.tap(activity.findViewById(R.id.btnFavLandscape));
        // Reads the row straight from tbl_tv: the tap must set favorite to 1 and leave the stream
        // URL, type, category and image columns unchanged.
        Cursor row = query.holder.getDatabase().rawQuery("SELECT favorite, quality_low, channel_type, category, image FROM tbl_tv WHERE channel_name = ?", new String[]{"IRIB TV2"});
        row.moveToFirst();
        assertEquals(1, row.getInt(0));
        assertEquals("http://127.0.0.1:3555/live/tv2/index.m3u8", row.getString(1));
        assertEquals("سراسری", row.getString(2));
        assertEquals("daroni", row.getString(3));
        assertEquals("tv2", row.getString(4));
        row.close();
        // The flag must also show through getFavoriteChannels.
        boolean listed = false;
        for (Channel c : query.getFavoriteChannels())
            listed |= c.name.equals("IRIB TV2");
        assertTrue(listed);
        // A second tap flips the flag back, and the channel must be absent from every favourite
        // returned.
        Hosts.tap(activity.findViewById(R.id.btnFavLandscape));
        for (Channel c : query.getFavoriteChannels())
            assertFalse(c.name.equals("IRIB TV2"));
    }

    @Test
    public void theQualityButtonsSwitchServersAndHideForOneServer() {
        open("IRIB TV1");
        assertEquals(View.VISIBLE, visibility(R.id.btnHighQuality));
        // Discards any older tv1-hd request so the wait below needs the one this tap makes.
        StandIns.stream.takeRequested("tv1-hd");
        Hosts.tap(activity.findViewById(R.id.btnHighQuality));
        requested("tv1-hd");
        assertTrue(activity.findViewById(R.id.btnHighQuality).isSelected());
        Hosts.tap(activity.findViewById(R.id.btnLowQuality));
        requested("tv1");
        // The first screen is destroyed before the second open, because open overwrites controller
        // and activity.
        controller.pause().stop().destroy();
        open("Music One");
        // Music One's screen hides both quality buttons.
        assertEquals(View.GONE, visibility(R.id.btnHighQuality));
        assertEquals(View.GONE, visibility(R.id.btnLowQuality));
    }

    @Test
    public void playPauseStopsAndResumesAndAPauseStays() {
        open("IRIB TV1");
        Hosts.tap(activity.findViewById(R.id.btnPlayTv));
        // The first tap pauses at once, turning playWhenReady false.
        assertFalse(MediaPlayerManager.getInstance().player.getPlayWhenReady());
        // Waiting 1.5 seconds checks that nothing resumes playback by itself after a pause.
        long until = System.currentTimeMillis() + 1500;
        Hosts.until(() -> System.currentTimeMillis() > until);
        assertFalse(MediaPlayerManager.getInstance().player.getPlayWhenReady());
        Hosts.tap(activity.findViewById(R.id.btnPlayTv));
        assertTrue(MediaPlayerManager.getInstance().player.getPlayWhenReady());
    }

    @Test
    public void theSideListPlaysAChannelOfTheSameCategoryOrAsksForAVpn() {
        open("IRIB TV1");
        RecyclerView list = activity.findViewById(R.id.rclFullscreenChannels);
        Hosts.until(() -> list.getChildCount() == 3);
        StandIns.stream.takeRequested("tv2");
        // Clicking the second row must request tv2 and rename this same activity's channel title.
        list.getChildAt(1).findViewById(R.id.llFavItem).performClick();
        requested("tv2");
        assertEquals("IRIB TV2", ((TextView) activity.findViewById(R.id.txtChannelName)).getText().toString());
        controller.pause().stop().destroy();

        open("Music One");
        RecyclerView sat = activity.findViewById(R.id.rclFullscreenChannels);
        // Waits until every adapter item has a laid-out row, so the search below can find Sport
        // Plus by name.
        Hosts.until(() -> sat.getChildCount() == sat.getAdapter().getItemCount() && sat.getChildCount() > 0);
        for (int i = 0; i < sat.getChildCount(); i++) {
            TextView name = sat.getChildAt(i).findViewById(R.id.txtFavItem);
            if (name.getText().toString().equals("Sport Plus"))
                sat.getChildAt(i).findViewById(R.id.llFavItem).performClick();
        }
        // Choosing Sport Plus from Music One shows a dialog instead, and the screen keeps Music
        // One.
        Hosts.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Music One", ((TextView) activity.findViewById(R.id.txtChannelName)).getText().toString());
    }

    @Test
    public void aDeadStreamTriesTheNextServersThenGivesUp() {
        // Both IRINN servers are marked down so each attempt fails; finally brings them back,
        // since StandIns state outlives this test.
        StandIns.stream.setDown("irinn", true);
        StandIns.stream.setDown("irinn-backup", true);
        StandIns.stream.takeRequested("irinn-backup");
        try {
            open("IRINN");
            // A request for the backup stream shows that the player moved on after the first
            // server failed.
            requested("irinn-backup");
            assertEquals(View.VISIBLE, visibility(R.id.txtSearchServers));
            // After the last server fails, a toast with exactly this text appears.
            Hosts.until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("متاسفانه این شبکه فعلا در دسترس نیست", ShadowToast.getTextOfLatestToast());
        } finally {
            StandIns.stream.setDown("irinn", false);
            StandIns.stream.setDown("irinn-backup", false);
        }
    }

    @Test
    public void leavingReleasesThePlayer() {
        open("IRIB TV1");
        assertTrue(MediaPlayerManager.getInstance().player != null);
        activity.onBackPressed();
        // The back press must release the player, leaving MediaPlayerManager's player null, and
        // finish the activity.
        assertNull(MediaPlayerManager.getInstance().player);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Once destroyed, the activity must leave no receiver registered for "changeServer".
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("changeServer")).isEmpty());
    }
}
