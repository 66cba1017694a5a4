/*
 * Attaches TvFragment's two click handlers to its global and provincial buttons, and keeps the
 * button views so unbind can detach them later.
 */
package ir.veldato.colortv.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.veldato.colortv.R;

public class TvFragment_ViewBinding implements Unbinder {
    private TvFragment target;

    private View globalTvView;
    private View provincialTvView;

    public TvFragment_ViewBinding(final TvFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if the id is absent from the layout,
        // naming the method in the message.
        view = Utils.findRequiredView(source, R.id.btnGlobalTv, "method 'globalTvClick'");
        globalTvView = view;
        // DebouncingOnClickListener is ButterKnife's guard against rapid repeated taps firing the
        // handler more than once; doClick receives the click that gets through.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.globalTvClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnProvincialTv, "method 'provincialTvClick'");
        provincialTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.provincialTvClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Removing the listeners drops their references to the fragment; a second unbind throws
        // because target is already null.
        globalTvView.setOnClickListener(null);
        globalTvView = null;
        provincialTvView.setOnClickListener(null);
        provincialTvView = null;
    }
}
