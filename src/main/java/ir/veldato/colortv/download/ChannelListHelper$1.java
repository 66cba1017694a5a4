package ir.veldato.colortv.download;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.analytics.EventProperties;

import ir.veldato.colortv.model.data_model.Channel;

public final class ChannelListHelper$1 implements View.OnClickListener {
    final ChannelListHelper helper;
    final int position;

    public ChannelListHelper$1(ChannelListHelper helper, int position) {
        this.helper = helper;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Channel channel = helper.channels.get(position);
        Log.e(helper.tag, "onItemClick: " + channel.name);

        String eventLabel = channel.name + " - " + channel.type;
        String keyName = "channel name";

        EventProperties properties = (new EventProperties()).set(keyName, eventLabel);
        Analytics.trackEvent("FullscreenChannelClick", properties);

        //crashlytics answers track
        Answers.getInstance().logCustom(new CustomEvent("FullscreenChannelClick")
                .putCustomAttribute(keyName, eventLabel));

        if (channel.type.toLowerCase().contains("فیلترشکن)")
                && !this.helper.isVpnConnected()) {

            helper.context.sendBroadcast(new Intent().setAction("showVpnDialogFullscreen"));
        } else {
            helper.presenter.isAutoplay = false;
            helper.presenter.currentChannel = channel;
            helper.presenter.view.playChannel(channel.name, Uri.parse(channel.url));
        }

    }
}
