/*
 * Robolectric tests that open the app's screens, wait for lists fed from the bundled database to
 * fill, and check the names they show and what a tap starts. Hosts.start runs before each test.
 * Most tests take MainActivity from Hosts.tabs, while the search test builds SearchActivity
 * itself. openTile, top and names carry the shared steps: tap a category tile, wait until
 * ChannelsFragment is in frmMain with all its rows laid out, then read each row's name text.
 */
package ir.veldato.colortv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.veldato.colortv.model.data_model.Channel;
import ir.veldato.colortv.view.activity.FullscreenChannelActivity;
import ir.veldato.colortv.view.activity.MainActivity;
import ir.veldato.colortv.view.activity.SearchActivity;
import ir.veldato.colortv.view.fragment.ChannelsFragment;
import ir.veldato.colortv.view.fragment.RadioFragment;
import ir.veldato.colortv.view.fragment.RadioPlayerFragment1;
import ir.veldato.colortv.view.fragment.TvFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The channel lists, the favourites strip, search and channel taps, on the shipped database. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDataTest {
    @Before
    public void setUp() throws Exception {
        Hosts.start();
    }

    /**
     * The fragment now in frmMain. Tests poll this to know a navigation step has finished, since
     * fragment transactions complete asynchronously.
     */
    private static Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frmMain);
    }

    /**
     * Reads only laid-out row views, in screen order, so it returns just the rows RecyclerView has
     * bound. Callers first wait until the child count is what they expect.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txtChannelItem);
            names.add(name.getText().toString());
        }
        return names;
    }

    /** Taps the tile at index of the category grid on screen and waits for the channel list. */
    private static RecyclerView openTile(MainActivity activity, int grid, int index) {
        // The grid may not be attached yet, or may hold fewer than index + 1 rows; for example,
        // index 3 needs at least 4 children. Both cases are waited out before the tap.
        Hosts.until(() -> activity.findViewById(grid) != null
                && ((RecyclerView) activity.findViewById(grid)).getChildCount() > index);
        ((RecyclerView) activity.findViewById(grid)).getChildAt(index).performClick();
        Hosts.until(() -> top(activity) instanceof ChannelsFragment);
        RecyclerView channels = activity.findViewById(R.id.rclChannels);
        // Comparing the laid-out children with the adapter's count waits for the full list, as
        // long as every row fits on screen.
        Hosts.until(() -> channels.getChildCount() == channels.getAdapter().getItemCount());
        return channels;
    }

    @Test
    public void aSatTileListsTheChannelsOfItsTypeInFourColumns() {
        MainActivity activity = Hosts.tabs();
        // Tile 0 of the satellite grid must list exactly these two channels in this order, laid
        // out as a grid of four columns.
        RecyclerView channels = openTile(activity, R.id.rclSatCategory, 0);
        assertEquals(List.of("Music One", "Melody"), names(channels));
        assertEquals(4, ((GridLayoutManager) channels.getLayoutManager()).getSpanCount());
    }

    @Test
    public void theTvButtonsOpenTheNationalAndProvincialLists() {
        MainActivity activity = Hosts.tabs();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.bottom_tv);
        Hosts.until(() -> top(activity) instanceof TvFragment);
        // The national list must have exactly three rows, in this order.
        activity.findViewById(R.id.btnGlobalTv).performClick();
        Hosts.until(() -> top(activity) instanceof ChannelsFragment);
        RecyclerView national = activity.findViewById(R.id.rclChannels);
        Hosts.until(() -> national.getChildCount() == 3);
        assertEquals(List.of("IRIB TV1", "IRIB TV2", "IRINN"), names(national));
        // Popping the back stack returns to TvFragment, so the second button is tapped from the
        // same screen.
        activity.getSupportFragmentManager().popBackStackImmediate();
        Hosts.until(() -> top(activity) instanceof TvFragment);
        activity.findViewById(R.id.btnProvincialTv).performClick();
        Hosts.until(() -> top(activity) instanceof ChannelsFragment);
        RecyclerView provincial = activity.findViewById(R.id.rclChannels);
        Hosts.until(() -> provincial.getChildCount() == 2);
        // The provincial list is checked only for membership, so its order is left free.
        assertTrue(names(provincial).containsAll(List.of("Tehran", "Isfahan")));
    }

    @Test
    public void aRadioTileListsItsRadiosAndATapOpensTheRadioPlayer() {
        MainActivity activity = Hosts.tabs();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.bottom_radio);
        Hosts.until(() -> top(activity) instanceof RadioFragment);
        RecyclerView radios = openTile(activity, R.id.rclRadioCategory, 0);
        assertEquals(List.of("Radio Payam", "Radio Avaa", "Radio Javan"), names(radios));
        // Taps the second row's llChannelItem view, which holds index 1 of the three radios.
        radios.getChildAt(1).findViewById(R.id.llChannelItem).performClick();
        // The radio player opens in frmMainActivity, not in frmMain, and shows the tapped radio's
        // name.
        Hosts.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frmMainActivity) instanceof RadioPlayerFragment1);
        assertEquals("Radio Avaa", ((TextView) activity.findViewById(R.id.txtRadio)).getText().toString());
    }

    @Test
    public void theFavouritesStripShowsTheFavouriteChannelsOnce() {
        MainActivity activity = Hosts.tabs();
        RecyclerView favourites = activity.findViewById(R.id.rclFavs);
        // The strip must hold exactly two rows, so a favourite listed twice would fail the count.
        Hosts.until(() -> favourites.getChildCount() == 2);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < favourites.getChildCount(); i++)
            names.add(((TextView) favourites.getChildAt(i).findViewById(R.id.txtFavItem)).getText().toString());
        assertEquals(List.of("IRIB TV1", "IRINN"), names);
    }

    @Test
    public void aVpnMarkedChannelNeedsAVpnAndAPlainOneOpensThePlayer() {
        MainActivity activity = Hosts.tabs();
        // Tile 3 holds a single channel, and it is marked as needing a VPN.
        RecyclerView channels = openTile(activity, R.id.rclSatCategory, 3);
        assertEquals(List.of("Sport Plus"), names(channels));
        channels.getChildAt(0).performClick();
        // Tapping it shows a dialog instead of starting the player, and closing the dialog leaves
        // nothing started.
        Hosts.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog vpn = ShadowDialog.getLatestDialog();
        vpn.findViewById(R.id.btnCloseVpnDialog).performClick();
        assertTrue(!vpn.isShowing());
        assertEquals(null, shadowOf(activity.getApplication()).getNextStartedActivity());

        // Back at the category grid, tile 0's first channel needs no VPN. It starts
        // FullscreenChannelActivity at once, with the Channel parcel under "channel".
        activity.getSupportFragmentManager().popBackStackImmediate();
        RecyclerView music = openTile(activity, R.id.rclSatCategory, 0);
        music.getChildAt(0).performClick();
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(FullscreenChannelActivity.class.getName(), started.getComponent().getClassName());
        Channel channel = started.getParcelableExtra("channel");
        assertEquals("Music One", channel.name);
        assertEquals("http://127.0.0.1:3555/live/musicone/index.m3u8", channel.url);
    }

    @Test
    public void searchFiltersChannelsAndRadiosByNameAndOpensAResult() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = activity.findViewById(R.id.edtSearch);
        RecyclerView results = activity.findViewById(R.id.recyclerSearch);
        // A text that matches nothing shows llSearchFailed and hides the results list.
        box.setText("no such channel");
        Hosts.until(() -> activity.findViewById(R.id.llSearchFailed).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());

        // Upper-case input still finds exactly one radio, so the matching ignores case.
        box.setText("RADIO T");
        Hosts.until(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() == 1);
        assertEquals("Radio Tehran", ((TextView) results.getChildAt(0).findViewById(R.id.search_item_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.llSearchFailed).getVisibility());
        results.getChildAt(0).performClick();
        // A radio result opens the player fragment inside frmSearch. A channel result instead
        // starts FullscreenChannelActivity from SearchActivity.
        Hosts.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frmSearch) instanceof RadioPlayerFragment1);

        box.setText("IRINN");
        Hosts.until(() -> results.getChildCount() == 1);
        results.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenChannelActivity.class.getName(), started.getComponent().getClassName());
        // Clear empties the box and the results adapter, and back then finishes the activity.
        activity.findViewById(R.id.btnClearSearchView).performClick();
        assertEquals("", box.getText().toString());
        Hosts.until(() -> results.getAdapter().getItemCount() == 0);

        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
