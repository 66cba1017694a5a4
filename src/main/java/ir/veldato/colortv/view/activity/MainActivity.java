/*
 * Main screen of the app. onCreate starts crash reporting, push and analytics, styles the bottom
 * navigation labels and registers four receivers, then runs checkLocation. The check asks one
 * location chain for the country and, failing that, a second chain with a geo-IP lookup. If a VPN
 * interface is up or the country is "Iran", the normal UI is built: spinner hidden, presenter
 * started, SatFragment shown and the tab listener attached. Otherwise a ChannelsFragment of type
 * "iranianTV" replaces frmMainActivity and iranianTvShown is set, which makes back exit the app.
 * Later connectivity changes rerun the check, and onDataReady fills the favourites list.
 */
package ir.veldato.colortv.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.ronash.pushe.Pushe;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.BaselineLayout;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.analytics.EventProperties;
import com.microsoft.appcenter.crashes.Crashes;

import io.fabric.sdk.android.Fabric;
import ir.veldato.colortv.App;
import ir.veldato.colortv.R;
import ir.veldato.colortv.location.LocationCallback;
import ir.veldato.colortv.location.LocationChain;
import ir.veldato.colortv.location.LocationResult;
import ir.veldato.colortv.model.data_model.Channel;
import ir.veldato.colortv.download.ChannelLauncher;
import ir.veldato.colortv.presenter.MainPresenter;
import ir.veldato.colortv.player.Preferences;
import ir.veldato.colortv.view.adapter.FavChannelAdapter;
import ir.veldato.colortv.view.callback.DataCallback;
import ir.veldato.colortv.view.fragment.ChannelsFragment;
import ir.veldato.colortv.view.fragment.RadioFragment;
import ir.veldato.colortv.view.fragment.RadioPlayerFragment1;
import ir.veldato.colortv.view.fragment.SatFragment;
import ir.veldato.colortv.view.fragment.SerialFragment;
import ir.veldato.colortv.view.fragment.TvFragment;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.garrevo.android.sdk.advertise.BannerCallback;
import me.garrevo.android.sdk.advertise.GarrevoBannerAd;
import me.jessyan.autosize.AutoSizeConfig;

/**
 * Hosts the tab fragments in frmMain and the full-screen pages (radio player, "iranianTV" list) in
 * frmMainActivity. Implements DataCallback so a caller holding this activity can hand it the
 * favourites data.
 */
public class MainActivity extends ConnectionActivity implements DataCallback {
    /**
     * Horizontal favourites strip; it gets its layout manager and adapter only in onDataReady.
     */
    @BindView(R.id.rclFavs)
    RecyclerView rclFavs;
    /**
     * Bottom tabs. The selection listener is attached only after a location check passes, so
     * before that a tap shows no fragment.
     */
    @BindView(R.id.bottomNavigation)
    BottomNavigationView bnv;
    @BindView(R.id.frmAd)
    FrameLayout frmAdContainer;
    /**
     * Spinner tinted with the accent colour in onCreate and hidden only when a location check
     * passes.
     */
    @BindView(R.id.loading)
    ProgressBar loading;
    /**
     * Banner view. It gets a callback only when the stored "Banner_status" is "enable", and that
     * callback only logs.
     */
    @BindView(R.id.garrevo_banner)
    GarrevoBannerAd bannerAd;
    /**
     * Stays null until a location check passes. Until then onResume's call on it throws, and its
     * try block catches the exception.
     */
    MainPresenter presenter;

    /**
     * Log tag, the simple class name "MainActivity".
     */
    String tag = getClass().getSimpleName();
    String query = "";

    /**
     * Rebuilds the tab content from a category broadcast; registered in onCreate and unregistered
     * in onDestroy.
     */
    BroadcastReceiver categoryReceiver;
    /**
     * Opens the radio player for a broadcast channel; registered in onCreate and unregistered in
     * onDestroy.
     */
    BroadcastReceiver radioReceiver;
    /**
     * Refreshed by tag "serialFragment" on every tab selection, in onResume and in onDestroy.
     * Non-null means the series page is still in the fragment manager, so the tab handlers pop it
     * before showing another tab.
     */
    Fragment serialFragment;
    /**
     * Set when neither check finds a match. onBackPressed then exits at once if the top fragment
     * is a ChannelsFragment.
     */
    boolean iranianTvShown = false;

    /**
     * Listens for system connectivity changes and reruns the location check when a network comes
     * up. This lets a user who turns on a VPN, or reconnects, get past the "iranianTV" fallback.
     */
    public BroadcastReceiver vpnConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // getNetworkInfo returns null when the device has no network of that type, hence the
            // null checks below.
            NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo activeWifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // The sticky broadcast delivered at registration is skipped: onCreate starts the check
            // itself.
            if (isInitialStickyBroadcast())
                return;
            // Either Wi-Fi or mobile being connected is enough to trigger the rerun. With neither
            // connected, or no such network on the device, nothing happens.
            if ((activeWifiNetwork != null && activeWifiNetwork.isConnected()) || (activeNetwork != null && activeNetwork.isConnected()))
                checkLocation();
        }
    };

    BroadcastReceiver vpnReceiver;

    /**
     * Sets up SDKs, views and receivers, then starts the location check that decides which UI is
     * shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restarts screen-size adaptation if it was stopped, before the layout is inflated with
        // it.
        if (AutoSizeConfig.getInstance().isStop())
            AutoSizeConfig.getInstance().restart();

        setContentView(R.layout.activity_main);

        //pushe;
        Pushe.initialize(this, true);

        //crashlytics
        Fabric.Builder fabric = new Fabric.Builder(this);
        fabric.debuggable(true);
        fabric.build();
        Fabric.with(this, new Crashlytics());

        //MobileCenter
        AppCenter.start(getApplication(), "YOUR_APP_CENTER_SECRET",
                Analytics.class, Crashes.class);

        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout. Every @BindView field is null before this call.
        ButterKnife.bind(this);

        // Marks the satellite tab before any listener exists, so no fragment is created here. The
        // SatFragment is shown only after the location check.
        bnv.setSelectedItemId(R.id.bottom_sat);
        // Tints the indeterminate spinner with colorAccent, using SRC_IN so only the spinner's own
        // pixels change colour.
        loading.getIndeterminateDrawable().
                setColorFilter(getResources().getColor(R.color.colorAccent),
                        PorterDuff.Mode.SRC_IN);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf");
        // Walks the navigation view's internal tree: child 0 holds one ViewGroup per tab, and each
        // tab's BaselineLayout holds the label TextViews. Each label gets 11 sp text in the asset
        // font. The casts assume every child at these two levels is a ViewGroup.
        ViewGroup vg = (ViewGroup) bnv.getChildAt(0);
        for (int j = 0; j < vg.getChildCount(); j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            for (int i = 0; i < vgTab.getChildCount(); i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof BaselineLayout) {
                    BaselineLayout layout = (BaselineLayout) tabViewChild;
                    for (int k = 0; k < layout.getChildCount(); k++) {
                        View view = layout.getChildAt(k);
                        if (view instanceof TextView) {
                            TextView tv = (TextView) view;
                            tv.setTextSize(11);
                            tv.setTypeface(tf);
                        }
                    }
                }
            }
        }

        // Maps the "type" and "category" extras into arguments for a new ChannelsFragment.
        // Example: type "sat" and category "x" give args type=sat, category=x. For type "tv", only
        // "global" or "provincial" is copied; any other tv category, or an unknown type, leaves
        // the bundle empty, but the fragment is still shown. The type extra must be present,
        // because switching on a null string throws NullPointerException.
        categoryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = new Bundle();
                switch (intent.getStringExtra("type")) {
                    case "tv":
                        switch (intent.getStringExtra("category")) {
                            case "global":
                                bundle.putString("type", "tv");
                                bundle.putString("category", "global");
                                break;
                            case "provincial":
                                bundle.putString("type", "tv");
                                bundle.putString("category", "provincial");
                                break;
                        }
                        break;
                    case "sat":
                        bundle.putString("type", "sat");
                        bundle.putString("category", intent.getStringExtra("category"));
                        break;
                    case "radio":
                        bundle.putString("type", "radio");
                        bundle.putString("category", intent.getStringExtra("category"));
                        break;
                }
                // Goes through showFragment, so the list replaces the current tab in frmMain and
                // back returns to that tab.
                Fragment fragment = new ChannelsFragment();
                fragment.setArguments(bundle);
                showFragment(fragment);
            }
        };
        // Registered through registerAppReceiver, so on Android 13 and later only broadcasts from
        // inside the app reach it.
        registerAppReceiver(categoryReceiver, new IntentFilter("changeTvChannelCategory"));

        // Reads the "channel" parcelable and opens RadioPlayerFragment1 in frmMainActivity rather
        // than frmMain. The transaction is added to the back stack, so back removes the player.
        radioReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Channel channel = intent.getExtras().getParcelable("channel");
                Fragment fragment = new RadioPlayerFragment1();
                Bundle bundle = new Bundle();
                bundle.putParcelable("channel", channel);
                fragment.setArguments(bundle);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frmMainActivity, fragment, "first");
                transaction.addToBackStack("second");
                // Broadcasts can arrive after the state is saved. A plain commit would then throw
                // IllegalStateException, while this one may drop the change instead.
                transaction.commitAllowingStateLoss();
            }
        };
        registerAppReceiver(radioReceiver, new IntentFilter("radioChannelChange"));

        //connection receiver for vpn
        registerReceiver(vpnConnectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));


        //vpn receiver
        vpnReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Builds the VPN notice from dialog_vpn with the CustomAlertDialog style. Its
                // close button dismisses it, and so does a touch outside.
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this,R.style.CustomAlertDialog);
                View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_vpn, null, false);
                builder.setView(dialogView);
                final AlertDialog dialog = builder.create();
                AppCompatButton button = dialogView.findViewById(R.id.btnCloseVpnDialog);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // A transparent window background leaves only the inflated layout's own drawing
                // visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                Log.e(tag, "onReceive: vpnReceiver");
            }
        };
        // Reacts to the app-internal "showVpnDialog" action.
        registerAppReceiver(vpnReceiver, new IntentFilter("showVpnDialog"));

        // Any exception thrown while starting the chain is printed and ignored, so onCreate still
        // finishes.
        try {
            checkLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On Android 13 and later the receiver is registered as not exported, so other apps'
     * broadcasts are not delivered; older versions take no flag. Only app-defined actions go
     * through here, while the system connectivity action is registered directly.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(receiver, filter);
    }

    /**
     * Bound through the view binding's debounced listener, so rapid double taps open one search
     * screen.
     */
    @OnClick(R.id.btnSearch)
    public void onBtnSearchClick() {
        startActivity(new Intent(this, SearchActivity.class));
    }

    /**
     * Runs two stages. First the ipV1 chain: VPN up or "Iran" means the normal UI. Otherwise an
     * error is turned into an unknown country and falls through to the second stage, a chain with
     * "ipv3" added, which reads geoIpInfo. Example: ipV1 returns "Germany" with no tun0 interface,
     * then the second chain answers "Iran", so the normal UI is shown. If the second chain also
     * misses, the "iranianTV" page is shown. Each connectivity broadcast repeats the whole
     * sequence.
     */
    private void checkLocation() {
        LocationChain
                .create(this, this, new LocationCallback() {
                    @Override
                    public void onSuccess(LocationResult locationResult) {
                        // A null result does nothing: no UI is built and the spinner stays
                        // visible.
                        if (locationResult != null)
                            try {
                                // Reads countryInfo.countryName; if either is null, the exception
                                // is caught by the outer catch and only logged.
                                logEvent("countryName", "ipV1", locationResult.countryInfo.countryName);
                                // The VPN is tested first, so a tunnel passes whatever country is
                                // reported.
                                if (isVpnConnected() || locationResult.countryInfo.countryName.equalsIgnoreCase("Iran")) {
                                    // The setup is posted to the UI thread with runOnUiThread
                                    // because it changes views and runs fragment transactions.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loading.setVisibility(View.GONE);
                                                    // A new presenter is made on every passing check,
                                                    // replacing any earlier one. onResume later calls
                                                    // startUpdateCheck on it again.
                                                    presenter = new MainPresenter(MainActivity.this);
                                                    presenter.startUpdateCheck();
                                                    // getInstance initialises Preferences before the
                                                    // static getString reads "Banner_status". With the
                                                    // "disable" default, no banner callback is set
                                                    // unless "enable" was stored (any letter case).
                                                    Preferences.getInstance(getApplicationContext());
                                                    String bannerStatus = Preferences.getString("Banner_status", "disable");
                                                    if (bannerStatus.equalsIgnoreCase("enable")) {
                                                        bannerAd.setCallback(new BannerCallback() {
                                                            @Override
                                                            public void onAdLoaded() {
                                                                Log.e(tag, "onAdLoaded: ");
                                                            }

                                                            @Override
                                                            public void onAdOpened() {
                                                                Log.e(tag, "onAdOpened: ");
                                                            }

                                                            @Override
                                                            public void onAdFailedToLoad() {
                                                                Log.e(tag, "onAdFailedToLoad: ");
                                                            }
                                                        });
                                                    }
                                                    // The fragment is shown and the tab selected before
                                                    // the listener is attached, so selecting the tab
                                                    // does not create a second SatFragment.
                                                    showFragment(new SatFragment());
                                                    bnv.setSelectedItemId(R.id.bottom_sat);
                                                    bnv.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

                                                        @Override
                                                        public boolean onNavigationItemSelected(MenuItem item) {
                                                            // Needed because the listener returns false, which
                                                            // on its own leaves the tapped item unselected.
                                                            item.setChecked(true);
                                                            // Looked up on each tap because the series page may
                                                            // have been popped by back since the last tap.
                                                            serialFragment = getSupportFragmentManager().findFragmentByTag("serialFragment");
                                                            switch (item.getItemId()) {

                                                                case R.id.bottom_sat:
                                                                    logEvent("bottomNavigationClick", "item", item.getTitle().toString());

                                                                    // Pops the series page first, so the new tab is not
                                                                    // stacked above it.
                                                                    if (serialFragment != null)
                                                                        getSupportFragmentManager().popBackStack();
                                                                    showFragment(new SatFragment());
                                                                    break;

                                                                case R.id.bottom_tv:
                                                                    logEvent("bottomNavigationClick", "item", item.getTitle().toString());

                                                                    if (serialFragment != null)
                                                                        getSupportFragmentManager().popBackStack();
                                                                    showFragment(new TvFragment());
                                                                    break;

                                                                case R.id.bottom_radio:
                                                                    logEvent("bottomNavigationClick", "item", item.getTitle().toString());

                                                                    if (serialFragment != null)
                                                                        getSupportFragmentManager().popBackStack();
                                                                    showFragment(new RadioFragment());
                                                                    break;

                                                                case R.id.bottom_serial:
                                                                    logEvent("bottomNavigationClick", "item", item.getTitle().toString());

                                                                    // The series page sits on the back stack over the last tab, so a tab tap pops it.
                                                                    if (serialFragment == null)
                                                                        getSupportFragmentManager().beginTransaction().replace(R.id.frmMain, new SerialFragment(), "serialFragment")
                                                                                .addToBackStack("serialFragment").commitAllowingStateLoss();
                                                                    break;
                                                            }
                                                            // Returning false means the navigation view does not
                                                            // mark the item itself; the setChecked call above
                                                            // does it instead.
                                                            return false;
                                                        }
                                                    });

                                                }
                                            });
                                        }
                                    }).start();
                                } else {
                                    // Second stage: the same handling, but it reads geoIpInfo and
                                    // tests the country before the VPN.
                                    LocationChain.Builder builder = LocationChain
                                            .create(MainActivity.this, MainActivity.this, new LocationCallback() {
                                                @Override
                                                public void onSuccess(LocationResult locationResult) {
                                                    if (locationResult != null)
                                                        try {
                                                            // A null geoIpInfo or countryName throws here, and
                                                            // the inner catch only logs it.
                                                            logEvent("countryName", "ipV2", locationResult.geoIpInfo.countryName);
                                                            Log.e(tag, "onLocationResult: " + locationResult.geoIpInfo.countryName);
                                                            if (locationResult.geoIpInfo.countryName.equalsIgnoreCase("Iran") || isVpnConnected()) {
                                                                new Thread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                loading.setVisibility(View.GONE);
                                                                                presenter = new MainPresenter(MainActivity.this);
                                                                                presenter.startUpdateCheck();
                                                                                Preferences.getInstance(getApplicationContext());
                                                                                String bannerStatus = Preferences.getString("Banner_status", "disable");
                                                                                if (bannerStatus.equalsIgnoreCase("enable")) {
                                                                                    bannerAd.setCallback(new BannerCallback() {
                                                                                        @Override
                                                                                        public void onAdLoaded() {
                                                                                            Log.e(tag, "onAdLoaded: ");
                                                                                        }

                                                                                        @Override
                                                                                        public void onAdOpened() {
                                                                                            Log.e(tag, "onAdOpened: ");
                                                                                        }

                                                                                        @Override
                                                                                        public void onAdFailedToLoad() {
                                                                                            Log.e(tag, "onAdFailedToLoad: ");
                                                                                        }
                                                                                    });
                                                                                }
                                                                                showFragment(new SatFragment());
                                                                                bnv.setSelectedItemId(R.id.bottom_sat);
                                                                                bnv.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

                                                                                    @Override
                                                                                    public boolean onNavigationItemSelected(MenuItem item) {
                                                                                        item.setChecked(true);
                                                                                        serialFragment = getSupportFragmentManager().findFragmentByTag("serialFragment");
                                                                                        switch (item.getItemId()) {

                                                                                            case R.id.bottom_sat:
                                                                                                logEvent("bottomNavigationClick", "item", item.getTitle().toString());

                                                                                                if (serialFragment != null)
                                                                                                    getSupportFragmentManager().popBackStack();
                                                                                                showFragment(new SatFragment());
                                                                                                break;

                                                                                            case R.id.bottom_tv:
                                                                                                logEvent("bottomNavigationClick", "item", item.getTitle().toString());

                                                                                                if (serialFragment != null)
                                                                                                    getSupportFragmentManager().popBackStack();
                                                                                                showFragment(new TvFragment());
                                                                                                break;

                                                                                            case R.id.bottom_radio:
                                                                                                logEvent("bottomNavigationClick", "item", item.getTitle().toString());

                                                                                                if (serialFragment != null)
                                                                                                    getSupportFragmentManager().popBackStack();
                                                                                                showFragment(new RadioFragment());
                                                                                                break;

                                                                                            case R.id.bottom_serial:
                                                                                                logEvent("bottomNavigationClick", "item", item.getTitle().toString());

                                                                                                // The series page sits on the back stack over the last tab, so a tab tap pops it.
                                                                                                if (serialFragment == null)
                                                                                                    getSupportFragmentManager().beginTransaction().replace(R.id.frmMain, new SerialFragment(), "serialFragment")
                                                                                                            .addToBackStack("serialFragment").commitAllowingStateLoss();
                                                                                                break;
                                                                                        }
                                                                                        return false;
                                                                                    }
                                                                                });

                                                                            }
                                                                        });
                                                                    }
                                                                }).start();
                                                            } else {
                                                                // No match: the "iranianTV" list with an empty
                                                                // category replaces frmMainActivity, and back now
                                                                // exits the app.
                                                                iranianTvShown = true;

                                                                Fragment fragment = new ChannelsFragment();
                                                                Bundle bundle = new Bundle();
                                                                bundle.putString("category", "");
                                                                bundle.putString("type", "iranianTV");
                                                                fragment.setArguments(bundle);
                                                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                                                transaction.replace(R.id.frmMainActivity, fragment, "first");
                                                                transaction.addToBackStack("first");
                                                                transaction.commitAllowingStateLoss();
                                                            }
                                                        } catch (Exception e) {
                                                            // A failure while handling the result is only
                                                            // logged, so no page is shown and the spinner stays.
                                                            Log.e(tag, "onLocationResult: " + e.getMessage());
                                                        }
                                                    else {
                                                        iranianTvShown = true;

                                                        Fragment fragment = new ChannelsFragment();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("category", "");
                                                        bundle.putString("type", "iranianTV");
                                                        fragment.setArguments(bundle);
                                                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                                        transaction.replace(R.id.frmMainActivity, fragment, "first");
                                                        transaction.addToBackStack("first");
                                                        transaction.commitAllowingStateLoss();
                                                    }
                                                }

                                                @Override
                                                public void onError(String err) {
                                                    Log.e(tag, "onLocationResult: " + err);
                                                    // No answer is taken as no match.
                                                    onSuccess(null);
                                                }
                                            });
                                    // The provider name is added to LocationChain's static list
                                    // before this chain starts, so it applies to this start.
                                    LocationChain.providers.add("ipv3");
                                    builder.chain.start();
                                }
                            } catch (Exception e) {
                                Log.e(tag, "onLocationResult: " + e.getMessage());
                            }
                    }

                    // Runs when the ipV1 chain cannot answer.
                    @Override
                    public void onError(String err) {
                        // With no answer the country is unknown, so the geo-IP fallback runs.
                        LocationResult unknown = new LocationResult();
                        // countryInfo must be allocated because onSuccess reads
                        // countryInfo.countryName without a null check.
                        unknown.countryInfo = new LocationResult.CountryInfo();
                        unknown.countryInfo.countryName = "";
                        onSuccess(unknown);
                    }
                })
                .addIpv1()
                .chain.start();
    }

    /**
     * Sends the same event, with one key/value attribute, to both App Center Analytics and
     * Answers. It is static, so it needs no activity instance.
     */
    public static void logEvent(String event, String key, String value) {
        Analytics.trackEvent(event, new EventProperties().set(key, value));
        Answers.getInstance()
                .logCustom(new CustomEvent(event)
                        .putCustomAttribute(key, value)
                );
    }

    /**
     * Lists the names of interfaces that are up and reports a VPN only if one is named exactly
     * "tun0". Example: lo, wlan0 and tun0 up gives true; a tunnel named tun1 gives false. If
     * enumeration throws, the exception is logged, and the names gathered before it are still
     * checked.
     */
    boolean isVpnConnected() {
        List<String> interfaces = new ArrayList<>();
        try {
            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : networkInterfaces) {
                if (networkInterface.isUp())
                    interfaces.add(networkInterface.getName());
            }
        } catch (Exception e) {
            Log.e(tag, "checkVpn: " + e.getMessage());

        }
        return interfaces.contains("tun0");
    }

    /**
     * Every tab and category page goes through here. It replaces frmMain under tag "first" and
     * pushes a back-stack entry, so each call adds one level that back pops.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frmMain, fragment, "first");
        transaction.addToBackStack("first");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Open for two seconds after the first back press on a tab page; a second press in that window
     * exits.
     */
    boolean exitRequested = false;

    /**
     * Refreshes the series-page lookup and screen scaling, then reruns the update check. initAds
     * runs on every resume, outside the try block.
     */
    @Override
    public void onResume() {
        Log.e(tag, "onResume: ");
        try {
            serialFragment = getSupportFragmentManager().findFragmentByTag("serialFragment");
            if (AutoSizeConfig.getInstance().isStop())
                AutoSizeConfig.getInstance().restart();
            presenter.startUpdateCheck();
        } catch (Exception e) {
            e.printStackTrace();
        }
        App.getInstance().initAds(getApplicationContext());

        // The superclass's onResume runs after this class's own work.
        super.onResume();
    }

    /**
     * Treats the last entry of getFragments as the top page. Tab pages need a double press, the
     * "iranianTV" list exits at once, and anything else pops one back-stack entry. An empty list
     * makes get(-1) throw, and the catch exits the app.
     */
    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        try {
            Fragment fragment = fragments.get(fragments.size() - 1);
            // Exits the app outright, since in this state there is no tab UI beneath the list to
            // return to.
            if (fragment instanceof ChannelsFragment && iranianTvShown) {
                System.exit(0);
                return;
            }
            // Example: on SatFragment, the first press sets the flag and shows a toast; a second
            // press within 2000 ms calls System.exit(0); after that time the flag is cleared and
            // the next press starts over.
            if (fragment instanceof SatFragment ||
                    fragment instanceof RadioFragment || fragment instanceof TvFragment || fragment instanceof SerialFragment) {
                if (exitRequested)
                    System.exit(0);
                else {
                    exitRequested = true;
                    Toast.makeText(this, "\u0628\u0631\u0627\u06cc \u062e\u0631\u0648\u062c \u062f\u0648\u0628\u0627\u0631 \u062f\u06a9\u0645\u0647 \u0628\u0627\u0632\u06af\u0634\u062a \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f", Toast.LENGTH_SHORT).show();
                    // Created on the UI thread, so the reset runs on the main looper after 2000
                    // ms.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            exitRequested = false;
                        }
                    }, 2000);
                }
            } else
                getSupportFragmentManager().popBackStack();

        } catch (Exception e) {
            System.exit(0);
        }
    }

    /**
     * Unregisters all four receivers registered in onCreate. Each one is registered exactly once
     * there, so none of these calls meets an unregistered receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        serialFragment = getSupportFragmentManager().findFragmentByTag("serialFragment");
        unregisterReceiver(categoryReceiver);
        unregisterReceiver(radioReceiver);
        unregisterReceiver(vpnConnectionReceiver);
        unregisterReceiver(vpnReceiver);
    }

    /**
     * Each call builds a new horizontal layout manager and adapter from the data. Fixed size skips
     * re-measuring the list when items change, and up to 20 off-screen item views are kept before
     * recycling.
     */
    @Override
    public void onDataReady(ChannelLauncher data) {
        rclFavs.setHasFixedSize(true);
        rclFavs.setItemViewCacheSize(20);
        rclFavs.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        rclFavs.setAdapter(new FavChannelAdapter(data));

    }

}
