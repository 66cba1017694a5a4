package ir.veldato.colortv.player;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ae;
import com.google.android.exoplayer2.w;

public final class ExoPlayerManager$1 implements w.a_2 {
    final ExoPlayerManager manager;
    final LottieAnimationView animationView;
    final ProgressBar progressBar;

    public ExoPlayerManager$1(ExoPlayerManager manager, LottieAnimationView animationView, ProgressBar progressBar) {
         this.manager = manager;
         this.animationView=animationView;
         this.progressBar=progressBar;
    }

    @Override
    public final void a() {
        Log.e(manager.tag, "Listener-onTracksChanged...");
    }

    @Override
    public final void a(ae timeline) {}

    @Override
    public final void a(boolean isLoading) {
        Log.e(manager.tag, "Listener-onLoadingChanged...isLoading:" + isLoading);
    }

    /**
     * State 2 hides the animation and shows the progress bar. State 3 reverses this and calls a()
     * on the animation. Other states change nothing.
     */
    @Override
    public final void a_(int state) {
        Log.e(manager.tag, "Listener-onPlayerStateChanged..." + state);
        if (state == 2) {
            animationView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }else if (state == 3) {
            progressBar.setVisibility(View.GONE);
            animationView.setVisibility(View.VISIBLE);
            animationView.a();
        }
    }

    @Override
    public final void b() {
        Log.e(manager.tag, "Listener-onRepeatModeChanged...");
    }

    /**
     * On an error, calls c(false), a(mediaSource) and a(true) on the shared player, which must be
     * non-null. An error that recurs repeats this every time.
     */
    @Override
    public final void a(ExoPlaybackException error) {
        Log.e(manager.tag, "Listener-onPlayerError..." + error.getMessage());
        manager.player.c(false);
        manager.player.a(manager.mediaSource);
        manager.player.a(true);
    }

    @Override
    public final void c() {}

    @Override
    public final void d() {
        Log.e(manager.tag, "Listener-onPositionDiscontinuity...");
    }

    @Override
    public final void e() {
        Log.e(manager.tag, "Listener-onPlaybackParametersChanged...");
    }

    @Override
    public final void f() {}
}
