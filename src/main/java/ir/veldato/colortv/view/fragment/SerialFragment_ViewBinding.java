/*
 * Connects SerialFragment's six view fields to the views in its inflated layout and clears them
 * again on unbind; ButterKnife.bind finds this class by its name and calls the constructor.
 */
package ir.veldato.colortv.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.veldato.colortv.R;

public class SerialFragment_ViewBinding implements Unbinder {
    private SerialFragment target;

    public SerialFragment_ViewBinding(SerialFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is missing
        // from the layout or the view has another type, so a layout change fails at bind time
        // rather than later with a null view.
        target.txtLastEpisodeName = Utils.findRequiredViewAsType(source, R.id.txtLastEpisodeName, "field 'txtLastEpisodeName'", TextView.class);
        target.imgLastEpisodeBanner = Utils.findRequiredViewAsType(source, R.id.imgLastEpisodeBanner, "field 'imgLastEpisodeBanner'", ImageView.class);
        target.imgSerialLogo = Utils.findRequiredViewAsType(source, R.id.imgSerialLogo, "field 'imgSerialLogo'", ImageView.class);
        target.rclSerialEpisodes = Utils.findRequiredViewAsType(source, R.id.rclSerialEpisodes, "field 'rclSerialEpisodes'", RecyclerView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
        target.frmAds = Utils.findRequiredViewAsType(source, R.id.frmSerialAdContainer, "field 'frmAds'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field first makes a second unbind call fail
        // with the exception instead of running twice.
        SerialFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields drops the fragment's references to the old view tree.
        target.txtLastEpisodeName = null;
        target.imgLastEpisodeBanner = null;
        target.imgSerialLogo = null;
        target.rclSerialEpisodes = null;
        target.loading = null;
        target.frmAds = null;
    }
}
