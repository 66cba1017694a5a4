package ir.veldato.colortv.download;

import android.content.Intent;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.analytics.EventProperties;

import ir.veldato.colortv.model.data_model.Channel;
import ir.veldato.colortv.player.Preferences;

public final class ChannelLauncher$1 implements View.OnClickListener {
    final ChannelLauncher launcher;
    final int position;

    public ChannelLauncher$1(ChannelLauncher launcher, int position) {
        this.launcher = launcher;
        this.position = position;
    }


    @Override
    public final void onClick(View it) {
        Channel channel = launcher.channels.get(position);

        String eventLabel = channel.name + " - " + channel.type;
        String keyName = "channel name";

        EventProperties properties = (new EventProperties()).set(keyName, eventLabel);
        Analytics.trackEvent("FavoriteChannelClick", properties);

        //crashlytics answers track
        Answers.getInstance().logCustom(new CustomEvent("FavoriteChannelClick")
                .putCustomAttribute(keyName, eventLabel));

        if (channel.type.toLowerCase().contains("فیلترشکن)")) {
            if (!launcher.isVpnConnected()) {

                this.launcher.context.sendBroadcast(new Intent().setAction("showVpnDialog"));
                return;
            }

            Preferences.getInstance(launcher.context);

            String interstitialStatus = Preferences.getString("Interstitial_status", "disable");
            if (interstitialStatus.equalsIgnoreCase("enable")) {
                launcher.showAdThenPlay(channel);
            } else
                launcher.openChannel(channel);

        } else if (channel.type.contains("رادیو")) {
            launcher.context.sendBroadcast(new Intent().setAction("radioChannelChange").putExtra("channel", channel));
        } else {
            Preferences.getInstance(launcher.context);

            String interstitialStatus = Preferences.getString("Interstitial_status", "disable");

            if (interstitialStatus.equalsIgnoreCase("enable")) {
                launcher.showAdThenPlay(channel);
            } else
                launcher.openChannel(channel);
        }
    }
}
