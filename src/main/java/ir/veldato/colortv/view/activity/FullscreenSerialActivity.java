/*
 * Fullscreen player screen for a single episode. onCreate sets the window to fullscreen, registers
 * three broadcast receivers that show or hide the loading animation and show a VPN dialog, and
 * starts crash and analytics reporting. It then binds views, attaches a banner ad and plays the
 * episode the presenter supplies. playUri builds a new ExoPlayer on every call and stores it in
 * the MediaPlayerManager singleton, which the play button, pause, destroy and back handling all
 * use. onPause releases that player and onResume rebuilds it when the manager's player field is
 * null. Back closes a server list fragment if one is on top; otherwise it stops playback and
 * finishes.
 */
package ir.veldato.colortv.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import ir.veldato.colortv.App;
import ir.veldato.colortv.R;
import ir.veldato.colortv.presenter.FullscreenSerialPresenter;
import ir.veldato.colortv.player.MediaPlayerManager;
import ir.veldato.colortv.view.callback.UriCallback;
import ir.veldato.colortv.view.fragment.FragmentServers;

import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class FullscreenSerialActivity extends ConnectionActivity implements UriCallback, CancelAdapt {
    String tag;
    @BindView(R.id.playerViewSerialLand)
    PlayerView playerViewLand;
    @BindView(R.id.txtEpisodeName)
    TextView txtChannelName;

    @BindView(R.id.frmAdContainer)
    FrameLayout frmAdContainer;
    @BindView(R.id.loading)
    LottieAnimationView loading;
    @BindView(R.id.btnPlayEpisode)
    ImageView btnPlay;
    /**
     * Supplies the episode name and the url; the url is parsed again each time onResume has to
     * rebuild the player.
     */
    FullscreenSerialPresenter videoLoader;
    BroadcastReceiver hideLoadingReceiver;
    BroadcastReceiver showLoadingReceiver;
    BroadcastReceiver vpnReceiver;

    /**
     * Set by every playUri call so onResume can replay under the same name.
     */
    String currentName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar, and the next line keeps the screen on while the episode plays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must come before ButterKnife.bind, which looks up the bound views in this layout.
        setContentView(R.layout.activity_fullscreen_serial);

        hideLoadingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(tag, "onReceive: hideLoadingAnimation");
                loading.setVisibility(View.GONE);
            }
        };
        // Only broadcasts whose action string equals "hideLoadingAnimation" reach this receiver;
        // onDestroy unregisters it.
        registerReceiver(hideLoadingReceiver, new IntentFilter("hideLoadingAnimation"));

        showLoadingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(tag, "onReceive: showLoadingAnimation");
                loading.setVisibility(View.VISIBLE);
            }
        };
        registerReceiver(showLoadingReceiver, new IntentFilter("showLoadingAnimation"));



        vpnReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                Log.e(tag, "onReceive: showVpnDialog");

                // A new dialog is built on each broadcast, so two broadcasts in a row show two
                // dialogs.
                AlertDialog.Builder builder = new AlertDialog.Builder(FullscreenSerialActivity.this, R.style.CustomAlertDialog);
                View view = LayoutInflater.from(FullscreenSerialActivity.this).inflate(R.layout.dialog_vpn, null, false);
                builder.setView(view);

                final AlertDialog dialog = builder.create();

                AppCompatButton btnCloseVpnDialog = view.findViewById(R.id.btnCloseVpnDialog);
                btnCloseVpnDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // A transparent window background lets the inflated dialog_vpn layout draw its own
                // shape without the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        };
        registerReceiver(vpnReceiver, new IntentFilter("showVpnDialogFullscreen"));

        Fabric.with(this, new Crashlytics());
        AppCenter.start(getApplication(),
                "YOUR_APP_CENTER_SECRET",
                Analytics.class, Crashes.class);


        // Fills the @BindView fields; frmAdContainer, loading, btnPlay, playerViewLand and
        // txtChannelName are null until this runs.
        ButterKnife.bind(this);

        // Ads are initialised before the banner is attached, and attaching needs frmAdContainer,
        // so this step must follow bind.
        App.getInstance().initAds(getApplicationContext());
        App.getInstance().attachBannerAd(frmAdContainer);

        // Playback starts immediately. episodeName becomes the displayed name and url is parsed
        // into the stream URI.
        videoLoader = new FullscreenSerialPresenter(FullscreenSerialActivity.this);
        Log.e(videoLoader.tag, "loadVideo: checkItem:" + videoLoader.episodeName);
        videoLoader.view.playUri(videoLoader.episodeName, Uri.parse(videoLoader.url));
    }

    @OnClick(R.id.btnPlayEpisode)
    void onPlayBtnClick() {

        // The manager's state string is compared case-insensitively with "isPlaying". Any other
        // value is treated as paused, so the tap resumes playback.
        if (MediaPlayerManager.getInstance().getPlayerState().equalsIgnoreCase("isPlaying")) {

           // The icon shows what the next tap will do: while playing it switches to the play icon
           // and pauses. Picasso loads the drawable into btnPlay asynchronously with no callback.
           Picasso.get().load(R.drawable.ic_play).into(btnPlay, null);

            MediaPlayerManager.getInstance().pause();

        } else {

            Picasso.get().load(R.drawable.ic_pause).into(btnPlay, null);

            MediaPlayerManager.getInstance().play();

        }

    }

    /**
     * Each call releases the player of an earlier call, builds a new SimpleExoPlayer with its own
     * track selector and load control, attaches it to playerViewLand and hands it to
     * MediaPlayerManager. The name is stored in currentName and shown in txtChannelName.
     */
    @Override
    public final void playUri(String name, Uri uri) {

        currentName = name;
        // Releases any earlier player so the manager never holds two players at once.
        MediaPlayerManager.getInstance().release();

        // The data source sends this user agent string with its HTTP requests for the stream.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(),
                Util.getUserAgent(getApplicationContext(), "yourApplicationName"));

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(getApplicationContext());
        final SimpleExoPlayer player = new SimpleExoPlayer.Builder(getApplicationContext(),
                new DefaultRenderersFactory(getApplicationContext())).setTrackSelector(trackSelector)
                .setLoadControl(new DefaultLoadControl()).build();

        // ProgressiveMediaSource plays progressive container files such as MP4, not adaptive
        // manifests such as HLS or DASH.
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri));
        // Preparing starts loading the media. Nothing is shown until the player is attached to
        // playerViewLand on the next line.
        player.prepare(videoSource);

        playerViewLand.setPlayer(player);
        // Publishing the player here is what lets the play button, onPause, onDestroy,
        // onBackPressed and onResume's null check act on this instance.
        MediaPlayerManager.getInstance().player = player;

        // Playback begins as soon as enough of the stream is buffered.
        player.setPlayWhenReady(true);


        // These logs run right after prepare, before the media is loaded, so the duration is
        // usually still unknown at this point.
        Log.e(tag, "onLoadVideo: duration : " + player.getDuration());
        Log.e(tag, "onLoadVideo: current : " + player.getCurrentPosition());

        // The listener only logs events. Errors and end of playback do not change the UI or retry.
        player.addListener(new Player.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.e(tag, "onTracksChanged: ");
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                Log.e(tag, "onLoadingChanged: " + isLoading);
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                Log.e(tag, "onPlayerStateChanged: " + state);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.e(tag, "onRepeatModeChanged: ");
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.e(tag, "onShuffleModeEnabledChanged: ");
            }

            @Override
            public void onPlayerError(ExoPlaybackException e) {
                Log.e(tag, "onPlayerError: ");
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.e(tag, "onPositionDiscontinuity: ");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.e(tag, "onPlaybackParametersChanged: ");
            }

            @Override
            public void onSeekProcessed() {
                Log.e(tag, "onSeekProcessed: ");
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                // Logs the number of windows in the new timeline; a single progressive file gives
                // one.
                Log.e(tag, "onTimelineChanged: " + timeline.getWindowCount());
            }
        });

        txtChannelName.setText(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // These three calls match the three registerReceiver calls in onCreate. Unregistering a
        // receiver that was never registered would throw.
        unregisterReceiver(hideLoadingReceiver);
        unregisterReceiver(showLoadingReceiver);
        unregisterReceiver(vpnReceiver);

        // Same pause, save and release sequence as in onPause and onBackPressed.
        MediaPlayerManager.getInstance().pausePlayback();
        MediaPlayerManager.getInstance().saveAndPause();
        MediaPlayerManager.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Releasing on every pause means the player is rebuilt from the url when the screen
        // returns.
        MediaPlayerManager.getInstance().pausePlayback();
        MediaPlayerManager.getInstance().saveAndPause();
        MediaPlayerManager.getInstance().release();
    }

    /**
     * The player released on pause plays the episode again.
     */
    @Override
    public void onResume() {
        super.onResume();
        // On the first onResume after onCreate the player created by onCreate already exists, so
        // no second player is built.
        if (MediaPlayerManager.getInstance().player == null)
            playUri(currentName, Uri.parse(videoLoader.url));
    }

    @Override
    public void onBackPressed() {

        // A plain Fragment placeholder fails the FragmentServers check, so with no fragments, or
        // on an error, back falls through to closing the screen.
        Fragment fragmentTop = new Fragment();

        try {

            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            // The last fragment in the manager's list is treated as the one on top.
            if (fragments.size() > 0)
                fragmentTop = fragments.get(fragments.size() - 1);


        } catch (Exception ignored) {
        }

        if (fragmentTop instanceof FragmentServers) {

            // Only the server list is removed; the activity and playback stay as they are.
            getSupportFragmentManager().beginTransaction().remove(fragmentTop).commit();

        } else {
            try {


                MediaPlayerManager.getInstance().pausePlayback();
                MediaPlayerManager.getInstance().saveAndPause();
                MediaPlayerManager.getInstance().release();
                // finish runs after the release, so the player is let go before the activity
                // closes.
                finish();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
