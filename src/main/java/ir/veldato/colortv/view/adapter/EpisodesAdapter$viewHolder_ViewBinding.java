/*
 * Fills the four view fields of EpisodesAdapter.viewHolder from an inflated episode row:
 * background image, play icon, name text and episode icon. Each lookup fails with an exception if
 * its id is missing from the layout or the view is not of the requested type. unbind nulls all
 * four fields.
 */
package ir.veldato.colortv.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.veldato.colortv.R;

public class EpisodesAdapter$viewHolder_ViewBinding
implements Unbinder {
    private EpisodesAdapter.viewHolder target;

    public EpisodesAdapter$viewHolder_ViewBinding(EpisodesAdapter.viewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.imgBgEpisodeItem = Utils.findRequiredViewAsType(view, R.id.imgBgEpisodeItem, "field 'imgBgEpisodeItem'", ImageView.class);
        viewHolder.imgPlayEpisodeItem = Utils.findRequiredViewAsType(view, R.id.imgPlayEpisodeItem, "field 'imgPlayEpisodeItem'", ImageView.class);
        viewHolder.txtNameEpisodeItem = Utils.findRequiredViewAsType(view, R.id.txtNameEpisodeItem, "field 'txtNameEpisodeItem'", TextView.class);
        viewHolder.imgEpisodeIcon = Utils.findRequiredViewAsType(view, R.id.imgEpisodeIcon, "field 'imgEpisodeIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        EpisodesAdapter.viewHolder viewHolder = this.target;
        // Because target is cleared first, a second unbind reaches this check and throws rather
        // than silently succeeding.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.imgBgEpisodeItem = null;
        viewHolder.imgPlayEpisodeItem = null;
        viewHolder.txtNameEpisodeItem = null;
        viewHolder.imgEpisodeIcon = null;
    }
}
