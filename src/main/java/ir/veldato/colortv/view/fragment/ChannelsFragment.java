/*
 * Fills a four-column grid with the channels chosen by a ChannelsPresenter's type and category,
 * and writes a header line from a category key. onCreate starts crash reporting and analytics.
 * onCreateView binds the views, creates the presenter, picks the channel list and passes it,
 * wrapped in an AdChannelLauncher, to the presenter's view callback; onItemLoaded here installs
 * the adapter. onResume sets up ads when a stored preference enables them.
 */
package ir.veldato.colortv.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import ir.veldato.colortv.download.AdChannelLauncher;
import ir.veldato.colortv.model.data_model.Channel;
import ir.veldato.colortv.player.Preferences;
import ir.veldato.colortv.presenter2.ChannelsPresenter;
import ir.veldato.colortv.view.adapter.ChannelsAdapter;
import ir.veldato.colortv.view.callback.ChannelCallback;

import java.util.ArrayList;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * Shows a grid of channels for the presenter's category and sub category. The header is filled
 * through showCategoryTitle.
 */
public class ChannelsFragment extends Fragment implements ChannelCallback {
    View rootView;
    ChannelsPresenter presenter;
    @BindView(R.id.rclChannels)
    RecyclerView rclChannels;
    @BindView(R.id.txtchannelsCat)
    TextView txtchannelsCat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext and getActivity are available here because onCreate runs after the fragment
        // is attached.
        Fabric.with(getContext(), new Crashlytics());
       AppCenter.start(getActivity().getApplication(), "YOUR_APP_CENTER_SECRET", Analytics.class, Crashes.class);

        // Restarts AutoSize's screen adaptation if it was stopped, so this fragment's layouts are
        // scaled again.
        if (AutoSizeConfig.getInstance().isStop()) {
            AutoSizeConfig.getInstance().restart();  }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_channels, container, false);
        ButterKnife.bind(this, rootView);
        // The presenter is created after binding. The switch below reads type and category
        // from it.
        presenter=new ChannelsPresenter(this);
        // pick the channel list for the presenter's type and category
        presenter.channels = new ArrayList<>();
        // A switch on a String throws NullPointerException when the value is null. "sat" and
        // "radio" pass category to the query, while "tv" branches on it.
        switch (presenter.type) {
            case "tv":
                // For "tv", only the "global" and "provincial" categories load anything. Any other
                // category leaves the empty list created above.
                switch (presenter.category) {
                    case "global":
                        presenter.channels = presenter.dataStore.getDaroniChannels();
                        break;
                    case "provincial":
                        presenter.channels = presenter.dataStore.getLiveChannels();
                        for (Channel channel : presenter.channels) {
                            Log.e(presenter.tag, "loadChannels: " + channel.name);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case "sat":
                presenter.channels = presenter.dataStore.getChannelsByType(presenter.category);
                break;
            case "radio":
                presenter.channels = presenter.dataStore.getRadioChannels(presenter.category);
                break;
            case "iranianTV":
                presenter.channels = presenter.dataStore.getDaroniAndLiveChannels();
                break;
            // An unknown type also keeps the empty list, so the grid shows no items.
            default:
                break;
        }
        // The chosen list, which may be empty, is wrapped with the presenter's context and handed
        // to presenter.view rather than set on the grid directly.
        presenter.view.onItemLoaded(new AdChannelLauncher(presenter.context, presenter.channels));
        return rootView;
    }

    @Override
    public void onItemLoaded(AdChannelLauncher launcher) {
        // Four columns per row. Fixed size tells RecyclerView that the grid's own size does not
        // change with its content, and up to ten off-screen item views are kept before recycling.
        GridLayoutManager list = new GridLayoutManager(getContext(), 4);
        rclChannels.setLayoutManager(list);
        rclChannels.setHasFixedSize(true);
        rclChannels.setItemViewCacheSize(10);
        rclChannels.setAdapter(new ChannelsAdapter(launcher));

    }

    @Override
    public void showCategoryTitle(String key) {
        // Both strings start empty, so an unmatched key still yields a header: an unknown key
        // gives the prefix followed by an empty type.
        String category = "";
        String type = "";
        // A null key throws NullPointerException at this switch.
        switch (key) {
            case "موزیک":
                category = "موسیقی";
                type = "ماهواره ای";
                break;
            case "فیلم":
                category = "فیلم";
                type = "ماهواره ای";
                break;
            case "خبری":
                category = "خبری";
                type = "ماهواره ای";
                break;
            case "ورزش":
                category = "ورزشی";
                type = "ماهواره ای";
                break;
            case "سرگرمی":
                category = "سرگرمی";
                type = "ماهواره ای";
                break;
            case "International TV":
                type = "ماهواره ای";
                category = "اینترنشنال";
                break;
            case "Turkish TV":
                type = "ماهواره ای";
                category = "ترکی";
                break;
            // World Fashion sets an empty category, so it takes the shorter header form, like
            // global and provincial.
            case "World Fashion":
                type = "ماهواره ای";
                category = "";
                break;
            case "afghan":
                category = "افغانی";
                type = "ماهواره ای";
                break;
            case "Arabic TV":
                category = "عربی";
                type = "ماهواره ای";
                break;
            case "India TV":
                category = "هندی";
                type = "ماهواره ای";
                break;
            case "Kurdish TV":
                category = "کوردی";
                type = "ماهواره ای";
                break;
            case "Spanish TV":
                category = "اسپانیایی";
                type = "ماهواره ای";
                break;
            case "مذهبی":
                category = "مذهبی";
                type = "ماهواره ای";
                break;
            case "radiomusic":
                category = "موزیک";
                type = "رادیویی";
                break;
            case "radiosport":
                category = "ورزشی";
                type = "رادیویی";
                break;
            case "radionews":
                category = "خبری";
                type = "رادیویی";
                break;
            case "radiofunny":
                category = "سرگرمی";
                type = "رادیویی";
                break;
            case "radiolearn":
                category = "آموزشی";
                type = "رادیویی";
                break;
            case "radiomazhabi":
                category = "مذهبی";
                type = "رادیویی";
                break;
            case "radioostani":
                category = "استانی";
                type = "رادیویی";
                break;
            case "global":
                category = "";
                type = "سراسری";
                break;
            case "provincial":
                category = "";
                type = "استانی";
                break;
            default:
                break;
        }
        // An empty category drops the category part. "global" gives the prefix plus its type only,
        // while e.g. "radiosport" gives the prefix, the radio type, the category separator and its
        // category.
        if (category.equalsIgnoreCase("")){
            txtchannelsCat.setText("لیست شبکه های "+type);
        }else {
            txtchannelsCat.setText("لیست شبکه های " + type+" دسته بندی " + category);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Preferences.getInstance(getContext());
        // Ads are set up on each resume, but only when the stored Interstitial_status equals
        // "enable", ignoring case. A missing value reads as "disable".
        if (Preferences.getString("Interstitial_status", "disable").equalsIgnoreCase("enable")) {
            App.getInstance().initAds(getContext());
        }
    }


}
