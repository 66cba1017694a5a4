/*
 * Binds FragmentServers' recyclerView field to the view with id recyclerServers inside the source
 * view, and clears that field again when unbind is called.
 */
package ir.veldato.colortv.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.veldato.colortv.R;

public class FragmentServers_ViewBinding implements Unbinder {
    private FragmentServers target;

    public FragmentServers_ViewBinding(FragmentServers target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView, so
        // a mismatched layout fails at bind time rather than later.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerServers, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FragmentServers target = this.target;
        // Because target is nulled before the field is cleared, unbind works only once; a second
        // call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
