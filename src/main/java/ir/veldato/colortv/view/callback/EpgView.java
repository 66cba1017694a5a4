package ir.veldato.colortv.view.callback;

import ir.veldato.colortv.download.EpisodeDownloader;

/**
 * Series screen: loading state, the episode list, the banner and the logo.
 */
public interface EpgView {

    void showLoading();

    void showEpisodes(EpisodeDownloader episodes);

    void showBanner(String url);

    void showLogo(String url);

    void hideLoading();
}
