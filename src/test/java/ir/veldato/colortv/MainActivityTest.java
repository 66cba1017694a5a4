/*
 * Launches MainActivity under Robolectric against the StandIns servers and checks which screen it
 * settles on, how the bottom tabs swap the content, and how the connection dialog follows network
 * changes. setUp runs Hosts.start before each test. launch then builds the activity into the
 * shared controller field, and tearDown walks that controller through pause, stop and destroy.
 * Waits go through Hosts.until, which idles the main looper in steps, so a check made after a wait
 * sees replies already posted to that looper. Network state is faked by replacing the shadow
 * ConnectivityManager's Wi-Fi and mobile entries, then sending the connectivity broadcast by hand.
 */
package ir.veldato.colortv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;

import ir.veldato.colortv.view.activity.MainActivity;
import ir.veldato.colortv.ui.dialog.ConnectionDialog;
import ir.veldato.colortv.view.fragment.ChannelsFragment;
import ir.veldato.colortv.view.fragment.RadioFragment;
import ir.veldato.colortv.view.fragment.SatFragment;
import ir.veldato.colortv.view.fragment.TvFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Only launch sets this, and tearDown dereferences it, so every test must call launch or
     * tearDown fails with a NullPointerException.
     */
    ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Because this runs before each test, the geo-IP table is set back to the one read from
        // geoip.csv, so a table an earlier test replaced does not carry over.
        Hosts.start();
    }

    @After
    public void tearDown() {
        // Ends the lifecycle that setup began, so the activity does not outlive its test.
        controller.pause().stop().destroy();
    }

    private MainActivity launch() {
        // Mirrors a home-screen launch: the MAIN action, the LAUNCHER category and an explicit
        // component in the app package.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("ir.veldato.colortv").setClassName("ir.veldato.colortv", MainActivity.class.getName());
        // setup runs create, start, postCreate, resume and visible. The controller is kept for
        // tearDown and for the pause and resume in the dialog test.
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        return controller.get();
    }

    /**
     * Returns the fragment now attached to the container, or null if there is none. The tests use
     * frmMain for tab content and frmMainActivity for full-screen pages.
     */
    private static Fragment top(MainActivity activity, int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    @Test
    public void inIranTheSatTabShowsItsFourteenTiles() {
        MainActivity activity = launch();
        // The tab appears only after the location check answers, so the test waits for it. With
        // the table from Hosts.start, the activity settles on SatFragment.
        Hosts.until(() -> top(activity, R.id.frmMain) instanceof SatFragment);
        RecyclerView tiles = activity.findViewById(R.id.rclSatCategory);
        assertEquals(14, tiles.getAdapter().getItemCount());
        // A positive child count shows the list was also laid out, not only filled.
        assertTrue(tiles.getChildCount() > 0);
    }

    @Test
    public void elsewhereOnlyTheIranianTvListIsShown() {
        StandIns.geoIp.setTable("127.0.0.0,127.255.255.255,DE,Germany\n");
        MainActivity activity = launch();
        Hosts.until(() -> top(activity, R.id.frmMainActivity) instanceof ChannelsFragment);
        RecyclerView channels = activity.findViewById(R.id.rclChannels);
        assertEquals(5, channels.getAdapter().getItemCount());
        // The channel list goes into frmMainActivity, and no tab fragment is ever added to
        // frmMain.
        assertTrue(top(activity, R.id.frmMain) == null);
    }

    @Test
    public void theTvAndRadioTabsSwitchTheContent() {
        MainActivity activity = launch();
        Hosts.until(() -> top(activity, R.id.frmMain) instanceof SatFragment);
        BottomNavigationView tabs = activity.findViewById(R.id.bottomNavigation);
        // setSelectedItemId fires the same selection listener that a tap does, and each wait
        // checks the fragment that listener puts in frmMain.
        tabs.setSelectedItemId(R.id.bottom_tv);
        Hosts.until(() -> top(activity, R.id.frmMain) instanceof TvFragment);
        tabs.setSelectedItemId(R.id.bottom_radio);
        Hosts.until(() -> top(activity, R.id.frmMain) instanceof RadioFragment);
        RecyclerView tiles = activity.findViewById(R.id.rclRadioCategory);
        assertEquals(7, tiles.getAdapter().getItemCount());
    }

    @Test
    public void aDroppedNetworkShowsTheNoConnectionDialogUntilOneIsBack() {
        MainActivity activity = launch();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both Wi-Fi and mobile are marked down, so neither entry can still report a connection.
        setConnected(cm, false);
        // The broadcast is sent by hand so the app's connectivity receiver reacts to the new
        // state.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Hosts.until(() -> ShadowDialog.getLatestDialog() instanceof ConnectionDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A pause and resume must not stack a second dialog, so the latest dialog is still the
        // same instance.
        controller.pause().resume();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        setConnected(cm, true);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Reconnecting dismisses the dialog that is already showing.
        Hosts.until(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());

        // Closed by its settings button, then the network comes back and drops again.
        setConnected(cm, false);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waits for a new dialog instance, because the first one was dismissed rather than reused.
        Hosts.until(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog second = ShadowDialog.getLatestDialog();
        // Closes the dialog with its settings button. The tap idles the looper, so the dismissal
        // has run by the next assert.
        Hosts.tap(second.findViewById(R.id.btnConnection));
        assertFalse(second.isShowing());
        setConnected(cm, true);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Lets the reconnect be handled before the next drop, so that drop counts as a new change
        // and opens a third dialog.
        shadowOf(Looper.getMainLooper()).idle();
        setConnected(cm, false);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Hosts.until(() -> ShadowDialog.getLatestDialog() != second);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDeviceWithoutMobileDataLosingWifiShowsTheDialog() {
        MainActivity activity = launch();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        setConnected(cm, false);
        // Removing the mobile entry models a device without mobile data, leaving only the
        // disconnected Wi-Fi entry.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Hosts.until(() -> ShadowDialog.getLatestDialog() instanceof ConnectionDialog);
    }

    @Test
    public void withNoGeoIpAnswerOnlyTheIranianTvListIsShown() {
        // An empty table matches no address, and the app falls back to the same channel list it
        // shows abroad.
        StandIns.geoIp.setTable("");
        MainActivity activity = launch();
        Hosts.until(() -> top(activity, R.id.frmMainActivity) instanceof ChannelsFragment);
    }

    /**
     * Writes matching entries for Wi-Fi and mobile with subtype 0 and available set to true. Both
     * DetailedState and State follow the connected flag.
     */
    private static void setConnected(ConnectivityManager cm, boolean connected) {
        NetworkInfo.DetailedState state = connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(state,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(state,
                ConnectivityManager.TYPE_MOBILE, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }
}
