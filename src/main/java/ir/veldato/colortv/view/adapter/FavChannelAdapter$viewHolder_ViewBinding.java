/*
 * Connects FavChannelAdapter.viewHolder to its row views, found by id in the inflated layout: the
 * logo ImageView, the name TextView and the clickable LinearLayout. The constructor throws if any
 * id is absent or holds a view of another type. unbind clears all three fields.
 */
package ir.veldato.colortv.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.veldato.colortv.R;

public class FavChannelAdapter$viewHolder_ViewBinding
implements Unbinder {
    private FavChannelAdapter.viewHolder target;

    public FavChannelAdapter$viewHolder_ViewBinding(FavChannelAdapter.viewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.imgFavItem = Utils.findRequiredViewAsType(view, R.id.imgFavItem, "field 'imgFavItem'", ImageView.class);
        viewHolder.txtFavItem = Utils.findRequiredViewAsType(view, R.id.txtFavItem, "field 'txtFavItem'", TextView.class);
        viewHolder.llFavItem = Utils.findRequiredViewAsType(view, R.id.llFavItem, "field 'llFavItem'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FavChannelAdapter.viewHolder viewHolder = this.target;
        // target acts as the bound flag: after the first unbind it is null, and any further call
        // throws.
        if (viewHolder == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewHolder.imgFavItem = null;
        viewHolder.txtFavItem = null;
        viewHolder.llFavItem = null;
    }
}
