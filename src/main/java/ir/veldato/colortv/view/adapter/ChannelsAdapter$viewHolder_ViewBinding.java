/*
 * Binds the channel row's logo ImageView, name TextView and clickable LinearLayout to
 * ChannelsAdapter.viewHolder by id, and nulls all three on unbind. The constructor fails with an
 * exception if the inflated layout lacks any of the ids or holds a view of another type there.
 */
package ir.veldato.colortv.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.veldato.colortv.R;

public class ChannelsAdapter$viewHolder_ViewBinding
implements Unbinder {
    private ChannelsAdapter.viewHolder target;

    public ChannelsAdapter$viewHolder_ViewBinding(ChannelsAdapter.viewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.imgChannelItem = Utils.findRequiredViewAsType(view, R.id.imgChannelItem, "field 'imgChannelItem'", ImageView.class);
        viewHolder.txtChannelItem = Utils.findRequiredViewAsType(view, R.id.txtChannelItem, "field 'txtChannelItem'", TextView.class);
        viewHolder.llChannelItem = Utils.findRequiredViewAsType(view, R.id.llChannelItem, "field 'llChannelItem'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChannelsAdapter.viewHolder viewHolder = this.target;
        // target is nulled before the fields, so a repeat unbind hits this check and throws
        // instead of clearing twice.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.imgChannelItem = null;
        viewHolder.txtChannelItem = null;
        viewHolder.llChannelItem = null;
    }
}
