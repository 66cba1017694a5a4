/*
 * Connects the server row holder's text field to its view by id and releases it on unbind.
 */
package ir.veldato.colortv.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.veldato.colortv.R;

public class ServersAdapter$viewHolder_ViewBinding implements Unbinder {
  private ServersAdapter.viewHolder target;

  public ServersAdapter$viewHolder_ViewBinding(ServersAdapter.viewHolder target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the layout has no view with this id or that view
    // is not a TextView.
    target.txtServerName = Utils.findRequiredViewAsType(source, R.id.txtServerItem, "field 'txtServerName'", TextView.class);
  }

  @Override
  public void unbind() {
    ServersAdapter.viewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtServerName = null;
  }
}
