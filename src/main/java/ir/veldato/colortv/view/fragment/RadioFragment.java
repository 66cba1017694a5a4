/*
 * Shows the radio categories as a three-column grid. When one is tapped, it broadcasts a
 * changeTvChannelCategory intent tagged with type radio and that category's key, so the channel
 * list change is left to whatever receiver handles that action. The fragment also starts
 * Crashlytics and AppCenter analytics on create. On each resume it re-reads the
 * Interstitial_status preference to decide whether to set up ads.
 */
package ir.veldato.colortv.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import io.fabric.sdk.android.Fabric;

import ir.veldato.colortv.App;
import ir.veldato.colortv.R;
import ir.veldato.colortv.player.Preferences;
import ir.veldato.colortv.view.adapter.CategoryAdapter;

public class RadioFragment extends Fragment {

    @BindView(R.id.rclRadioCategory)
    RecyclerView rclRadioCategory;

    /**
     * These keys are sent as the category extra and are listed in the same order as categoryIcons,
     * so index 1 is radiosport here and cat__sport there.
     */
    String[] categoryNames = {
            "radiomusic",
            "radiosport",
            "radionews",
            "radiofunny",
            "radiolearn",
            "radiomazhabi",
            "radioostani"
    };

    int[] categoryIcons = {
            R.drawable.cat__music,
            R.drawable.cat__sport,
            R.drawable.cat__news,
            R.drawable.cat__entertaitment,
            R.drawable.cat__learn,
            R.drawable.cat__religion,
            R.drawable.cat__provincial
    };

    View rootView;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(getContext(), new Crashlytics());
        AppCenter.start(getActivity().getApplication(), "YOUR_APP_CENTER_SECRET",
                Analytics.class, Crashes.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_radio, container, false);
        // Binding must come before the RecyclerView setup below, since rclRadioCategory stays null
        // until ButterKnife fills it from rootView.
        ButterKnife.bind(this, rootView);

        // Seven categories in three columns make two full rows and a single cell in a third.
        rclRadioCategory.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rclRadioCategory.setHasFixedSize(true);
        rclRadioCategory.setItemViewCacheSize(10);

        CategoryAdapter categoryAdapter = new CategoryAdapter(getContext(), categoryNames, categoryIcons, new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(String category) {
                // getContext() is read at tap time, so it depends on the fragment still being
                // attached. The broadcast carries type radio and the tapped key, for example
                // radionews.
                getContext().sendBroadcast(new Intent().setAction("changeTvChannelCategory")
                        .putExtra("type", "radio")
                        .putExtra("category", category));
            }
        });
        rclRadioCategory.setAdapter(categoryAdapter);

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // getInstance is called with the context before the static getString read, and its return
        // value is discarded.
        Preferences.getInstance(getContext());
        // A missing key defaults to disable. Any value other than enable, in any letter case,
        // skips ad setup. The check repeats on every resume.
        if (Preferences.getString("Interstitial_status", "disable").equalsIgnoreCase("enable")) {
            App.getInstance().initAds(getContext());
        }
    }
}
