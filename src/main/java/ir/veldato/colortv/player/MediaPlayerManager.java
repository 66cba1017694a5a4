package ir.veldato.colortv.player;

import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Singleton like ExoPlayerManager. Unlike it, getPlayerState falls back to "isResumed" for a null
 * player or any exception.
 */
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

    public final void pausePlayback() {
        if (player != null) {
            player.stop(false);
        }
    }

    /**
     * pause and play swallow every exception, so with no player they silently do nothing.
     */
    public final void pause() {
        try {
            player.setPlayWhenReady(false);
            Log.e(tag, "pause: " + player.getPlayWhenReady());
        }catch (Exception ignored) {}
    }

    public final void play() {
        try {
            player.setPlayWhenReady(true);
        }catch (Exception ignored) {}
    }


}
