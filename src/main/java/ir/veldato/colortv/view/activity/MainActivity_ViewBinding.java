/*
 * Wires MainActivity's views to their fields: each id must exist in the given view with the
 * expected type. It also routes btnSearch clicks through a debounced listener to onBtnSearchClick.
 * unbind clears the fields and the listener.
 */
package ir.veldato.colortv.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.veldato.colortv.R;

import me.garrevo.android.sdk.advertise.GarrevoBannerAd;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewSource;

  /**
   * A missing id or wrong view type fails here with the quoted field or method name in the
   * message.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.rclFavs = Utils.findRequiredViewAsType(source, R.id.rclFavs, "field 'rclFavs'", RecyclerView.class);
    target.bnv = Utils.findRequiredViewAsType(source, R.id.bottomNavigation, "field 'bnv'", BottomNavigationView.class);
    target.frmAdContainer = Utils.findRequiredViewAsType(source, R.id.frmAd, "field 'frmAdContainer'", FrameLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.bannerAd = Utils.findRequiredViewAsType(source, R.id.garrevo_banner, "field 'bannerAd'", GarrevoBannerAd.class);
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onBtnSearchClick'");
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rclFavs = null;
    target.bnv = null;
    target.frmAdContainer = null;
    target.loading = null;
    target.bannerAd = null;

    // Removes the click listener so the button stops calling back into the activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
