/*
 * ButterKnife view binding for FullscreenSerialActivity. The constructor finds five required views
 * by id under source, casts them into the activity's fields, and gives the play button a
 * debouncing click listener that calls onPlayBtnClick. unbind nulls those fields and removes the
 * listener, and throws if it is called a second time.
 */
package ir.veldato.colortv.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;

import ir.veldato.colortv.R;

public class FullscreenSerialActivity_ViewBinding implements Unbinder {
  private FullscreenSerialActivity target;

  /**
   * The play button is kept here so unbind can remove its listener after the activity's btnPlay
   * field has been nulled.
   */
  private View viewBtnPlay;

  public FullscreenSerialActivity_ViewBinding(final FullscreenSerialActivity target, View source) {
    this.target = target;

    View view;
    // Uses the serial layout's own id playerViewSerialLand; findRequiredViewAsType throws if it is
    // missing or is not a PlayerView.
    target.playerViewLand = Utils.findRequiredViewAsType(source, R.id.playerViewSerialLand, "field 'playerViewLand'", PlayerView.class);
    target.frmAdContainer = Utils.findRequiredViewAsType(source, R.id.frmAdContainer, "field 'frmAdContainer'", FrameLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LottieAnimationView.class);
    // The episode name view txtEpisodeName is bound to the field named txtChannelName.
    target.txtChannelName = Utils.findRequiredViewAsType(source, R.id.txtEpisodeName, "field 'txtChannelName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPlayEpisode, "field 'btnPlay' and method 'onPlayBtnClick'");
    target.btnPlay = Utils.castView(view, R.id.btnPlayEpisode, "field 'btnPlay'", ImageView.class);
    viewBtnPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    FullscreenSerialActivity target = this.target;
    // A repeated unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerViewLand = null;
    target.frmAdContainer = null;
    target.loading = null;
    target.txtChannelName = null;
    target.btnPlay = null;

    // Detaching the listener stops taps from reaching an activity whose fields are cleared.
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
  }
}
