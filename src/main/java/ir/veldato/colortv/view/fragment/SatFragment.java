/*
 * Shows satellite TV categories as a three-column grid. On a tap it broadcasts
 * changeTvChannelCategory with type sat and the chosen category's label. Unlike the radio grid,
 * these labels are also the category keys and mix Persian and English text. Crashlytics and
 * AppCenter analytics and crash reporting are started on create.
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

import ir.veldato.colortv.R;
import ir.veldato.colortv.view.adapter.CategoryAdapter;

public class SatFragment extends Fragment {

    @BindView(R.id.rclSatCategory)
    RecyclerView rclSatCategory;

    /**
     * These strings are sent unchanged as the category extra, so renaming one changes what the
     * receiver is asked to match. They are listed in the same order as categoryIcons; for example,
     * index 6 is Turkish TV and cat__turkish.
     */
    String[] categoryNames = {
            "موزیک",
            "فیلم",
            "خبری",
            "ورزش",
            "سرگرمی",
            "International TV",
            "Turkish TV",
            "World Fashion",
            "afghan",
            "Arabic TV",
            "India TV",
            "Kurdish TV",
            "Spanish TV",
            "مذهبی",
    };

    int[] categoryIcons = {
            R.drawable.cat__music,
            R.drawable.cat__movie,
            R.drawable.cat__news,
            R.drawable.cat__sport,
            R.drawable.cat__entertaitment,
            R.drawable.cat__international,
            R.drawable.cat__turkish,
            R.drawable.cat__fashion2,
            R.drawable.cat__afghan,
            R.drawable.cat__arabic,
            R.drawable.cat__indian,
            R.drawable.cat__kurdish,
            R.drawable.cat__spain,
            R.drawable.cat__religion,
    };

    View rootView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // getActivity() must be non-null here, which holds once the fragment is attached;
        // AppCenter is given the Application.
        super.onCreate(savedInstanceState);
        Fabric.with(getContext(), new Crashlytics());
        AppCenter.start(getActivity().getApplication(), "YOUR_APP_CENTER_SECRET",
                Analytics.class, Crashes.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_sat, container, false);
        // rclSatCategory is null until this bind call, so the grid setup must follow it.
        ButterKnife.bind(this, rootView);

        // Fourteen categories in three columns make four full rows and two cells of a fifth.
        rclSatCategory.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rclSatCategory.setHasFixedSize(true);
        // Caching 10 offscreen item views lets short scrolls back and forth reuse them without
        // rebinding.
        rclSatCategory.setItemViewCacheSize(10);

        CategoryAdapter categoryAdapter = new CategoryAdapter(getContext(), categoryNames, categoryIcons, new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(String category) {
                // getContext() is read at tap time and is non-null only while the fragment is
                // attached. The extra carries the label exactly as listed, for example Arabic TV.
                getContext().sendBroadcast(new Intent().setAction("changeTvChannelCategory")
                        .putExtra("type", "sat")
                        .putExtra("category", category));
            }
        });

        rclSatCategory.setAdapter(categoryAdapter);

        return rootView;
    }

}
