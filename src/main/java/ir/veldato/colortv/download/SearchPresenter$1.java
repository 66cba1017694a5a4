package ir.veldato.colortv.download;

import android.content.Intent;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.analytics.EventProperties;

import ir.veldato.colortv.model.data_model.Channel;
import ir.veldato.colortv.player.Preferences;

/**
 * Click handler for one search result. Position is fixed at construction, so it must still index
 * presenter.channels when the click arrives.
 */
public final class SearchPresenter$1 implements View.OnClickListener {
    final int position;
    final SearchPresenter presenter;

    public SearchPresenter$1(SearchPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Channel channel = presenter.channels.get(position);
        String str = channel.name + " - " + channel.category;
        // Both analytics back ends get the same "name - category" string under
        // "ChannelClickBySearch", before any branching.
        Analytics.trackEvent("ChannelClickBySearch", new EventProperties().set("channel name", str));
        Answers.getInstance().logCustom(new CustomEvent("ChannelClickBySearch").putCustomAttribute("channel name", str));
        // This channel type needs a running VPN. Without one, a "showVpnDialogSearch" broadcast is
        // sent and the channel does not open.
        if (channel.type.toLowerCase().contains("\u0641\u06cc\u0644\u062a\u0631\u0634\u06a9\u0646)")) {
            if (!presenter.isVpnActive()) {
                presenter.activity.sendBroadcast(new Intent().setAction("showVpnDialogSearch"));
                return;
            } else {
                // The interstitial runs only when "Interstitial_status" equals "enable", ignoring
                // case. A missing key defaults to "disable".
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
