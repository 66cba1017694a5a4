/*
 * Looks up each bound view of a SearchActivity by its id and assigns it to the matching field,
 * then clears those fields on unbind. Lookups are required, so a missing view or one of the wrong
 * type throws, and the quoted field name appears in the error.
 */
package ir.veldato.colortv.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.veldato.colortv.R;

/**
 * Keeps the activity only until unbind, so a second unbind call can be detected.
 */
public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        target.btnClearSearchBox = Utils.findRequiredViewAsType(source, R.id.btnClearSearchView, "field 'btnClearSearchBox'", ImageView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageView.class);
        target.searchBox = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'searchBox'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerSearch, "field 'recyclerView'", RecyclerView.class);
        target.txtSearchFailed = Utils.findRequiredViewAsType(source, R.id.txtSearchFailed, "field 'txtSearchFailed'", TextView.class);
        target.llSearchFailed = Utils.findRequiredViewAsType(source, R.id.llSearchFailed, "field 'llSearchFailed'", LinearLayout.class);
        target.frmSearch = Utils.findRequiredViewAsType(source, R.id.frmSearch, "field 'frmSearch'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // Unbinding twice is an error, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the view references held by the activity.
        target.btnClearSearchBox = null;
        target.btnBack = null;
        target.searchBox = null;
        target.recyclerView = null;
        target.txtSearchFailed = null;
        target.llSearchFailed = null;
        target.frmSearch = null;
    }
}
