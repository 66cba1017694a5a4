/*
 * Routes a channel picked from search results to playback. ClickListener reads the channel at its
 * fixed index in the presenter's shared channels list and logs the pick to two analytics services.
 * It then either broadcasts a VPN prompt, plays the channel in the search activity, shows an
 * interstitial ad first, or opens it fullscreen. The ad path and the direct path both end in
 * openChannel, and the ad path waits for the ad's callbacks before calling it. isVpnActive decides
 * the VPN case by looking for an interface named tun0 among those that are up.
 */
package ir.veldato.colortv.download;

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
import ir.veldato.colortv.model.database.ChannelQuery;
import ir.veldato.colortv.player.Preferences;
import ir.veldato.colortv.view.activity.FullscreenChannelActivity;
import ir.veldato.colortv.view.activity.SearchActivity;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchPresenter {

    ChannelQuery dataStore;
    /**
     * Shared with every ClickListener, which indexes into it at click time. Replacing or
     * reordering this list therefore changes which channel an existing listener opens.
     */
    public List<Channel> channels;
    public SearchActivity activity;
    String tag = this.getClass().getSimpleName();

    public SearchPresenter(SearchActivity view, List<Channel> channels) {
        this.channels = channels;
        dataStore = new ChannelQuery(App.appContext);
        this.activity = view;
    }

    /**
     * Initialises ads and then replaces the interstitial's listener. The channel opens only from
     * onAdFailedToLoad or onAdClosed, so opening waits for one of those callbacks.
     */
    final void showAdThenOpen(final Channel channel) {
        App.getInstance().initAds(activity.getApplicationContext());
        App.getInstance().interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdLoaded() {
                super.onAdLoaded();
                Log.e(tag, "onAdLoaded: ");
                // A loaded ad is shown at once, and closing it reaches onAdClosed, which opens the
                // channel.
                App.getInstance().interstitialAd.show();

            }

            @Override
            public final void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e(tag, "onAdFailedToLoad: " + i);
                openChannel(channel);
            }

            @Override
            public final void onAdClosed() {
                super.onAdClosed();
                Log.e(tag, "onAdClosed: ");
                openChannel(channel);
            }

        });
    }

    /**
     * Channels whose type contains this marker play inside the search activity. All others go
     * to FullscreenChannelActivity with the channel under extra "channel".
     */
    final void openChannel(Channel channel) {
        if (channel.type.contains("\u0631\u0627\u062f\u06cc\u0648")) {
            activity.playChannel(channel);
            return;
        }
        Intent intent = new Intent(activity, FullscreenChannelActivity.class);
        intent.putExtra("channel", channel);
        activity.startActivity(intent);
    }

    /**
     * Collects the names of interfaces that are up and checks for tun0. If enumeration throws, the
     * error is logged and only the names gathered so far are checked, so a failure before tun0 is
     * reached returns false.
     */
    final boolean isVpnActive() {
        List<String> interfaces = new ArrayList<>();
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (intf.isUp())
                    interfaces.add(intf.getName());
            }
        } catch (Exception e) {
            Log.e(tag, "checkVpn: " + e.getMessage());
        }
        return interfaces.contains("tun0");
    }

    /**
     * One listener per result row, bound to a presenter and a list index that never changes after
     * construction.
     */
    public static final class ClickListener implements View.OnClickListener {
        final int position;
        final SearchPresenter presenter;

        public ClickListener(SearchPresenter presenter, int position) {
            this.presenter = presenter;
            this.position = position;
        }

        @Override
        public final void onClick(View view) {
            // The list must still hold at least position + 1 entries, or get throws before
            // anything is logged.
            Channel channel = presenter.channels.get(position);
            // For example, name "A" and category "B" give "A - B", which is sent under "channel
            // name" to both services.
            String str = channel.name + " - " + channel.category;
            Analytics.trackEvent("ChannelClickBySearch", new EventProperties().set("channel name", str));
            Answers.getInstance().logCustom(new CustomEvent("ChannelClickBySearch").putCustomAttribute("channel name", str));
            // This channel type needs a running VPN. Without one, a "showVpnDialogSearch" broadcast is
            // sent and the channel does not open.
            if (channel.type.toLowerCase().contains("\u0641\u06cc\u0644\u062a\u0631\u0634\u06a9\u0646)")) {
                if (!presenter.isVpnActive()) {
                    presenter.activity.sendBroadcast(new Intent().setAction("showVpnDialogSearch"));
                    return;
                } else {
                    // The ad runs only when the stored Interstitial_status equals "enable",
                    // ignoring case. A missing key defaults to "disable", so the channel opens
                    // directly.
                    if (Preferences.getInstance(presenter.activity.getApplicationContext()).getString("Interstitial_status", "disable").equalsIgnoreCase("enable")) {
                        presenter.showAdThenOpen(channel);
                        return;
                    } else {
                        presenter.openChannel(channel);
                        return;
                    }
                }
            } else if (channel.type.contains("\u0631\u0627\u062f\u06cc\u0648")) {
                presenter.activity.playChannel(channel);
                return;
            } else {
                if (Preferences.getInstance(presenter.activity.getApplicationContext()).getString("Interstitial_status", "disable").equalsIgnoreCase("enable")) {
                    presenter.showAdThenOpen(channel);
                    return;
                } else {
                    presenter.openChannel(channel);
                    return;
                }
            }
        }
    }
}
