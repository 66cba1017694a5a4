/*
 * Wires the category row's ImageView into CategoryAdapter.viewHolder and clears it again.
 * ButterKnife.bind, called in the holder's constructor, finds this class by the holder's binary
 * name, and unbind may run only once.
 */
package ir.veldato.colortv.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.veldato.colortv.R;

public class CategoryAdapter$viewHolder_ViewBinding
implements Unbinder {
    private CategoryAdapter.viewHolder target;

    public CategoryAdapter$viewHolder_ViewBinding(CategoryAdapter.viewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.imgCatItem = Utils.findRequiredViewAsType(view, R.id.imgCatItem, "field 'imgCatItem'", ImageView.class);
    }

    @Override
    public void unbind() {
        CategoryAdapter.viewHolder viewHolder = this.target;
        // A second unbind finds target already null and throws, so each binder clears its field at
        // most once.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.imgCatItem = null;
    }
}
