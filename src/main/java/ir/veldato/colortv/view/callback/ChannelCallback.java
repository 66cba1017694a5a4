package ir.veldato.colortv.view.callback;

import ir.veldato.colortv.download.AdChannelLauncher;

/**
 * Receives the result of loading an ad channel: the loaded launcher, or an error message.
 */
public interface ChannelCallback {

    void onItemLoaded(AdChannelLauncher adChannel);

    void showError(String message);
}
