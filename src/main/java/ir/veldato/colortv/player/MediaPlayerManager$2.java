package ir.veldato.colortv.player;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ae;
import com.google.android.exoplayer2.w;

/**
 * Passes player events to the app as broadcasts on the given context. Most callbacks only log.
 */
public final class MediaPlayerManager$2 implements w.a_2 {
    final MediaPlayerManager manager;
    final Context context;

    public MediaPlayerManager$2(MediaPlayerManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void a(ae timeline) {
        Log.e(manager.tag, "onTimelineChanged: ");
    }

    @Override
    public final void a() {
        Log.e(manager.tag, "onTracksChanged: ");
    }

    @Override
    public final void a(boolean isLoading) {
        Log.e(manager.tag, "onLoadingChanged: ");
    }

    @Override
    public final void a_(int state) {
        // Only state 3 acts. It calls a(true) on the shared player, which must still be set, and
        // broadcasts "hideTxtSearchServer" on every entry into that state.
        if (state == 3) {
            Log.e(manager.tag, "onPlayerStateChanged: ready...");
            manager.player.a(true);
            Intent intent = new Intent().setAction("hideTxtSearchServer");
            context.sendBroadcast(intent);
        }
    }

    @Override
    public final void b() {
        Log.e(manager.tag, "onRepeatModeChanged: ");
    }

    @Override
    public final void c() {
        Log.e(manager.tag, "onShuffleModeEnabledChanged: ");
    }

    /**
     * No recovery happens here. The "playerError" broadcast leaves that to its receivers.
     */
    @Override
    public final void a(ExoPlaybackException error) {
        Log.e(manager.tag, "onPlayerError: " + error.getMessage());
        Intent intent = new Intent().setAction("playerError");
        context.sendBroadcast(intent);
    }

    @Override
    public final void d() {
        Log.e(manager.tag, "onPositionDiscontinuity: ");
    }

    @Override
    public final void e() {
        Log.e(manager.tag, "onPlaybackParametersChanged: ");
    }

    @Override
    public final void f() {
        Log.e(manager.tag, "onSeekProcessed: ");
    }
}
