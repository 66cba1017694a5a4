package ir.veldato.colortv.download;

import android.content.Context;
import android.util.Log;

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
    FullscreenChannelPresenter presenter;

    public ChannelListHelper(List<Channel> channels, Context context, FullscreenChannelPresenter presenter) {
        this.channels = channels;
        this.context = context;
        this.presenter = presenter;
    }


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

}
