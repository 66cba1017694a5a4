/*
 * Full-screen live TV player built on ConnectionActivity. onCreate sets up the window and
 * registers receivers that toggle the loading animation and open a VPN dialog. It then binds views
 * and creates FullscreenChannelPresenter, which loads the video and supplies the channel list. The
 * PlayerView methods below are how the presenter drives the screen through presenter.view:
 * playChannel, showEpg, setFavoriteIcon and the visibility toggles. Playback goes through the
 * MediaPlayerManager singleton, whose player this activity builds in playChannel and pauses, saves
 * and releases on pause, back and destroy. onResume adds the receivers for player errors, which
 * retry through presenter.playlist, and for hiding the server-search label.
 */
package ir.veldato.colortv.view.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import ir.veldato.colortv.App;
import ir.veldato.colortv.R;
import ir.veldato.colortv.model.data_model.Channel;
import ir.veldato.colortv.model.database.ChannelQuery;
import ir.veldato.colortv.download.ChannelListHelper;
import ir.veldato.colortv.download.EpgListHolder;
import ir.veldato.colortv.presenter.FullscreenChannelPresenter;
import ir.veldato.colortv.player.MediaPlayerManager;
import ir.veldato.colortv.player.Preferences;
import ir.veldato.colortv.view.adapter.EPGAdapter;
import ir.veldato.colortv.view.adapter.FullscreenChannelsAdapter;
import ir.veldato.colortv.view.callback.PlayerView;
import ir.veldato.colortv.view.fragment.FragmentServers;

import java.util.List;

import me.garrevo.android.sdk.advertise.BannerCallback;
import me.garrevo.android.sdk.advertise.GarrevoBannerAd;
import me.jessyan.autosize.internal.CancelAdapt;

public class FullscreenChannelActivity extends ConnectionActivity implements PlayerView, CancelAdapt {

    @BindView(R.id.rclFullscreenChannels)
    RecyclerView rclChannels;
    @BindView(R.id.rclFullscreenEPG)
    RecyclerView rclFullscreenEPG;
    @BindView(R.id.btnPlayTv)
    ImageView btnPlay;
    @BindView(R.id.txtSearchServers)
    TextView txtSearchServer;
    @BindView(R.id.loading)
    LottieAnimationView loading;
    @BindView(R.id.llLoading)
    LinearLayout llLoading;
    /**
     * The first three are registered in onCreate and the last two in onResume; onDestroy
     * unregisters all five.
     */
    BroadcastReceiver hideLoadingReceiver, showLoadingReceiver, vpnDialogReceiver, playerErrorReceiver, hideSearchTextReceiver;
    @BindView(R.id.btnFavLandscape)
    ImageView btnFav;
    /**
     * Created in onCreate after binding; click handlers read presenter.currentChannel only when
     * they run, so they rely on it having been created.
     */
    FullscreenChannelPresenter presenter;
    @BindView(R.id.playerViewLand)
    com.google.android.exoplayer2.ui.PlayerView playerViewLand;
    @BindView(R.id.btnHighQuality)
    TextView btnHighQuality;
    @BindView(R.id.btnLowQuality)
    TextView btnLowQuality;
    @BindView(R.id.btnEpgLandscape)
    TextView btnEpgLandscape;
    /**
     * Last channel name passed to playChannel.
     */
    String channelName;
    String logTag = getClass().getSimpleName();

    @BindView(R.id.frmAdContainer)
    FrameLayout frmAdContainer;

    @BindView(R.id.txtChannelName)
    TextView txtChannelName;
    @BindView(R.id.epgContainer)
    LinearLayout epgContainer;

    @BindView(R.id.garrevo_banner)
    GarrevoBannerAd bannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the layout is laid out full screen and the
        // display stays awake during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fullscreen_channel);
        // The receivers touch views that are bound only at ButterKnife.bind below. This works
        // because onReceive runs on the main thread, after onCreate has returned.
        hideLoadingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(logTag, "onReceive: hideLoadingAnimation");
                loading.setVisibility(View.GONE);
            }
        };
        registerReceiver(hideLoadingReceiver, new IntentFilter("hideLoadingAnimation"));

        showLoadingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(logTag, "onReceive: showLoadingAnimation");
                loading.setVisibility(View.VISIBLE);
            }
        };
        registerReceiver(showLoadingReceiver, new IntentFilter("showLoadingAnimation"));

        vpnDialogReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(logTag, "onReceive: showVpnDialog");
                // The dialog uses a custom layout whose close button dismisses it. The transparent
                // window background leaves only the layout's own shape visible, and touching
                // outside also cancels it.
                AlertDialog.Builder builder = new AlertDialog.Builder(FullscreenChannelActivity.this, R.style.CustomAlertDialog);
                View view = LayoutInflater.from(FullscreenChannelActivity.this).inflate(R.layout.dialog_vpn, null, false);
                builder.setView(view);
                final AlertDialog dialog = builder.create();
                AppCompatButton btnClose = view.findViewById(R.id.btnCloseVpnDialog);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        };
        registerReceiver(vpnDialogReceiver, new IntentFilter("showVpnDialogFullscreen"));
        // Crash reporting and analytics are started on every creation of this activity, before
        // views are bound.
        Fabric.with(this, new Crashlytics());
        AppCenter.start(getApplication(), "<APP_CENTER_APP_SECRET>",
                Analytics.class, Crashes.class);
        // Binding must follow setContentView and come before any bound view is used below.
        ButterKnife.bind(this);

        // getInstance is called first so the static getString reads initialised preferences. When
        // "Banner_status" is unset the default "disable" applies. The callback is attached only
        // for "enable" in any letter case, and it only logs.
        Preferences.getInstance(getApplicationContext());
        String status = Preferences.getString("Banner_status", "disable");
        if (status.equalsIgnoreCase("enable")) {
            bannerAd.setCallback(new BannerCallback() {
                @Override
                public void onAdLoaded() {
                    Log.e(logTag, "onAdLoaded: ");
                }

                @Override
                public void onAdOpened() {
                    Log.e(logTag, "onAdOpened: ");
                }

                @Override
                public void onAdFailedToLoad() {
                    Log.e(logTag, "onAdFailedToLoad: ");
                }
            });
        }

        // The "searching servers" label opens the channel's server list over the player.
        txtSearchServer.setOnClickListener(v -> {
            // The server list is added over android.R.id.content with the current channel name as
            // argument. It is not put on the back stack, so onBackPressed removes it explicitly.
            Fragment servers = new FragmentServers();
            Bundle bundle = new Bundle();
            bundle.putString("channelName", presenter.currentChannel.name);
            servers.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, servers).commit();
        });

        // Order matters: the presenter must exist before loadVideo. The channel list is then built
        // from presenter.channels and scrolled to presenter.currentIndex.
        presenter = new FullscreenChannelPresenter(this);

        presenter.loadVideo();
        ChannelListHelper channelListHelper = new ChannelListHelper(presenter.channels, App.appContext, presenter);
        presenter.view.showChannels(channelListHelper, presenter.currentIndex);
        Log.e(logTag, "onCreate: " + ((Channel) getIntent().getParcelableExtra("channel")).name);
    }

    @OnClick(R.id.btnFavLandscape)
    void onFavBtnClick() {
        ChannelQuery dbHelper = presenter.dbHelper;
        Channel channel = presenter.currentChannel;
        // The whole tbl_tv row is rebuilt from currentChannel, with only favorite flipped. 0
        // becomes 1 and any other value becomes 0, so a channel at 0 is saved as 1, logged as
        // addToFav and shown with the filled icon.
        ContentValues values = new ContentValues();
        values.put("id", channel.id);
        values.put("channel_name", channel.name);
        values.put("channel_type", channel.type);
        values.put("quality_low", channel.url);
        values.put("quality_high", channel.url2);
        values.put("count", channel.count);
        if (channel.favorite == 0) {
            values.put("favorite", 1);
            channel.favorite = 1;
        } else {
            values.put("favorite", 0);
            channel.favorite = 0;
        }
        values.put("category", channel.category);
        values.put("image", channel.image);
        // Updates by id; if no row has that id the table is unchanged, but the in-memory flag and
        // icon still flip.
        dbHelper.holder.getDatabase().update("tbl_tv", values, "id = ?",
                new String[]{String.valueOf(channel.id)});
        dbHelper.holder.getDatabase();
        presenter.currentChannel = channel;
        // The analytics event and icon follow the new flag, not the one before the click.
        if (presenter.currentChannel.favorite == 1) {
            FullscreenChannelPresenter.trackEvent("addToFav", "channel name", presenter.currentChannel.name);

            presenter.view.setFavoriteIcon(1);
        } else {
            FullscreenChannelPresenter.trackEvent("removeFromFav", "channel name", presenter.currentChannel.name);
            presenter.view.setFavoriteIcon(0);
        }
    }

    @OnClick(R.id.btnHighQuality)
    void onHighQualityBtnClick() {
        Log.e(logTag, "onHighQualityBtnClick: ");
        // Selection is moved so exactly one quality button looks selected; 2 is passed for the
        // high stream, 1 for the low one.
        btnHighQuality.setSelected(true);
        btnLowQuality.setSelected(false);
        presenter.switchServer(2);
    }

    @OnClick(R.id.btnLowQuality)
    void onLowQualityBtnClick() {
        Log.e(logTag, "onLowQualityBtnClick: ");
        btnHighQuality.setSelected(false);
        btnLowQuality.setSelected(true);
        presenter.switchServer(1);
    }

    @OnClick(R.id.btnPlayTv)
    void onPlayBtnClick() {
        try {
            // The icon shows what the next tap will do: while the state string is "isPlaying" the
            // play icon appears and playback pauses, otherwise the pause icon appears and playback
            // resumes. Exceptions, such as a missing player, are only printed.
            if (MediaPlayerManager.getInstance().getPlayerState().equalsIgnoreCase("isPlaying")) {
                Picasso.get().load(R.drawable.ic_play).into(btnPlay, null);
                MediaPlayerManager.getInstance().pause();
            } else {
                Picasso.get().load(R.drawable.ic_pause).into(btnPlay, null);
                MediaPlayerManager.getInstance().play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btnEpgLandscape)
    void onEpgBtnClick() {
        try {
            // Every EPG entry whose channelName matches the current name, ignoring case, is shown
            // in turn. With several matches the last one stays, since each showEpg replaces the
            // adapter; with none nothing happens.
            for (int i = 0; i < presenter.epgChannels.size(); i++) {
                if (presenter.epgChannels.get(i).channelName.equalsIgnoreCase(presenter.currentChannel.name)) {
                    EpgListHolder holder = new EpgListHolder(presenter.epgChannels.get(i).epg, App.appContext, presenter.epgChannels.get(i).currentProgram);
                    presenter.view.showEpg(holder);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.playerViewLand)
    public void onPlayerClick() {
        try {
            // Tapping the video hides an open EPG panel and pops the top back-stack entry.
            if (epgContainer.getVisibility() == View.VISIBLE) {
                epgContainer.setVisibility(View.GONE);
            }
            getSupportFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void showChannels(ChannelListHelper helper, int position) {
        Log.e(logTag, "onShowChannelsFragment: ");
        // A new layout manager and adapter are set on each call; the smooth scroll brings the
        // given position into view.
        rclChannels.setLayoutManager(new LinearLayoutManager(this));
        rclChannels.setAdapter(new FullscreenChannelsAdapter(helper));
        rclChannels.smoothScrollToPosition(position);
    }

    @Override
    public final void playChannel(String channelName, Uri uri) {
        this.channelName = channelName;
        // The shared player is paused and released before any new one is built.
        MediaPlayerManager.getInstance().pausePlayback();
        MediaPlayerManager.getInstance().release();
        MediaPlayerManager playerManager = MediaPlayerManager.getInstance();
        com.google.android.exoplayer2.ui.PlayerView swipeExoPlay = playerViewLand;
        Log.e(playerManager.tag + "lifeCycle", "prepareExoPlayerForUri: 1");
        // With a null uri or player view nothing is prepared, and only the channel name label
        // below changes.
        if ((uri != null) && (swipeExoPlay != null)) {
            // A new player is built when the uri differs from playerManager.uri or no player
            // exists; otherwise the existing player is only reattached below.
            if (!uri.equals(playerManager.uri) || playerManager.player == null) {
                Log.e(playerManager.tag + "lifeCycle", "prepareExoPlayerForUri: 2");
                Log.e(playerManager.tag + "lifeCycle", "loadVideo: 1");
                // Adaptive track selection lets the player switch between HLS variants; the load
                // control uses default buffering.
                playerManager.player = new SimpleExoPlayer.Builder(this)
                        .setTrackSelector(new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory()))
                        .setLoadControl(new DefaultLoadControl())
                        .build();
                // LoadingListener gets the Lottie view so the player can show and hide the loading
                // animation.
                playerManager.player.addListener(new MediaPlayerManager.LoadingListener(playerManager, loading));
                swipeExoPlay.setUseController(true);
                swipeExoPlay.requestFocus();
                swipeExoPlay.setPlayer(playerManager.player);
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                        Util.getUserAgent(this, "exoplayer2example"),
                        new DefaultBandwidthMeter());

                // A live stream is handed on unwrapped, so a dead stream's error reaches the listener.
                HlsMediaSource mediaSource = new HlsMediaSource.Factory(
                        dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                playerManager.player.prepare(mediaSource);
                // Added after prepare, with this activity as context, for the broadcasts that the
                // receivers here react to.
                playerManager.player.addListener(new MediaPlayerManager.BroadcastListener(playerManager, this));

                playerManager.player.setPlayWhenReady(true);
            }

            SimpleExoPlayer player = playerManager.player;

            // The old surface is dropped and the view's own SurfaceView attached, so a reused
            // player also renders into this screen. The cast requires the PlayerView to use a
            // SurfaceView.
            player.clearVideoSurface();

            player.setVideoSurface(null);

            playerManager.player.setVideoSurfaceView((SurfaceView) swipeExoPlay.getVideoSurfaceView());
            swipeExoPlay.setPlayer(playerManager.player);
            playerManager.player.setPlayWhenReady(true);
        }
        // Runs in every case, including when nothing was prepared.
        txtChannelName.setText(channelName);

    }

    @Override
    public final void setFavoriteIcon(int isFavorite) {
        // Only 1 gives the filled drawable; 0 and any other value show the outline heart.
        if (isFavorite == 1) {
            Picasso.get().load(R.drawable.favorite).into(btnFav, null);
        } else {
            Picasso.get().load(R.drawable.heart).into(btnFav, null);
        }
    }

    @Override
    public final void setQualityVisible(boolean isVisible) {
        if (isVisible) {
            // Both quality buttons are always shown or hidden together; GONE also removes them
            // from the layout.
            btnHighQuality.setVisibility(View.VISIBLE);
            btnLowQuality.setVisibility(View.VISIBLE);
        } else {
            btnHighQuality.setVisibility(View.GONE);
            btnLowQuality.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setEpgVisible(boolean isVisible) {
        if (isVisible) {
            btnEpgLandscape.setVisibility(View.VISIBLE);
        } else {
            btnEpgLandscape.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showEpg(EpgListHolder holder) {
        rclFullscreenEPG.setLayoutManager(new LinearLayoutManager(this));
        // Each call installs a fresh adapter and makes the panel visible; tapping the player hides
        // it again.
        rclFullscreenEPG.setHasFixedSize(true);
        rclFullscreenEPG.setAdapter(new EPGAdapter(holder));
        epgContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Unregisters the receivers registered in onCreate and onResume, and the presenter's, then
     * stops, saves and releases the shared player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // These unregister calls come after super.onDestroy, which has already closed the
        // connection dialog and unregistered the connectivity receiver.
        unregisterReceiver(hideLoadingReceiver);
        unregisterReceiver(showLoadingReceiver);
        unregisterReceiver(vpnDialogReceiver);
        unregisterReceiver(playerErrorReceiver);
        unregisterReceiver(hideSearchTextReceiver);
        // The presenter's receiver is unregistered on presenter.appContext, not on this activity.
        presenter.appContext.unregisterReceiver(presenter.receiver);
        MediaPlayerManager.getInstance().pausePlayback();
        MediaPlayerManager.getInstance().saveAndPause();
        MediaPlayerManager.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same pause, save and release order is used here, in onBackPressed and in onDestroy.
        // The player is torn down whenever the activity leaves the foreground.
        MediaPlayerManager.getInstance().pausePlayback();
        MediaPlayerManager.getInstance().saveAndPause();
        MediaPlayerManager.getInstance().release();
    }

    @Override
    public void onBackPressed() {
        // The placeholder Fragment makes the instanceof test false when no fragment exists or the
        // lookup throws.
        Fragment currentFragment = new Fragment();
        try {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments.size() > 0) {
                // The last entry of getFragments is taken as the top fragment.
                currentFragment = fragments.get(fragments.size() - 1);
            }
        } catch (Exception ignored) {
        }
        // Back first closes an open server list and keeps playing. Otherwise it stops the player
        // and finishes, and super.onBackPressed is never called.
        if (currentFragment instanceof FragmentServers) {
            getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
        } else {
            try {
                MediaPlayerManager.getInstance().pausePlayback();
                MediaPlayerManager.getInstance().saveAndPause();
                MediaPlayerManager.getInstance().release();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        // super runs first, so ConnectionActivity re-registers its receiver and checks the network
        // before the receivers here are set up.
        super.onResume();
        // Receivers from an earlier resume are replaced so each broadcast is handled once
        if (playerErrorReceiver != null) {
            unregisterReceiver(playerErrorReceiver);
        }
        playerErrorReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On a player error, takes the next playlist pair as the current channel and
                // reloads. Each attempt reads entry retryCount, plus retryCount + 1 (or the last entry)
                // for the high-quality stream, so the count steps by 2. Example: a 4-entry playlist tries
                // 0/1, then 2/3, and at 4 the toast is shown.
                if (presenter.playlist != null) {
                    // Tries only while retryCount is below the playlist size; the else branch
                    // covers every other count.
                    if (presenter.retryCount < presenter.playlist.size()) {
                        try {
                            presenter.currentChannel = new Channel();
                            presenter.currentChannel.name = presenter.playlist.get(presenter.retryCount).name;
                            presenter.currentChannel.category = presenter.playlist.get(presenter.retryCount).category;
                            presenter.currentChannel.type = presenter.playlist.get(presenter.retryCount).type;
                            presenter.currentChannel.url = presenter.playlist.get(presenter.retryCount).url;
                            // The index is clamped to the last entry. Example: in a 3-entry
                            // playlist at retryCount 2, url2 comes from entry 2, not the missing
                            // entry 3.
                            presenter.currentChannel.url2 = presenter.playlist.get(Math.min(presenter.retryCount + 1, presenter.playlist.size() - 1)).url2;
                            presenter.currentChannel.favorite = presenter.playlist.get(presenter.retryCount).favorite;
                            presenter.currentChannel.image = presenter.playlist.get(presenter.retryCount).image;
                            presenter.loadVideo();
                            // The count advances only after loadVideo returns. If any step above
                            // throws, the next error retries the same pair.
                            presenter.retryCount += 2;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (presenter.retryCount >= presenter.playlist.size()) {
                        // Once the playlist is used up, each further error shows this fixed short
                        // toast and leaves the current channel as it is.
                        Toast.makeText(presenter.appContext, "\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0627\u06cc\u0646 \u0634\u0628\u06a9\u0647 \u0641\u0639\u0644\u0627 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a", Toast.LENGTH_SHORT).show();

                    }
                }
                // The label is shown on every playerError broadcast, including when the playlist
                // is null.
                txtSearchServer.setVisibility(View.VISIBLE);
                Log.e(logTag, "onReceive: visible text");
            }
        };
        registerReceiver(playerErrorReceiver, new IntentFilter("playerError"));
        if (hideSearchTextReceiver != null) {
            unregisterReceiver(hideSearchTextReceiver);
        }
        hideSearchTextReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                txtSearchServer.setVisibility(View.GONE);
                Log.e(logTag, "onReceive: hide text ");
            }
        };
        // The label is hidden again when a "hideTxtSearchServer" broadcast arrives.
        registerReceiver(hideSearchTextReceiver, new IntentFilter("hideTxtSearchServer"));
    }
}
