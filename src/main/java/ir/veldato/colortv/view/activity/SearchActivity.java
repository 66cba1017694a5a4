/*
 * Builds a search screen that filters every channel and radio entry by name as the user types,
 * showing matches in a list or a "no results" panel. Text changes drive the filtering directly in
 * the watcher, which then calls back into this activity through the ChannelsView methods to
 * rebuild the list adapter. The first character typed picks the search box's alignment and font.
 * While resumed, it listens for a broadcast that opens a VPN dialog, and it hides the keyboard on
 * pause and destroy. Tapping an item can open a radio player fragment inside the search frame.
 */
package ir.veldato.colortv.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.analytics.EventProperties;
import com.microsoft.appcenter.crashes.Crashes;

import io.fabric.sdk.android.Fabric;

import ir.veldato.colortv.App;
import ir.veldato.colortv.R;
import ir.veldato.colortv.presenter.SearchPresenter;
import ir.veldato.colortv.model.data_model.Channel;
import ir.veldato.colortv.model.database.ChannelQuery;
import ir.veldato.colortv.player.Preferences;
import ir.veldato.colortv.view.adapter.SearchAdapter;
import ir.veldato.colortv.view.callback.ChannelsView;
import ir.veldato.colortv.view.fragment.RadioPlayerFragment1;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

public class SearchActivity extends AppCompatActivity implements ChannelsView {
    @BindView(R.id.recyclerSearch)
    RecyclerView recyclerView;
    @BindView(R.id.btnClearSearchView)
    ImageView btnClearSearchBox;
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.edtSearch)
    EditText searchBox;
    @BindView(R.id.txtSearchFailed)
    TextView txtSearchFailed;
    @BindView(R.id.llSearchFailed)
    LinearLayout llSearchFailed;
    @BindView(R.id.frmSearch)
    FrameLayout frmSearch;
    SearchAdapter channelAdapter;
    /**
     * Fully qualified because it is a different class from the imported SearchPresenter used for
     * the channel data; a new one wraps each list that is displayed.
     */
    ir.veldato.colortv.download.SearchPresenter channelController;
    private String tag = SearchActivity.class.getSimpleName();
    /**
     * Holds the list most recently passed to showChannelList.
     */
    List<Channel> channels = new ArrayList<>();
    /**
     * Set to true while the box is empty and false while text is present, then passed to every new
     * SearchAdapter.
     */
    boolean showingAll = true;
    /**
     * Kept so the same receiver instance can be unregistered later.
     */
    private BroadcastReceiver vpnReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Automatic size scaling is stopped for this activity before its layout is inflated.
        AutoSizeConfig.getInstance().stop(this);
        setContentView(R.layout.activity_search);
        Fabric.with(this, new Crashlytics());
        AppCenter.start(getApplication(), "<APP_CENTER_APP_SECRET>", Analytics.class, Crashes.class);
        // Binding must come before any listener is set, because the view fields are null until
        // this call.
        ButterKnife.bind(this);
        searchPresenter = new SearchPresenter(this);
        ChannelQuery channelQuery = new ChannelQuery(searchPresenter.context);
        searchPresenter.channels = new ArrayList<>();
        // Loads the full data set once; every later search filters this in-memory list rather than
        // querying again.
        searchPresenter.channels = channelQuery.getAllChannelsAndRadio();
        // Passing an empty list starts the screen with no rows until something is typed.
        searchPresenter.view.showFavoriteList(new ArrayList<>());

        btnBack.setOnClickListener(v -> finish());

        // Clearing the text triggers onTextChanged with an empty string, which resets the list.
        btnClearSearchBox.setOnClickListener(v -> {
            showingAll = true;
            searchBox.setText("");
        });
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is a case-insensitive substring test, so "ne" matches "News". An empty
                // query would match every name, but the empty-text branch below then replaces the
                // adapter with an empty one, so no rows stay visible.
                showingAll = false;
                String query = s.toString();
                Log.e(SearchPresenter.tag, "filterChannels: ");
                Analytics.trackEvent("search channel", new EventProperties().set("query", query));
                Answers.getInstance().logCustom(new CustomEvent("search channel").putCustomAttribute("query", query));
                List<Channel> filteredChannels = new ArrayList<>();
                for (Channel channel : searchPresenter.channels) {
                    if (channel.name.toLowerCase().contains(query.toLowerCase())) {
                        filteredChannels.add(channel);
                    }
                }
                // No match shows the failure panel instead of an empty list.
                if (filteredChannels.size() > 0) {
                    searchPresenter.view.showChannelList(filteredChannels);
                } else {
                    searchPresenter.view.hideChannels();
                }
                if (s.toString().length() > 0) {
                    btnClearSearchBox.setVisibility(View.VISIBLE);
                    // Persian input is right-aligned, Latin input left-aligned, each with its own font
                    if (("\u0627 \u0622 \u0628 \u067e \u062a \u062b \u062c \u0686 \u062d \u062e \u062f \u0630 \u0631 \u0632 \u0698 \u0633 \u0634 \u0635 \u0636 \u0637 \u0638 \u0639 \u063a \u0641 \u0642 \u06a9 \u06af \u0644 \u0645 \u0646 \u0648 \u0647 \u06cc").contains(s.toString().toLowerCase().substring(0, 1))) {
                        searchBox.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        searchBox.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf"));
                    }
                    if (("a b c d e f g h i j k l m n o p q r s t u v w x y z").contains(s.toString().toLowerCase().substring(0, 1))) {
                        searchBox.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        searchBox.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Product Sans Regular.ttf"));
                    }
                } else {
                    showingAll = true;
                    // Resets the list to an empty adapter and restores the right-aligned default
                    // font.
                    channelController = new ir.veldato.colortv.download.SearchPresenter(SearchActivity.this, new ArrayList<>());
                    recyclerView.setAdapter(new SearchAdapter(channelController, showingAll));
                    searchBox.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/IRANSans.ttf"));
                    searchBox.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    btnClearSearchBox.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Logged after every change, including the change to empty text.
                Answers.getInstance().logCustom(new CustomEvent("after search").putCustomAttribute("value", searchBox.getText().toString()));
            }
        });
    }

    /**
     * When nothing has focus, a throwaway View is used so there is still a view to take a window
     * token from.
     */
    private static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v == null) {
            v = new View(activity);
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        Preferences.getInstance(getApplicationContext());
        // Ads are initialised only when the stored flag equals "enable" (case-insensitive). A
        // missing value counts as "disable".
        String interstitial_status = Preferences.getString("Interstitial_status", "disable");
        if (interstitial_status.equalsIgnoreCase("enable")) {
            App.getInstance().initAds(getApplicationContext());
        }
        // onResume can run many times, so any receiver from an earlier resume is unregistered
        // before a new one replaces it.
        if (vpnReceiver != null) {
            unregisterReceiver(vpnReceiver);
        }
        // Each "showVpnDialogSearch" broadcast builds and shows a new dialog from the dialog_vpn
        // layout.
        vpnReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this, R.style.CustomAlertDialog);
                View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.dialog_vpn, null, false);
                builder.setView(view);
                AlertDialog dialog;
                AppCompatButton btnClose;
                dialog = builder.create();
                btnClose = view.findViewById(R.id.btnCloseVpnDialog);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // A transparent window background lets only the inflated layout's own background
                // show.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                Log.e(tag, "onReceive: vpnReceiver");
            }
        };
        registerReceiver(vpnReceiver, new IntentFilter("showVpnDialogSearch"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideKeyboard(SearchActivity.this);
        // Unregisters the receiver registered by the most recent onResume.
        unregisterReceiver(vpnReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard(SearchActivity.this);
    }

    @Override
    public void showChannelList(List<Channel> channelList) {
        Log.e(tag, "onFilterChannels : " + channelList.size());
        recyclerView.setVisibility(View.VISIBLE);
        llSearchFailed.setVisibility(View.GONE);
        channelController = new ir.veldato.colortv.download.SearchPresenter(this, channelList);
        channelAdapter = new SearchAdapter(channelController, showingAll);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(channelAdapter);
        channels = channelList;
    }

    @Override
    public void hideChannels() {
        recyclerView.setVisibility(View.GONE);
        llSearchFailed.setVisibility(View.VISIBLE);
    }

    /**
     * The channel travels to the player fragment as a Parcelable argument under the key "channel".
     */
    public void playChannel(Channel channel) {
        Fragment radioPlayerFragment = new RadioPlayerFragment1();
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel", channel);
        radioPlayerFragment.setArguments(bundle);
        showFragment(radioPlayerFragment);
    }


    private void showFragment(Fragment fragment) {
// Step 1 : Create an object of FragmentTransaction
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Replacing the contents of frmSearch puts the player over the search views inside this
        // activity.
        fragmentTransaction.replace(R.id.frmSearch, fragment, "first");

// Step 3 : Create a name for the operation of FragmentTransaction
        fragmentTransaction.addToBackStack("first");

        // Committed after the back-stack entry, so pressing back removes the player and returns to
        // the search list.
        fragmentTransaction.commit();

    }

    @Override
    public void showFavoriteList(List<Channel> favoriteList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        channelController = new ir.veldato.colortv.download.SearchPresenter(this, favoriteList);
        channelAdapter = new SearchAdapter(channelController, showingAll);
        recyclerView.setAdapter(channelAdapter);
    }

    /**
     * Assigned in onCreate and read by the text watcher for the channel list and the view
     * callbacks.
     */
    SearchPresenter searchPresenter;
}
