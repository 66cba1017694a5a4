/*
 * Binds the fragment's grid and header views by id and clears both on unbind.
 */
package ir.veldato.colortv.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.veldato.colortv.R;

public class ChannelsFragment_ViewBinding implements Unbinder {
  private ChannelsFragment target;

  public ChannelsFragment_ViewBinding(ChannelsFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if its view is missing or of another
    // type, so both ids must exist in the bound layout.
    target.rclChannels = Utils.findRequiredViewAsType(source, R.id.rclChannels, "field 'rclChannels'", RecyclerView.class);
    target.txtchannelsCat = Utils.findRequiredViewAsType(source, R.id.txtchannelsCat, "field 'txtchannelsCat'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelsFragment target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rclChannels = null;
    target.txtchannelsCat = null;
  }
}
