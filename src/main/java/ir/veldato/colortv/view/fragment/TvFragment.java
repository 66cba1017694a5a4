/*
 * Shows two buttons that pick a TV channel category and broadcast the choice, so whichever
 * receiver is registered for that action can react. On creation it also starts the Crashlytics and
 * App Center SDKs.
 */
package ir.veldato.colortv.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import com.crashlytics.android.Crashlytics;
import com.microsoft.appcenter.AppCenter;

import io.fabric.sdk.android.Fabric;

import ir.veldato.colortv.R;

public class TvFragment extends Fragment {

    private String tag = this.getClass().getSimpleName();
    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both SDKs are started in onCreate, so they are started again each time a new instance of
        // this fragment is created.
        Fabric.with(getContext(), new Crashlytics());
        AppCenter.start(getActivity().getApplication(), "YOUR_APP_CENTER_SECRET", Analytics.class, Crashes.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tv, container, false);
        // The binding wires the two @OnClick methods below to their buttons.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.btnProvincialTv)
    public void provincialTvClick() {
        Log.e(tag, "provincialTvClick: ");
        // Sends the action changeTvChannelCategory with extras type = tv and category =
        // provincial; the global handler differs only in the category value. getContext() is
        // non-null only while the fragment is attached.
        getContext().sendBroadcast(new Intent().setAction("changeTvChannelCategory").putExtra("type", "tv").putExtra("category", "provincial"));

    }

    @OnClick(R.id.btnGlobalTv)
    public void globalTvClick() {
        Log.e(tag, "globalTvClick: ");
        getContext().sendBroadcast(new Intent().setAction("changeTvChannelCategory").putExtra("type", "tv").putExtra("category", "global"));

    }
}
