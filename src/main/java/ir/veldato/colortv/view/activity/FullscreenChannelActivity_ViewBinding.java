/*
 * ButterKnife view binding for FullscreenChannelActivity, created with the activity and the root
 * view to search. The constructor finds each required view by id, casts it to the field's type and
 * writes it into the activity's fields. For six clickable views it also keeps its own reference
 * and installs a click listener that forwards to the matching handler on the activity. unbind
 * undoes all of this once: it clears the activity's fields, removes the six listeners and drops
 * its own references, so a second call throws.
 */
package ir.veldato.colortv.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;

import ir.veldato.colortv.R;

import me.garrevo.android.sdk.advertise.GarrevoBannerAd;

public class FullscreenChannelActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private FullscreenChannelActivity target;

  /**
   * Each clickable view is kept here as well as in the activity's field, because unbind nulls the
   * activity's fields before it removes the listeners.
   */
  private View viewPlayerViewLand;

  private View viewBtnFav;

  private View viewBtnLowQuality;

  private View viewBtnHighQuality;

  private View viewBtnPlay;

  private View viewBtnEpgLandscape;

  public FullscreenChannelActivity_ViewBinding(final FullscreenChannelActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source; the description string
    // is only used in that error message.
    view = Utils.findRequiredView(source, R.id.playerViewLand, "field 'playerViewLand' and method 'onPlayerClick'");
    // castView throws if the found view is not a PlayerView, so a layout and field mismatch fails
    // at bind time rather than at first use.
    target.playerViewLand = Utils.castView(view, R.id.playerViewLand, "field 'playerViewLand'", PlayerView.class);
    viewPlayerViewLand = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier click is
    // still being handled, so fast double taps call onPlayerClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayerClick();
      }
    });
    target.frmAdContainer = Utils.findRequiredViewAsType(source, R.id.frmAdContainer, "field 'frmAdContainer'", FrameLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LottieAnimationView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.llLoading, "field 'llLoading'", LinearLayout.class);
    // The field name and the layout id differ here (txtSearchServer and txtSearchServers); both
    // must stay as they are, or the lookup or assignment breaks.
    target.txtSearchServer = Utils.findRequiredViewAsType(source, R.id.txtSearchServers, "field 'txtSearchServer'", TextView.class);
    // The field btnFav is bound to the landscape favourite id btnFavLandscape.
    view = Utils.findRequiredView(source, R.id.btnFavLandscape, "field 'btnFav' and method 'onFavBtnClick'");
    target.btnFav = Utils.castView(view, R.id.btnFavLandscape, "field 'btnFav'", ImageView.class);
    viewBtnFav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavBtnClick();
      }
    });
    target.txtChannelName = Utils.findRequiredViewAsType(source, R.id.txtChannelName, "field 'txtChannelName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnHighQuality, "field 'btnHighQuality' and method 'onHighQualityBtnClick'");
    target.btnHighQuality = Utils.castView(view, R.id.btnHighQuality, "field 'btnHighQuality'", TextView.class);
    viewBtnHighQuality = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHighQualityBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLowQuality, "field 'btnLowQuality' and method 'onLowQualityBtnClick'");
    target.btnLowQuality = Utils.castView(view, R.id.btnLowQuality, "field 'btnLowQuality'", TextView.class);
    viewBtnLowQuality = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLowQualityBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlayTv, "field 'btnPlay' and method 'onPlayBtnClick'");
    target.btnPlay = Utils.castView(view, R.id.btnPlayTv, "field 'btnPlay'", ImageView.class);
    viewBtnPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayBtnClick();
      }
    });
    // rclChannels is bound to the id rclFullscreenChannels.
    target.rclChannels = Utils.findRequiredViewAsType(source, R.id.rclFullscreenChannels, "field 'rclChannels'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnEpgLandscape, "field 'btnEpgLandscape' and method 'onEpgBtnClick'");
    target.btnEpgLandscape = Utils.castView(view, R.id.btnEpgLandscape, "field 'btnEpgLandscape'", TextView.class);
    viewBtnEpgLandscape = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEpgBtnClick();
      }
    });
    target.rclFullscreenEPG = Utils.findRequiredViewAsType(source, R.id.rclFullscreenEPG, "field 'rclFullscreenEPG'", RecyclerView.class);
    target.epgContainer = Utils.findRequiredViewAsType(source, R.id.epgContainer, "field 'epgContainer'", LinearLayout.class);
    // The banner ad view is looked up and cast like the other views, so a layout without this id
    // fails binding.
    target.bannerAd = Utils.findRequiredViewAsType(source, R.id.garrevo_banner, "field 'bannerAd'", GarrevoBannerAd.class);
  }

  @Override
  public void unbind() {
    FullscreenChannelActivity target = this.target;
    // A second unbind, or one on a binding whose target was never set, fails here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding is marked used even if a later step throws.
    this.target = null;

    target.playerViewLand = null;
    target.frmAdContainer = null;
    target.loading = null;
    target.llLoading = null;
    target.txtSearchServer = null;
    target.btnFav = null;
    target.txtChannelName = null;
    target.btnHighQuality = null;
    target.btnLowQuality = null;
    target.btnPlay = null;
    target.rclChannels = null;
    target.btnEpgLandscape = null;
    target.rclFullscreenEPG = null;
    target.epgContainer = null;
    target.bannerAd = null;

    // Removing the listeners stops them from calling handlers on an activity whose views are
    // already unbound.
    viewPlayerViewLand.setOnClickListener(null);
    viewPlayerViewLand = null;
    viewBtnFav.setOnClickListener(null);
    viewBtnFav = null;
    viewBtnHighQuality.setOnClickListener(null);
    viewBtnHighQuality = null;
    viewBtnLowQuality.setOnClickListener(null);
    viewBtnLowQuality = null;
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
    viewBtnEpgLandscape.setOnClickListener(null);
    viewBtnEpgLandscape = null;
  }
}
