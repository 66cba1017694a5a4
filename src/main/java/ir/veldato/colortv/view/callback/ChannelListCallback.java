/*
 * Callback that receives a list of Channel objects to display.
 */
package ir.veldato.colortv.view.callback;

import ir.veldato.colortv.model.data_model.Channel;

import java.util.List;

public interface ChannelListCallback {

    void showChannels(List<Channel> channels);
}
