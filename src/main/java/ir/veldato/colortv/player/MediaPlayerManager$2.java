package ir.veldato.colortv.player;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Passes player events to the app as broadcasts on the given context. Most callbacks only log.
 */
public final class MediaPlayerManager$2 implements Player.EventListener {
    final MediaPlayerManager manager;
    final Context context;

    public MediaPlayerManager$2(MediaPlayerManager manager, Context context) {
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
        // Only state 3 acts. It starts playback on the shared player, which must still be set, and
        // broadcasts "hideTxtSearchServer" on every entry into that state.
        if (state == 3) {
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

    /**
     * No recovery happens here. The "playerError" broadcast leaves that to its receivers.
     */
    @Override
    public final void onPlayerError(ExoPlaybackException error) {
        Log.e(manager.tag, "onPlayerError: " + error.getMessage());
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
