package ir.veldato.colortv.view.callback;

import ir.veldato.colortv.download.EpisodeDownloader;

/**
 * Program guide screen: loading state, channel details, errors and messages.
 */
public interface EpgView {

    void showLoading();

    void showChannelDetails(EpisodeDownloader channelDetails);

    void showError(String errorMessage);

    void showMessage(String message);

    void hideLoading();
}
