/*
 * Attaches RadioFragment's rclRadioCategory field to the matching RecyclerView in the source
 * layout and sets that field back to null on unbind.
 */
package ir.veldato.colortv.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.veldato.colortv.R;

public class RadioFragment_ViewBinding implements Unbinder {
    private RadioFragment target;

    public RadioFragment_ViewBinding(RadioFragment target, View source) {
        this.target = target;

        target.rclRadioCategory = Utils.findRequiredViewAsType(source, R.id.rclRadioCategory, "field 'rclRadioCategory'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RadioFragment target = this.target;
        // Clearing target first makes unbind single-use: a repeated call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rclRadioCategory = null;
    }
}
