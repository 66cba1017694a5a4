/*
 * Checks the radio player fragment that MainActivity puts in frmMainActivity when it receives a
 * radioChannelChange broadcast carrying a channel found by name through TvPlayerTest.channel.
 * setUp starts the servers and waits for the tab screen, so the activity is fully running before
 * any broadcast. Assertions read the player of the shared ExoPlayerManager instance, the views of
 * the player fragment and the stream server's record of requested paths. Where a test waits on a
 * request, it first calls takeRequested and ignores the result, so that only a request made after
 * play can satisfy the wait.
 */
package ir.veldato.colortv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

import ir.veldato.colortv.player.ExoPlayerManager;
import ir.veldato.colortv.view.activity.MainActivity;
import ir.veldato.colortv.view.fragment.RadioPlayerFragment1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** The radio player, opened by MainActivity's radioChannelChange broadcast as a radio tap sends it. */
@RunWith(RobolectricTestRunner.class)
public class RadioPlayerTest {
    /**
     * Set in setUp from Hosts.tabs, which returns only after the Sat tab is shown.
     */
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        activity = Hosts.tabs();
    }

    private void play(String name) {
        // Sends the broadcast that a radio tap sends, with the channel that TvPlayerTest.channel
        // returns for the name. The wait ends once the player fragment is on top.
        activity.sendBroadcast(new Intent("radioChannelChange").putExtra("channel", TvPlayerTest.channel(name)));
        Hosts.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frmMainActivity) instanceof RadioPlayerFragment1);
    }

    private View player(int id) {
        // Looks the id up inside the player fragment's own view. Ids such as loading may also
        // exist elsewhere in the activity, where activity.findViewById could return another view.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frmMainActivity).getView().findViewById(id);
    }

    private String playing() {
        return ((TextView) activity.findViewById(R.id.txtRadio)).getText().toString();
    }

    @Test
    public void aRadioPlaysItsStreamWithNameAndLogo() {
        // Discards any earlier request for payam, so the wait below passes only on one made by
        // this play.
        StandIns.stream.takeRequested("payam");
        play("Radio Payam");
        Hosts.until(() -> StandIns.stream.takeRequested("payam"));
        assertEquals("Radio Payam", playing());
        // A true playWhenReady means the player was told to start, whatever its buffering state
        // is.
        assertTrue(ExoPlayerManager.getInstance().player.getPlayWhenReady());
        Hosts.until(() -> ((ImageView) activity.findViewById(R.id.imgRadio)).getDrawable() != null);
        // Loading is visible and the equalizer hidden, which the listener test below shows is the
        // non-ready display.
        assertEquals(View.VISIBLE, player(R.id.loading).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.animEqualizer).getVisibility());
    }

    @Test
    public void aDeadRadioStreamsErrorReachesThePlayerWhichLoadsItAgain() {
        // Marks the payam stream as failing. The finally block restores it so later tests get a
        // working stream.
        StandIns.stream.setDown("payam", true);
        try {
            play("Radio Payam");
            boolean[] failed = new boolean[1];
            // This listener is added after play and records any onPlayerError. The one-element
            // array gives the anonymous class a flag it can set.
            ExoPlayerManager.getInstance().player.addListener(new Player.Listener() {
                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    failed[0] = true;
                }
            });
            Hosts.until(() -> failed[0]);
            // After an error the player would sit idle. Returning to STATE_BUFFERING shows it
            // prepared the stream again.
            Hosts.until(() -> ExoPlayerManager.getInstance().player.getPlaybackState() == Player.STATE_BUFFERING);
        } finally {
            StandIns.stream.setDown("payam", false);
        }
    }

    @Test
    public void aProgressiveRadioIsAskedForItsFile() {
        // Discards any earlier request for avaa, so the wait below needs one made by this play.
        StandIns.stream.takeRequested("avaa");
        play("Radio Avaa");
        Hosts.until(() -> StandIns.stream.takeRequested("avaa"));
    }

    @Test
    public void theEqualizerShowsWhilePlayingAndTheSpinnerWhileBuffering() {
        play("Radio Payam");
        LottieAnimationView equalizer = activity.findViewById(R.id.animEqualizer);
        ProgressBar spinner = (ProgressBar) player(R.id.loading);
        // Builds a listener on the fragment's own equalizer and spinner and feeds it raw states: 3
        // is Player.STATE_READY and 2 is Player.STATE_BUFFERING.
        ExoPlayerManager.PlaybackListener listener = new ExoPlayerManager.PlaybackListener(ExoPlayerManager.getInstance(), equalizer, spinner);
        listener.onPlaybackStateChanged(3);
        assertEquals(View.VISIBLE, equalizer.getVisibility());
        assertEquals(View.GONE, spinner.getVisibility());
        listener.onPlaybackStateChanged(2);
        assertEquals(View.GONE, equalizer.getVisibility());
        assertEquals(View.VISIBLE, spinner.getVisibility());
    }

    @Test
    public void playPausePausesAndResumesWithTheIcon() {
        play("Radio Payam");
        ImageView button = activity.findViewById(R.id.btnPlayPauseRadio);
        // The first tap pauses, and the icon is checked by the resource id its drawable was
        // created from.
        Hosts.tap(button);
        assertFalse(ExoPlayerManager.getInstance().player.getPlayWhenReady());
        assertEquals(R.drawable.ic_play, shadowOf(button.getDrawable()).getCreatedFromResId());
        // Lets the looper run for over a second to show that nothing resumes playback later by
        // itself.
        long later = System.currentTimeMillis() + 1000;
        Hosts.until(() -> System.currentTimeMillis() > later);
        assertFalse(ExoPlayerManager.getInstance().player.getPlayWhenReady());
        Hosts.tap(button);
        assertTrue(ExoPlayerManager.getInstance().player.getPlayWhenReady());
        assertEquals(R.drawable.ic_pause, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nextAndPreviousWalkTheRadiosOfTheCategoryAndStopAtItsEnds() {
        // Payam is first in its category, so previous leaves it in place. Two nexts reach Javan, a
        // third next stays on Javan as the last entry, and previous goes back to Avaa.
        play("Radio Payam");
        Hosts.tap(activity.findViewById(R.id.btnPreRadio));
        assertEquals("Radio Payam", playing());
        Hosts.tap(activity.findViewById(R.id.btnNextRadio));
        assertEquals("Radio Avaa", playing());
        Hosts.tap(activity.findViewById(R.id.btnNextRadio));
        assertEquals("Radio Javan", playing());
        Hosts.tap(activity.findViewById(R.id.btnNextRadio));
        assertEquals("Radio Javan", playing());
        Hosts.tap(activity.findViewById(R.id.btnPreRadio));
        assertEquals("Radio Avaa", playing());
    }

    @Test
    public void backReleasesThePlayerAndClosesIt() {
        play("Radio Payam");
        // Back releases the player, leaving the manager's field null, and once the looper runs,
        // frmMainActivity is empty.
        Hosts.tap(activity.findViewById(R.id.btnBackRadioPlayer));
        assertNull(ExoPlayerManager.getInstance().player);
        Hosts.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frmMainActivity) == null);
    }
}
