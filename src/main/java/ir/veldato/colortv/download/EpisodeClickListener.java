/*
 * Click handler for one episode row. Every click logs an analytics event. Unless the episode's
 * colorSecondText is "Coming Soon..." (case ignored), it also records the row position and opens
 * the quality options dialog for that episode.
 */
package ir.veldato.colortv.download;

import android.view.View;

import ir.veldato.colortv.view.adapter.EpisodesAdapter;

public final class EpisodeClickListener implements View.OnClickListener {
    final EpisodeDownloader downloader;
    final int position;
    final EpisodesAdapter.viewHolder holder;

    public EpisodeClickListener(EpisodeDownloader downloader, int position, EpisodesAdapter.viewHolder viewHolder) {
        this.downloader = downloader;
        this.position = position;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        if (!downloader.episodes.get(position).colorSecondText.equalsIgnoreCase("Coming Soon...")) {
            // Listeners installed after a download ends or is cancelled read selectedIndex later,
            // to reopen options for the last clicked row.
            downloader.selectedIndex = position;
            EpisodeDownloader.trackEvent("serialEpisodeClick", "episodeName", downloader.episodes.get(position).colorSecondText);
            EpisodeDownloader.showEpisodeOptions(downloader, downloader.episodes.get(position), holder);
        } else
            EpisodeDownloader.trackEvent("serialEpisodeClick", "episodeName", downloader.episodes.get(position).colorSecondText);
    }

}
