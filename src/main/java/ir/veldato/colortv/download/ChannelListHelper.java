/*
 * Handles taps on the channel list inside the fullscreen player, switching the stream in place
 * instead of starting a new activity. Each ClickListener reads its channel from the helper's list
 * by stored position and logs a FullscreenChannelClick event. It then either broadcasts
 * showVpnDialogFullscreen or writes the channel into the shared FullscreenChannelPresenter and
 * plays it through the presenter's view.
 */
package ir.veldato.colortv.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.analytics.EventProperties;
import ir.veldato.colortv.model.data_model.Channel;
import ir.veldato.colortv.presenter.FullscreenChannelPresenter;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChannelListHelper {
    public List<Channel> channels;
    String tag = this.getClass().getSimpleName();
    public Context context;
    /**
     * Shared with the player screen; clicks change its currentChannel and isAutoplay directly.
     */
    FullscreenChannelPresenter presenter;

    public ChannelListHelper(List<Channel> channels, Context context, FullscreenChannelPresenter presenter) {
        this.channels = channels;
        this.context = context;
        this.presenter = presenter;
    }


    /**
     * True only if an up interface is named tun0. An enumeration error is logged, and the names
     * collected before it are still checked.
     */
    final boolean isVpnConnected() {
        List iFaces = new ArrayList();
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (face.isUp())
                    iFaces.add(face.getName());
            }
        } catch (Exception e) {
            Log.e(tag, "checkVpn: " + e.getMessage());
        }
        // a VPN shows up as an active tun0 interface
        return iFaces.contains("tun0");
    }

    public static final class ClickListener implements View.OnClickListener {
        final ChannelListHelper helper;
        final int position;

        public ClickListener(ChannelListHelper helper, int position) {
            this.helper = helper;
            this.position = position;
        }

        @Override
        public final void onClick(View view) {
            Channel channel = helper.channels.get(position);
            // Logs the channel name on every tap before the analytics events are sent.
            Log.e(helper.tag, "onItemClick: " + channel.name);

            String eventLabel = channel.name + " - " + channel.type;
            String keyName = "channel name";

            EventProperties properties = (new EventProperties()).set(keyName, eventLabel);
            Analytics.trackEvent("FullscreenChannelClick", properties);

            //crashlytics answers track
            Answers.getInstance().logCustom(new CustomEvent("FullscreenChannelClick")
                    .putCustomAttribute(keyName, eventLabel));

            // The dialog is broadcast only when the type carries the VPN-gated marker and no tun0
            // interface is up. Every other channel, radio types included, is played through the
            // presenter.
            if (channel.type.toLowerCase().contains("فیلترشکن)")
                    && !this.helper.isVpnConnected()) {

                helper.context.sendBroadcast(new Intent().setAction("showVpnDialogFullscreen"));
            } else {
                // Autoplay is turned off and currentChannel replaced without calling loadVideo, so
                // the EPG, quality button and currentIndex keep their previous state. The main url
                // is played whatever serverNum holds.
                helper.presenter.isAutoplay = false;
                helper.presenter.currentChannel = channel;
                helper.presenter.view.playChannel(channel.name, Uri.parse(channel.url));
            }

        }
    }
}
