/*
 * Robolectric tests that drive the real main screen. musicChannels taps the first satellite
 * category and waits until its channel list has rows. The tests then flip the stored interstitial
 * switch and check that a tapped channel still reaches the fullscreen player, and that the episode
 * player puts an ad banner in its container. Hosts.start runs before each test, and Hosts.tabs
 * supplies the activity.
 */
package ir.veldato.colortv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import ir.veldato.colortv.player.Preferences;
import ir.veldato.colortv.view.activity.FullscreenChannelActivity;
import ir.veldato.colortv.view.activity.FullscreenSerialActivity;
import ir.veldato.colortv.view.activity.MainActivity;
import ir.veldato.colortv.view.fragment.ChannelsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The interstitial shown before a channel, by the remote switch the update check stores. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        activity = Hosts.tabs();
    }

    /**
     * Each step waits with Hosts.until because the lists fill asynchronously. rclChannels is
     * looked up only after ChannelsFragment is on top, since before that it may not be in the
     * layout.
     */
    private RecyclerView musicChannels() {
        Hosts.until(() -> ((RecyclerView) activity.findViewById(R.id.rclSatCategory)).getChildCount() > 0);
        ((RecyclerView) activity.findViewById(R.id.rclSatCategory)).getChildAt(0).performClick();
        Hosts.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frmMain) instanceof ChannelsFragment);
        RecyclerView channels = activity.findViewById(R.id.rclChannels);
        Hosts.until(() -> channels.getChildCount() > 0);
        return channels;
    }

    @Test
    public void withTheSwitchOnTheChannelOpensAfterTheInterstitialFailsToLoadAndAtOnceWithItOff() {
        RecyclerView channels = musicChannels();
        // Preferences is set up with this activity before its static putString is used.
        Preferences.getInstance(activity);
        Preferences.putString("Interstitial_status", "enable");
        channels.getChildAt(0).performClick();
        // With the switch on, the test waits for the start, because the player comes only after
        // the interstitial's load fails.
        Hosts.until(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent afterAd = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(FullscreenChannelActivity.class.getName(), afterAd.getComponent().getClassName());

        // With the switch off, the player starts at once, so no wait is needed. The final null
        // shows that the tap started exactly one activity.
        Preferences.putString("Interstitial_status", "disable");
        channels.getChildAt(1).performClick();
        Intent atOnce = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(FullscreenChannelActivity.class.getName(), atOnce.getComponent().getClassName());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theEpisodePlayerCarriesABanner() {
        Intent episode = new Intent(activity, FullscreenSerialActivity.class)
                .putExtra("episode_name", "Episode 1").putExtra("url", "http://127.0.0.1:3555/episodes/s01e01_480.mp4");
        // setup drives the player through create, start and resume, so the banner is in
        // frmAdContainer by the time the container is read.
        FullscreenSerialActivity player = Robolectric.buildActivity(FullscreenSerialActivity.class, episode).setup().get();
        FrameLayout banner = player.findViewById(R.id.frmAdContainer);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        player.onBackPressed();
    }
}
