/*
 * Binds FullscreenChannelsAdapter.viewHolder's img, txt and llFavItem to views found by id in the
 * row layout, and nulls them on unbind. unbind works once and throws on any later call.
 */
package ir.veldato.colortv.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.veldato.colortv.R;

public class FullscreenChannelsAdapter$viewHolder_ViewBinding
implements Unbinder {
    private FullscreenChannelsAdapter.viewHolder target;

    public FullscreenChannelsAdapter$viewHolder_ViewBinding(FullscreenChannelsAdapter.viewHolder viewHolder, View view) {
        this.target = viewHolder;
        // The ids are imgFavItem and txtFavItem rather than names matching the fields, so the
        // fullscreen row layout must define those ids.
        viewHolder.img = Utils.findRequiredViewAsType(view, R.id.imgFavItem, "field 'img'", ImageView.class);
        viewHolder.txt = Utils.findRequiredViewAsType(view, R.id.txtFavItem, "field 'txt'", TextView.class);
        viewHolder.llFavItem = Utils.findRequiredViewAsType(view, R.id.llFavItem, "field 'llFavItem'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FullscreenChannelsAdapter.viewHolder viewHolder = this.target;
        if (viewHolder == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewHolder.img = null;
        viewHolder.txt = null;
        viewHolder.llFavItem = null;
    }
}
