package ir.veldato.colortv.player;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;

/**
 * Process-wide singleton created on the first getInstance call. release() drops the player but
 * keeps the instance.
 */
public class ExoPlayerManager implements VideoListener {
    private static ExoPlayerManager instance;
    public String tag = ExoPlayerManager.class.getSimpleName();
    public SimpleExoPlayer player;
    private boolean playWhenReady = true;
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

    public final void release() {
        if (player != null) player.release();
        player = null;
    }

    public final void pause() {
        if (player != null) {
            player.stop(false);
        }
    }

}
