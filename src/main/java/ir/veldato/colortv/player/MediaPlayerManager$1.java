package ir.veldato.colortv.player;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.Player;

public final class MediaPlayerManager$1 implements Player.EventListener {
    final MediaPlayerManager manager;
    final LottieAnimationView animationView;

    public MediaPlayerManager$1(MediaPlayerManager manager, LottieAnimationView animationView) {
        this.manager = manager;
        this.animationView=animationView;
    }

    /**
     * State 2 shows the animation and state 3 hides it, the reverse of the ExoPlayerManager
     * listener. Other states leave it unchanged.
     */
    @Override
    public final void onPlaybackStateChanged(int state) {
        if (state == 2) {
            animationView.setVisibility(View.VISIBLE);
        }else if (state == 3) {
            animationView.setVisibility(View.GONE);
        }
    }
}
