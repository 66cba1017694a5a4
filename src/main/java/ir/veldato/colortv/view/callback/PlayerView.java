/*
 * Contract for the player screen, implemented by FullscreenChannelActivity. It fills the channel
 * and EPG lists, plays a name and Uri, and toggles the quality, EPG and favorite controls.
 */
package ir.veldato.colortv.view.callback;

import android.net.Uri;

import ir.veldato.colortv.download.ChannelListHelper;
import ir.veldato.colortv.download.EpgListHolder;

public interface PlayerView {

    void showEpg(EpgListHolder holder);

    void showChannels(ChannelListHelper helper, int position);

    void playChannel(String name, Uri uri);

    void setQualityVisible(boolean isVisible);

    void setEpgVisible(boolean isVisible);

    void setFavoriteIcon(int isFavorite);
}
