/*
 * View contract for showing all channels or favorites, or hiding the list.
 */
package ir.veldato.colortv.view.callback;

import ir.veldato.colortv.model.data_model.Channel;

import java.util.List;

public interface ChannelsView {

    void showChannelList(List<Channel> items);

    void showFavoriteList(List<Channel> items);

    void hideChannels();
}
