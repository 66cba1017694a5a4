/*
 * Turns a tap on a channel row into playback, with analytics, a VPN gate and an optional
 * interstitial ad on the way. One ClickListener is built per row from the shared launcher and a
 * row position. On click it reads that channel from the launcher's list and logs a ChannelClick
 * event. Depending on the channel type and the stored Interstitial_status preference, it then
 * broadcasts a dialog request, broadcasts a radio change, or calls showAdThenPlay or openChannel.
 * showAdThenPlay holds back openChannel until the ad closes or fails to load, and openChannel
 * either broadcasts the channel or starts FullscreenChannelActivity with it.
 */
package ir.veldato.colortv.download;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdListener;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.analytics.EventProperties;
import ir.veldato.colortv.App;
import ir.veldato.colortv.model.data_model.Channel;
import ir.veldato.colortv.player.Preferences;
import ir.veldato.colortv.view.activity.FullscreenChannelActivity;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdChannelLauncher {
    /**
     * Read at click time by ClickListener through its stored position, so the list must still hold
     * that index when the row is tapped.
     */
    public List<Channel> channels;
    String tag = this.getClass().getSimpleName();
    /**
     * Used for broadcasts and activity starts. openChannel adds FLAG_ACTIVITY_NEW_TASK, so this
     * context need not be an Activity.
     */
    public Context context;

    public AdChannelLauncher(Context context, List<Channel> channels) {
        this.channels = channels;
        this.context = context;
    }

    final void showAdThenPlay(final Channel channel) {
        // Ads are set up through App before this listener is attached to App's shared
        // interstitialAd. Setting a listener replaces the previous one, so only the most recently
        // requested channel is opened by these callbacks.
        App.getInstance().initAds(context.getApplicationContext());

        App.getInstance().interstitialAd
                .setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Log.e(tag, "onAdClosed: ");
                        // Playback starts only after the user dismisses the ad.
                        openChannel(channel);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Log.e(tag, "onAdFailedToLoad: " + String.valueOf(errorCode));
                        // A failed load still opens the channel, so an ad problem does not block
                        // playback.
                        openChannel(channel);
                    }

                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        super.onAdLoaded();
                        Log.e(tag, "onAdLoaded: ");
                        // The ad is shown only from this callback, once loading has reported
                        // success.
                        App.getInstance().interstitialAd
                                .show();
                    }

                });

    }

    /**
     * A type containing the Persian marker is announced with a radioChannelChange broadcast that
     * carries the channel, and no activity is started. Every other type starts
     * FullscreenChannelActivity, whose presenter reads the same "channel" extra.
     */
    final void openChannel(final Channel channel) {
        if (channel.type.toLowerCase().contains("رادیو")) {
            context.sendBroadcast(new Intent().setAction("radioChannelChange").putExtra("channel", channel));
        } else {
            Intent versionActivity = new Intent(context, FullscreenChannelActivity.class);
            versionActivity.putExtra("channel", channel);
            // Android requires this flag when an activity is started from a non-Activity context,
            // such as the application context.
            versionActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(versionActivity);
        }
    }

    /**
     * Collects the name of each interface that reports up and returns true only if one of them is
     * named tun0. For example, lo, wlan0 and tun0 up gives true, while a tunnel under any other
     * name gives false.
     */
    final boolean isVpnConnected() {
        List iFaces = new ArrayList();
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (face.isUp())
                    iFaces.add(face.getName());
            }
        } catch (Exception e) {
            // Any failure during enumeration is logged, and the names gathered so far are still
            // checked, so an error hit before tun0 is reached yields false.
            Log.e(tag, "checkVpn: " + e.getMessage());
        }
        // a VPN shows up as an active tun0 interface
        return iFaces.contains("tun0");
    }

    /**
     * Holds the launcher and a fixed row position rather than the channel itself.
     */
    public static final class ClickListener implements View.OnClickListener {
        final AdChannelLauncher launcher;
        final int position;

        public ClickListener(AdChannelLauncher launcher, int position) {
            this.launcher = launcher;
            this.position = position;
        }


        @Override
        public final void onClick(View it) {
            Channel channel = this.launcher.channels.get(this.position);

            // The label joins name and type with " - "; for example, a channel named A of type B
            // gives "A - B". It goes to both App Center and Answers under the same key and event
            // name.
            String eventLabel = channel.name + " - " + channel.type;
            String keyName = "channel name";

            EventProperties properties = (new EventProperties()).set(keyName, eventLabel);
            Analytics.trackEvent("ChannelClick", properties);

            //crashlytics answers track
            Answers.getInstance().logCustom(new CustomEvent("ChannelClick")
                    .putCustomAttribute(keyName, eventLabel));

            // Types with the VPN-gated marker stop here with a showVpnDialog broadcast unless
            // isVpnConnected finds tun0. Once connected, they take the same ad-or-play choice as
            // ordinary channels.
            if (channel.type.toLowerCase().contains("فیلترشکن)")) {
                if (!launcher.isVpnConnected()) {

                    this.launcher.context.sendBroadcast(new Intent().setAction("showVpnDialog"));
                    return;
                }

                // getInstance is called before the static getString read, and its return value is
                // ignored.
                Preferences.getInstance(launcher.context);

                // The default is "disable", so an ad is shown only after MainPresenter's update
                // check has stored a value equal to "enable", ignoring case.
                String interstitialStatus = Preferences.getString("Interstitial_status", "disable");
                if (interstitialStatus.equalsIgnoreCase("enable")) {
                    launcher.showAdThenPlay(channel);
                } else
                    launcher.openChannel(channel);

            } else if (channel.type.contains("رادیو")) {
                // Radio types are broadcast straight away here and never reach the ad check.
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
}
