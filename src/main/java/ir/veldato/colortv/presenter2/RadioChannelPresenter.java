/*
 * Starts radio playback for the channel passed as the fragment's "channel" argument. playChannel
 * logs the pick to two analytics services, stops and releases the shared ExoPlayerManager player,
 * and then gives the channel's name, URL, image and count to the view.
 */
package ir.veldato.colortv.presenter2;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.analytics.EventProperties;

import ir.veldato.colortv.model.data_model.Channel;
import ir.veldato.colortv.player.ExoPlayerManager;
import ir.veldato.colortv.view.callback.InfoCallback;
import ir.veldato.colortv.view.fragment.RadioPlayerFragment1;

import java.util.List;

public final class RadioChannelPresenter {

    public Channel channel;
    public List<Channel> channels;
    private final String tag = this.getClass().getSimpleName();
    public Context context;
    InfoCallback view;
    boolean autoStart = true;

    public RadioChannelPresenter(RadioPlayerFragment1 channelFragment) {
        this.view = channelFragment;
        this.context = channelFragment.getContext();
        channel = channelFragment.getArguments().getParcelable("channel");
    }

    public final void playChannel() {
        logEvent("PlayRadioChannel", "channel name", channel.name);
        // After release, the manager's player stays null until a caller sets a new one, and its
        // getPlayerState returns "".
        ExoPlayerManager.getInstance().pause();
        ExoPlayerManager.getInstance().release();
        view.showInfo(channel.name, channel.url, channel.image, channel.count);
    }

    /**
     * Sends the same event name, with its single attribute, to both analytics services.
     */
    public static void logEvent(String message, String attr, String value) {
        Analytics.trackEvent(message, new EventProperties().set(attr, value));
        Answers.getInstance().logCustom(new CustomEvent(message).putCustomAttribute(attr, value));
    }

}
