package ir.veldato.colortv.player;

import com.google.android.exoplayer2.ad;
import com.google.android.exoplayer2.source.m;
import com.google.android.exoplayer2.video.g;

/**
 * Process-wide singleton created on the first getInstance call. release() drops the player but
 * keeps the instance.
 */
public class ExoPlayerManager implements g {
    private static ExoPlayerManager instance;
    public String tag = ExoPlayerManager.class.getSimpleName();
    public ad player;
    private boolean playWhenReady = true;
    public m mediaSource;

    private ExoPlayerManager() { }

    public static ExoPlayerManager getInstance() {
        if (instance == null) {
            instance = new ExoPlayerManager();
        }
        return instance;
    }

    /**
     * Returns "isPlaying" when k() is true, otherwise "isResumed". Any exception, including a null
     * player, gives "".
     */
    public final String getPlayerState() {
        String state = "";
        try {
            if (player.k()) {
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
        if (player != null) player.A();
        player = null;
    }

    public final void pause() {
        if (player != null) {
            player.c(false);
        }
    }

}
