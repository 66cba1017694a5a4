/*
 * Plays one radio stream at a time and lets the user pause, resume and step through the channels
 * of the same category. On view creation it hides the keyboard, builds a RadioChannelPresenter
 * with itself as the InfoCallback and asks it to play the current channel. showInfo is where a
 * fresh player is built into the ExoPlayerManager singleton and started. The play/pause, next and
 * previous buttons act on that shared singleton and on presenter.channel. The back button, onPause
 * and onDestroy each pause and release it.
 */
package ir.veldato.colortv.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import ir.veldato.colortv.R;
import ir.veldato.colortv.model.database.ChannelQuery;
import ir.veldato.colortv.player.CircleTransformation;
import ir.veldato.colortv.player.ExoPlayerManager;
import ir.veldato.colortv.presenter2.RadioChannelPresenter;
import ir.veldato.colortv.view.callback.InfoCallback;

import java.util.ArrayList;

public class RadioPlayerFragment1 extends Fragment implements InfoCallback {

    @BindView(R.id.txtRadio)
    TextView txtRadio;
    @BindView(R.id.imgRadio)
    ImageView imgRadio;
    @BindView(R.id.btnPlayPauseRadio)
    ImageView btnPlayPauseRadio;
    @BindView(R.id.llRadioPlayer)
    LinearLayout llRadioPlayer;
    @BindView(R.id.animEqualizer)
    LottieAnimationView animEqualizer;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.audioPlayerView)
    PlayerView playerView;

    private String logTag = getClass().getSimpleName();
    /**
     * This flag only mirrors the last button press; onPlayPauseClick picks its branch from
     * getPlayerState instead.
     */
    boolean isPlaying = false;

    View rootView;

    RadioChannelPresenter presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(getContext(), new Crashlytics());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_radio_player, container, false);
        ButterKnife.bind(this, rootView);

        Activity activity = getActivity();
        // Hides any soft keyboard left open. When nothing has focus, a throwaway unattached View
        // supplies the window token, so the call is not made on a null view.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        // Tints the indeterminate spinner with colorAccent; SRC_IN keeps the drawable's shape and
        // replaces its colour.
        loading.getIndeterminateDrawable().setColorFilter(requireContext().getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);

        presenter = new RadioChannelPresenter(this);
        presenter.playChannel();

        // load the channels of the current channel's category for next/previous navigation
        presenter.channels = new ArrayList<>();
        // presenter.channel must already be set by the constructor or playChannel, or this line
        // throws. The resulting list is what onNextClick and onPreClick search.
        presenter.channels = new ChannelQuery(presenter.context).getRadioChannels(presenter.channel.category);

        // Returning true consumes every touch on the player panel, so touches are not passed on to
        // views behind it.
        llRadioPlayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return rootView;
    }

    @OnClick(R.id.btnPlayPauseRadio)
    public void onPlayPauseClick() {
        try {

            // A state of isPlaying, in any letter case, pauses playback; any other state resumes
            // it. If getPlayerState returns null, the outer catch absorbs the exception.
            if (ExoPlayerManager.getInstance().getPlayerState().equalsIgnoreCase("isPlaying")) {
                ExoPlayerManager playerManager = ExoPlayerManager.getInstance();
                // The inner try blocks swallow failures such as a null player, so the equalizer
                // and icon still switch.
                try {
                    playerManager.player.setPlayWhenReady(false);
                    Log.e(playerManager.tag, "pause: " + playerManager.player.getPlayWhenReady());
                } catch (Exception ignored) {
                }
                animEqualizer.pauseAnimation();
                isPlaying = false;
                // After a pause the button shows the play icon, and after a resume it shows the
                // pause icon.
                btnPlayPauseRadio.setImageDrawable(requireContext().getResources().getDrawable(R.drawable.ic_play));
            } else {
                ExoPlayerManager playerManager = ExoPlayerManager.getInstance();
                try {
                    playerManager.player.setPlayWhenReady(true);
                } catch (Exception ignored) {
                }
                animEqualizer.playAnimation();
                isPlaying = true;
                btnPlayPauseRadio.setImageDrawable(requireContext().getResources().getDrawable(R.drawable.ic_pause));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btnNextRadio)
    public void onNextClick() {
        // The event is logged before moving, so it names the channel being left.
        RadioChannelPresenter.logEvent("GoToNextRadioChannel", "channel name", presenter.channel.name);
        int index = 0;
        try {
            // The loop never breaks, so with duplicate names the last match wins. If no name
            // matches, index stays 0 and next goes to position 1.
            for (int i = 0; i < presenter.channels.size(); i++) {
                if (presenter.channel.name.equalsIgnoreCase(presenter.channels.get(i).name)) {
                    index = i;
                }
            }
            index++;
            // Past the end, get throws and the catch ignores it, leaving presenter.channel
            // unchanged. For example, with 5 channels at index 4, index becomes 5 and nothing new
            // plays.
            presenter.channel = presenter.channels.get(index);
            presenter.playChannel();
        } catch (Exception e) {
            // no next channel
        }
    }

    @OnClick(R.id.btnPreRadio)
    public void onPreClick() {
        RadioChannelPresenter.logEvent("GoToPreviousRadioChannel", "channel name", presenter.channel.name);
        int index = 0;
        try {
            for (int i = 0; i < presenter.channels.size(); i++) {
                if (presenter.channel.name.equalsIgnoreCase(presenter.channels.get(i).name)) {
                    index = i;
                }
            }
            // On the first channel, index becomes -1 and get throws, so nothing changes. An
            // unmatched name ends the same way, since index 0 minus one is -1.
            index--;
            presenter.channel = presenter.channels.get(index);
            presenter.playChannel();
        } catch (Exception e) {
            // no previous channel
        }
    }


    /**
     * Receives the channel's display name, stream url, drawable name and stream type. It resets
     * the controls to a loading state, shows the logo, then replaces the singleton's player with a
     * new one for url.
     */
    @Override
    public void showInfo(String name, String url, String imageName, String streamType) {

        // The pause icon is shown up front because playback starts by itself below. The spinner
        // and equalizer are handed to PlaybackListener after prepare.
        Picasso.get().load(R.drawable.ic_pause).into(btnPlayPauseRadio, null);
        loading.setVisibility(View.VISIBLE);
        animEqualizer.setVisibility(View.GONE);

        txtRadio.setText(name);
        Uri uri = Uri.parse("android.resource://" + getContext().getPackageName() + "/drawable/" + imageName);
        Picasso.get().load(uri).transform(new CircleTransformation()).into(imgRadio, null);
        try {
            ExoPlayerManager playerManager = ExoPlayerManager.getInstance();
            Context context = getContext();
            Uri streamUri = Uri.parse(url);
            // Each call builds a new player with adaptive track selection and default buffering.
            // It is stored in the singleton, where the buttons and lifecycle methods find it.
            playerManager.player = new SimpleExoPlayer.Builder(context)
                    .setTrackSelector(new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory()))
                    .setLoadControl(new DefaultLoadControl())
                    .build();
            playerView.setPlayer(playerManager.player);
            // The user agent and bandwidth meter apply to every request that the media sources
            // make for this stream.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, "exoplayer2example"), new DefaultBandwidthMeter());
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // "s2" streams are HLS, everything else goes through the extractor source
            if (streamType.equalsIgnoreCase("s2")) {
                // A live stream is handed on unwrapped, so a dead stream's error reaches the listener.
                playerManager.mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(streamUri));
                playerManager.player.prepare(playerManager.mediaSource);
            } else {
                // Non-HLS sources are wrapped in LoopingMediaSource, so a finite file restarts
                // from the beginning instead of ending.
                playerManager.mediaSource = new LoopingMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory,
                        extractorsFactory).createMediaSource(MediaItem.fromUri(streamUri)));
                playerManager.player.prepare(playerManager.mediaSource);
            }
            // The listener is added after prepare but before playback is requested, and receives
            // the equalizer and spinner views.
            playerManager.player.addListener(new ExoPlayerManager.PlaybackListener(playerManager, animEqualizer, loading));
            playerManager.player.setPlayWhenReady(true);
            SimpleExoPlayer player = playerManager.player;
            // playerManager becomes the new player's video listener.
            player.addVideoListener(playerManager);
        } catch (Exception e) {
            // A failure after the loading state was set is only printed, leaving the spinner
            // visible.
            e.printStackTrace();
        }

    }


    @OnClick(R.id.btnBackRadioPlayer)
    public void onBack() {
        // Pause always comes before release, here and in onPause() and onDestroy().
        ExoPlayerManager.getInstance().pause();
        ExoPlayerManager.getInstance().release();
        // popBackStack runs only after release, so the stream has stopped before the fragment
        // leaves. onPause then runs the same two calls again.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public final void onPause() {
        // Stopping here ends playback on any move away from the screen, not only on the back
        // button. Nothing in this class restarts playback on resume, because only showInfo builds
        // a player.
        super.onPause();
        ExoPlayerManager.getInstance().pause();
        ExoPlayerManager.getInstance().release();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ExoPlayerManager.getInstance().pause();
        ExoPlayerManager.getInstance().release();
    }

}
