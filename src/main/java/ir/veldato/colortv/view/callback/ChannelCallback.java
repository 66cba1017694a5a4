package ir.veldato.colortv.view.callback;

import ir.veldato.colortv.download.AdChannelLauncher;

/**
 * Receives the loaded channels' launcher and the category whose title heads the list.
 */
public interface ChannelCallback {

    void onItemLoaded(AdChannelLauncher launcher);

    void showCategoryTitle(String category);
}
