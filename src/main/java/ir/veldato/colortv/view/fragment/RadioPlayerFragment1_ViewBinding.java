/*
 * Connects RadioPlayerFragment1's seven view fields to their layout views and wires four buttons
 * to its click methods: play/pause, next, previous and back. Each listener is a
 * DebouncingOnClickListener, so a rapid second click is dropped rather than running the handler
 * twice. The clicked views are kept in fields so that unbind can detach their listeners after
 * nulling the view fields.
 */
package ir.veldato.colortv.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;

import ir.veldato.colortv.R;

public class RadioPlayerFragment1_ViewBinding implements Unbinder {
    private RadioPlayerFragment1 target;

    /**
     * These four View fields exist only so that unbind can remove the click listeners it set.
     */
    private View viewPlayPause;

    private View viewNext;

    private View viewPre;

    private View viewBack;

    /**
     * target is final because the anonymous listeners capture it directly; they call the fragment
     * through that captured reference, not through this.target.
     */
    public RadioPlayerFragment1_ViewBinding(final RadioPlayerFragment1 target, View source) {
        this.target = target;

        target.txtRadio = Utils.findRequiredViewAsType(source, R.id.txtRadio, "field 'txtRadio'", TextView.class);
        target.imgRadio = Utils.findRequiredViewAsType(source, R.id.imgRadio, "field 'imgRadio'", ImageView.class);
        // btnPlayPauseRadio is both a field and a click target, so it is found once as a plain
        // View and then cast. castView throws if the view is not an ImageView.
        View view = Utils.findRequiredView(source, R.id.btnPlayPauseRadio, "field 'btnPlayPauseRadio' and method 'onPlayPauseClick'");
        target.btnPlayPauseRadio = Utils.castView(view, R.id.btnPlayPauseRadio, "field 'btnPlayPauseRadio'", ImageView.class);
        viewPlayPause = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayPauseClick();
            }
        });
        target.llRadioPlayer = Utils.findRequiredViewAsType(source, R.id.llRadioPlayer, "field 'llRadioPlayer'", LinearLayout.class);
        target.animEqualizer = Utils.findRequiredViewAsType(source, R.id.animEqualizer, "field 'animEqualizer'", LottieAnimationView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
        target.playerView = Utils.findRequiredViewAsType(source, R.id.audioPlayerView, "field 'playerView'", PlayerView.class);
        // The next, previous and back buttons have no fields, so their views are looked up only to
        // attach listeners. A missing id still throws here.
        view = Utils.findRequiredView(source, R.id.btnNextRadio, "method 'onNextClick'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPreRadio, "method 'onPreClick'");
        viewPre = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPreClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnBackRadioPlayer, "method 'onBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        RadioPlayerFragment1 target = this.target;
        // Nulling target first means a second unbind throws instead of clearing already-cleared
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtRadio = null;
        target.imgRadio = null;
        target.btnPlayPauseRadio = null;
        target.llRadioPlayer = null;
        target.animEqualizer = null;
        target.loading = null;
        target.playerView = null;

        // Removing each listener drops the anonymous class that holds the fragment, so the buttons
        // no longer reference it after unbinding.
        viewPlayPause.setOnClickListener(null);
        viewPlayPause = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewPre.setOnClickListener(null);
        viewPre = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
