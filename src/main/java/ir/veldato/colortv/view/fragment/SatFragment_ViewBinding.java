/*
 * Attaches SatFragment's rclSatCategory field to its RecyclerView in the source layout and sets it
 * back to null when unbound.
 */
package ir.veldato.colortv.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.veldato.colortv.R;

public class SatFragment_ViewBinding implements Unbinder {
    private SatFragment target;

    public SatFragment_ViewBinding(SatFragment target, View source) {
        this.target = target;

        target.rclSatCategory = Utils.findRequiredViewAsType(source, R.id.rclSatCategory, "field 'rclSatCategory'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SatFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field makes a second unbind call throw IllegalStateException.
        this.target = null;

        target.rclSatCategory = null;
    }
}
