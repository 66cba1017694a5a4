/*
 * Shows a TV series screen: the layout's views are bound, a banner ad is attached, and a
 * SerialPresenter is created with this fragment as its EpgView. From then on the presenter drives
 * the screen through the view callbacks. Those callbacks fill the episode list, load the banner
 * and logo images with Picasso, and hide the progress bar. A background thread also runs an update
 * check whose result goes to the presenter. The bound view fields are usable only after
 * onCreateView has called ButterKnife.bind, so every callback depends on it having run first.
 */
package ir.veldato.colortv.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.analytics.EventProperties;
import com.squareup.picasso.Picasso;

import ir.veldato.colortv.App;
import ir.veldato.colortv.R;
import ir.veldato.colortv.download.EpisodeDownloader;
import ir.veldato.colortv.presenter2.SerialPresenter;
import ir.veldato.colortv.view.adapter.EpisodesAdapter;
import ir.veldato.colortv.view.callback.EpgView;

import team.forceupdate.ForceUpdateManager;

public class SerialFragment extends Fragment implements EpgView {
    private static final String TAG = SerialFragment.class.getSimpleName();
    SerialPresenter presenter;
    View rootView;
    @BindView(R.id.txtLastEpisodeName)
    TextView txtLastEpisodeName;
    @BindView(R.id.imgLastEpisodeBanner)
    ImageView imgLastEpisodeBanner;
    @BindView(R.id.imgSerialLogo)
    ImageView imgSerialLogo;
    @BindView(R.id.rclSerialEpisodes)
    RecyclerView rclSerialEpisodes;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.frmSerialAdContainer)
    FrameLayout frmAds;

    /**
     * Sends the given event name to both App Center Analytics and Crashlytics Answers; the banner
     * click handler below uses it.
     */
    public static void trackEvent(String eventName) {
        Analytics.trackEvent(eventName, new EventProperties().set(null, (String) null));
        Answers.getInstance().logCustom(new CustomEvent(eventName).putCustomAttribute(null, null));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_serial, container, false);
        // Must run before any bound field is read, including frmAds two lines below; it fills the
        // @BindView fields from rootView.
        ButterKnife.bind(this, rootView);
        // Ads are initialized on the App singleton before the banner is attached to the bound
        // container.
        App.getInstance().initAds(getContext());
        App.getInstance().attachBannerAd(frmAds);
        // The presenter receives this fragment as its EpgView and calls the show and hide methods
        // below.
        presenter = new SerialPresenter(this);
        // check for a newer app version in the background
        ForceUpdateManager forceUpdateManager = new ForceUpdateManager((Activity) presenter.context, getString(R.string.update_server_url));
        // Runs on its own thread so onCreateView is not blocked; the outcome goes to the presenter
        // through SerialPresenter.SeriesListener.
        new Thread(new ForceUpdateManager.ConfigFetch(forceUpdateManager, "streaming.example", ForceUpdateManager.Market.GOOGLE,
                new SerialPresenter.SeriesListener(presenter))).start();
        return rootView;
    }

    @Override
    public void hideLoading() {
        Log.e(TAG, "onNothingToShow: ");
        loading.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        Log.e(TAG, "onFailToLoad: ");
    }

    @Override
    public void showEpisodes(EpisodeDownloader episodes) {
        // Each call installs a fresh layout manager and adapter, so a second call replaces the
        // previous list rather than appending to it.
        rclSerialEpisodes.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells the RecyclerView that its own size does not change with adapter content, which
        // lets it skip some layout passes.
        rclSerialEpisodes.setHasFixedSize(true);
        rclSerialEpisodes.setAdapter(new EpisodesAdapter(episodes));
    }

    @Override
    public void showBanner(String banner) {
        // The Picasso load is asynchronous, and the null argument means no success or error
        // callback is run.
        loading.setVisibility(View.GONE);
        Picasso.get().load(banner).into(imgLastEpisodeBanner, null);
        imgLastEpisodeBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("onSerialBannerKey");
            }
        });
    }

    @Override
    public void showLogo(String url) {
        Picasso.get().load(url).into(imgSerialLogo, null);
    }
}
