package ir.veldato.colortv.presenter2;

import android.content.Context;

import com.crashlytics.android.answers.m;
import com.microsoft.appcenter.analytics.Analytics;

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
        this.context = channelFragment.m();
        // The channel comes from the "channel" parcelable. playChannel dereferences it, so it must
        // be present.
        channel = channelFragment.p.getParcelable("channel");
    }

    /**
     * Logs the play, then pauses and releases the shared ExoPlayerManager player before handing
     * the channel's details to the view.
     */
    public final void playChannel() {
        String str = channel.name;
        logEvent("PlayRadioChannel", "channel name", str);
        ExoPlayerManager.getInstance().pause();
        ExoPlayerManager.getInstance().release();
        view.showInfo(channel.name, channel.logo, channel.url, channel.description);
    }

    /**
     * Sends one event with a single attribute to both analytics back ends.
     */
    public static void logEvent(String message, String attr, String value) {
        Analytics.a(message, new com.microsoft.appcenter.analytics.c().a(attr, value));
        com.crashlytics.android.answers.b_2.c().a(new m(message).a(attr, value));
    }

}
