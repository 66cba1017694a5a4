package ir.veldato.colortv.download;

import android.content.Intent;
import android.view.View;

import com.crashlytics.android.answers.m;
import com.microsoft.appcenter.analytics.Analytics;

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

        String eventLabel = channel.name + " - " + channel.title;
        String keyName = "channel name";

        com.microsoft.appcenter.analytics.c properties = (new com.microsoft.appcenter.analytics.c()).a(keyName, eventLabel);
        Analytics.a("FavoriteChannelClick", properties);

        //crashlytics answers track
        com.crashlytics.android.answers.b_2.c().a(new m("FavoriteChannelClick")
                .a(keyName, eventLabel));

        if (channel.title.toLowerCase().contains("فیلترشکن)")) {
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

        } else if (channel.title.contains("رادیو")) {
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
