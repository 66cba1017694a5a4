/*
 * Looks up the programme-guide row's name and time TextViews for EPGAdapter.viewHolder and nulls
 * them on unbind, which may run only once.
 */
package ir.veldato.colortv.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.veldato.colortv.R;

public class EPGAdapter$viewHolder_ViewBinding
implements Unbinder {
    private EPGAdapter.viewHolder target;

    public EPGAdapter$viewHolder_ViewBinding(EPGAdapter.viewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Field names and ids differ: txtName reads R.id.txtEpgName and txtClock reads
        // R.id.txtEpgTime. Renaming either id means changing these lines.
        viewHolder.txtName = Utils.findRequiredViewAsType(view, R.id.txtEpgName, "field 'txtName'", TextView.class);
        viewHolder.txtClock = Utils.findRequiredViewAsType(view, R.id.txtEpgTime, "field 'txtClock'", TextView.class);
    }

    @Override
    public void unbind() {
        EPGAdapter.viewHolder viewHolder = this.target;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.txtName = null;
        viewHolder.txtClock = null;
    }
}
