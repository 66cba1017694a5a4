package ir.veldato.colortv.download;

import android.content.Intent;
import android.view.View;

import com.crashlytics.android.answers.m;
import com.microsoft.appcenter.analytics.Analytics;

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
        Analytics.a("ChannelClickBySearch", new com.microsoft.appcenter.analytics.c().a("channel name", str));
        com.crashlytics.android.answers.b_2.c().a(new m("ChannelClickBySearch").a("channel name", str));
        // This category needs a running VPN. Without one, a "showVpnDialogSearch" broadcast is
        // sent and the channel does not open.
        if (channel.category.toLowerCase().contains("\u0641\u06cc\u0644\u062a\u0631\u0634\u06a9\u0646)")) {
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
        } else if (channel.category.contains("\u0631\u0627\u062f\u06cc\u0648")) {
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
