/*
 * Keeps one shared ExoPlayer and its media source in a lazily created singleton. PlaybackListener
 * toggles a progress bar and a Lottie animation from the playback state, and restarts playback
 * after errors. Callers assign the public player and mediaSource fields themselves. release nulls
 * the player, after which pause does nothing and getPlayerState falls into its exception case. Any
 * restart after an error needs player and mediaSource to both be set again.
 */
package ir.veldato.colortv.player;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoListener;

public class ExoPlayerManager implements VideoListener {
    /**
     * Created on the first getInstance call and then kept in this static field; no shown code
     * clears it.
     */
    private static ExoPlayerManager instance;
    public String tag = ExoPlayerManager.class.getSimpleName();
    public SimpleExoPlayer player;
    private boolean playWhenReady = true;
    /**
     * onPlayerError prepares this source again, so it must be set before any error can arrive.
     */
    public MediaSource mediaSource;

    private ExoPlayerManager() { }

    public static ExoPlayerManager getInstance() {
        if (instance == null) {
            instance = new ExoPlayerManager();
        }
        return instance;
    }

    /**
     * Returns "isPlaying" when getPlayWhenReady() is true, otherwise "isResumed". Any exception, including a null
     * player, gives "".
     */
    public final String getPlayerState() {
        String state = "";
        try {
            if (player.getPlayWhenReady()) {
                state = "isPlaying";
            }else {
                state = "isResumed";
            }
        } catch (Exception e) {
            state = "";
        }
        return state;
    }

    /**
     * Setting the field to null after release means pause skips the released player. A second call
     * only sets null again.
     */
    public final void release() {
        if (player != null) player.release();
        player = null;
    }

    /**
     * stop(false) leaves the player idle without clearing its state, so playback resumes only
     * after a new prepare, as onPlayerError does.
     */
    public final void pause() {
        if (player != null) {
            player.stop(false);
        }
    }

    /**
     * Only the buffering, ready and error callbacks change anything. The other callbacks log or do
     * nothing.
     */
    public static final class PlaybackListener implements Player.EventListener {
        final ExoPlayerManager manager;
        final LottieAnimationView animationView;
        final ProgressBar progressBar;

        public PlaybackListener(ExoPlayerManager manager, LottieAnimationView animationView, ProgressBar progressBar) {
             this.manager = manager;
             this.animationView=animationView;
             this.progressBar=progressBar;
        }

        @Override
        public final void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Log.e(manager.tag, "Listener-onTracksChanged...");
        }

        @Override
        public final void onTimelineChanged(Timeline timeline, int reason) {}

        @Override
        public final void onIsLoadingChanged(boolean isLoading) {
            Log.e(manager.tag, "Listener-onLoadingChanged...isLoading:" + isLoading);
        }

        /**
         * Buffering hides the animation and shows the progress bar. Ready reverses this and plays the
         * animation. Other states change nothing.
         */
        @Override
        public final void onPlaybackStateChanged(int state) {
            Log.e(manager.tag, "Listener-onPlayerStateChanged..." + state);
            if (state == Player.STATE_BUFFERING) {
                animationView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }else if (state == Player.STATE_READY) {
                progressBar.setVisibility(View.GONE);
                animationView.setVisibility(View.VISIBLE);
                animationView.playAnimation();
            }
        }

        @Override
        public final void onRepeatModeChanged(int repeatMode) {
            Log.e(manager.tag, "Listener-onRepeatModeChanged...");
        }

        /**
         * On an error, stops, prepares mediaSource again and plays on the shared player, which must be
         * non-null. An error that recurs repeats this every time.
         */
        @Override
        public final void onPlayerError(ExoPlaybackException error) {
            Log.e(manager.tag, "Listener-onPlayerError..." + error.getMessage());
            // The player is stopped before the source is prepared again. setPlayWhenReady(true)
            // then resumes playback even if play-when-ready had been cleared before the error.
            manager.player.stop(false);
            manager.player.prepare(manager.mediaSource);
            manager.player.setPlayWhenReady(true);
        }

        @Override
        public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

        @Override
        public final void onPositionDiscontinuity(int reason) {
            Log.e(manager.tag, "Listener-onPositionDiscontinuity...");
        }

        @Override
        public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Log.e(manager.tag, "Listener-onPlaybackParametersChanged...");
        }

        @Override
        public final void onSeekProcessed() {}
    }
}
