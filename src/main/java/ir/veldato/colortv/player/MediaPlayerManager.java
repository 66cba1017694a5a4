/*
 * A second singleton around a shared ExoPlayer, with pause and play helpers that ignore failures.
 * It also has two listeners: one toggles a loading animation, and the other starts playback when
 * ready and reports readiness and errors as the broadcasts "hideTxtSearchServer" and
 * "playerError". Callers assign the player field, and release sets it back to null. Afterwards the
 * helpers either check for null or catch the exception. Unlike ExoPlayerManager, getPlayerState
 * falls back to "isResumed" instead of "".
 */
package ir.veldato.colortv.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public class MediaPlayerManager {
    private static MediaPlayerManager instance;
    public String tag = MediaPlayerManager.class.getSimpleName();
    public SimpleExoPlayer player;
    private boolean wasPlaying = true;
    public Uri uri;

    private MediaPlayerManager() { }

    public static MediaPlayerManager getInstance() {
        if (instance == null) {
            instance = new MediaPlayerManager();
        }
        return instance;
    }

    /**
     * Returns "isPlaying" only when a player exists and play-when-ready is set. A null player, a
     * paused player and an exception all give "isResumed", so a caller cannot tell them apart.
     */
    public final String getPlayerState() {
        String state = "isResumed";
        try {
            if (player != null) {
                if (player.getPlayWhenReady()) {
                    state = "isPlaying";
                }else {
                    state = "isResumed";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            state = "isResumed";
        }
        return state;
    }

    public final void release() {
        if (player != null) player.release();
        player = null;
    }

    /**
     * Stores getPlayWhenReady() in wasPlaying before pausing. Does nothing when there is no player.
     */
    public final void saveAndPause() {
        if (player != null) {
            wasPlaying = player.getPlayWhenReady();
            player.setPlayWhenReady(false);
        }
    }

    /**
     * stop(false) moves the player to idle, so play() alone does not restart it; a new prepare is
     * needed. pause() only clears play-when-ready, and play() can undo it.
     */
    public final void pausePlayback() {
        if (player != null) {
            player.stop(false);
        }
    }

    /**
     * With a null player, the call throws inside the try and is ignored. Otherwise the log shows
     * play-when-ready is now false.
     */
    public final void pause() {
        try {
            player.setPlayWhenReady(false);
            Log.e(tag, "pause: " + player.getPlayWhenReady());
        }catch (Exception ignored) {}
    }

    /**
     * A null player throws here and is ignored, so nothing happens.
     */
    public final void play() {
        try {
            player.setPlayWhenReady(true);
        }catch (Exception ignored) {}
    }

    /**
     * Overrides only onPlaybackStateChanged; the other Player.EventListener methods keep the
     * interface's default bodies.
     */
    public static final class LoadingListener implements Player.EventListener {
        final MediaPlayerManager manager;
        final LottieAnimationView animationView;

        public LoadingListener(MediaPlayerManager manager, LottieAnimationView animationView) {
            this.manager = manager;
            this.animationView=animationView;
        }

        /**
         * Buffering shows the animation and ready hides it, the reverse of the ExoPlayerManager
         * listener. Other states leave it unchanged.
         */
        @Override
        public final void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_BUFFERING) {
                animationView.setVisibility(View.VISIBLE);
            }else if (state == Player.STATE_READY) {
                animationView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns the ready and error events into broadcasts sent on the stored context. Every other
     * callback only logs.
     */
    public static final class BroadcastListener implements Player.EventListener {
        final MediaPlayerManager manager;
        final Context context;

        public BroadcastListener(MediaPlayerManager manager, Context context) {
            this.manager = manager;
            this.context = context;
        }

        @Override
        public final void onTimelineChanged(Timeline timeline, int reason) {
            Log.e(manager.tag, "onTimelineChanged: ");
        }

        @Override
        public final void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Log.e(manager.tag, "onTracksChanged: ");
        }

        @Override
        public final void onIsLoadingChanged(boolean isLoading) {
            Log.e(manager.tag, "onLoadingChanged: ");
        }

        @Override
        public final void onPlaybackStateChanged(int state) {
            // Only the ready state acts. It starts playback on the shared player, which must still be set, and
            // broadcasts "hideTxtSearchServer" on every entry into that state.
            if (state == Player.STATE_READY) {
                Log.e(manager.tag, "onPlayerStateChanged: ready...");
                manager.player.setPlayWhenReady(true);
                Intent intent = new Intent().setAction("hideTxtSearchServer");
                context.sendBroadcast(intent);
            }
        }

        @Override
        public final void onRepeatModeChanged(int repeatMode) {
            Log.e(manager.tag, "onRepeatModeChanged: ");
        }

        @Override
        public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Log.e(manager.tag, "onShuffleModeEnabledChanged: ");
        }

        @Override
        public final void onPlayerError(ExoPlaybackException error) {
            Log.e(manager.tag, "onPlayerError: " + error.getMessage());
            // Unlike ExoPlayerManager's listener, this one does not retry. Recovery is left to
            // whatever receives "playerError".
            Intent intent = new Intent().setAction("playerError");
            context.sendBroadcast(intent);
        }

        @Override
        public final void onPositionDiscontinuity(int reason) {
            Log.e(manager.tag, "onPositionDiscontinuity: ");
        }

        @Override
        public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Log.e(manager.tag, "onPlaybackParametersChanged: ");
        }

        @Override
        public final void onSeekProcessed() {
            Log.e(manager.tag, "onSeekProcessed: ");
        }
    }
}
