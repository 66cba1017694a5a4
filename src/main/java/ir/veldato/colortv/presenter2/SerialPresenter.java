/*
 * Turns an update-service response into episode records for a serial screen.
 * SeriesListener.onSuccess splits comma-separated response fields into parallel arrays on the
 * presenter. It builds one ForceUpdateInfo per title, wraps the list in an EpisodeDownloader and
 * hands that to the view. The error callback shows the loading view.
 */
package ir.veldato.colortv.presenter2;

import android.content.Context;
import android.util.Log;

import ir.veldato.colortv.download.EpisodeDownloader;
import ir.veldato.colortv.view.callback.EpgView;
import ir.veldato.colortv.view.fragment.SerialFragment;
import team.forceupdate.ForceUpdateInfo;
import team.forceupdate.UpdateListener;
import team.forceupdate.UpdateResponse;

import java.util.ArrayList;
import java.util.List;

public final class SerialPresenter {
    /**
     * serialId and the arrays below are filled by SeriesListener and hold the values from the most
     * recent response.
     */
    String serialId;
    public Context context;
    String[] subtitles;
    String tag = this.getClass().getSimpleName();
    String[] titles;
    String[] images;
    String[] episodes;
    String[] seasons;
    EpgView view;

    public SerialPresenter(SerialFragment serialFragment) {
        view = serialFragment;
        context = serialFragment.getContext();
    }

    // Collects the episodes that are not marked "Coming Soon..."; the result is not used.
    static void filterAvailableEpisodes(SerialPresenter presenter) {
        List<String> available = new ArrayList<>();
        String[] episodes = presenter.episodes;
        if (episodes != null) {
            for (String episode : episodes) {
                if (!episode.equalsIgnoreCase("Coming Soon...")) {
                    available.add(episode);
                }
            }
        }
    }

    public static final class SeriesListener implements UpdateListener {

        final SerialPresenter presenter;
        public SeriesListener(SerialPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onSuccess(UpdateResponse data) {
            Log.e(presenter.tag, "onResponse: ");
            // A null episode field counts as no data: loading is hidden and no other field is
            // read.
            if (data.data.colorSecondText == null) {
                presenter.view.hideLoading();
            } else {
                try {
                    // Each value is skipped when null. The banner text is trimmed, but the logo
                    // value is passed on unchanged.
                    if (data.data.colorPrimaryText != null) presenter.view.showBanner(data.data.colorPrimaryText.trim());
                    if (data.data.colorBackground != null) presenter.view.showLogo(data.data.colorBackground);
                    // The response date becomes the serial id, and that same id is stored in every
                    // episode record.
                    presenter.serialId = data.data.date;
                    List infoList = new ArrayList();
                    // Each field is split on commas with no trimming. A null field throws and is
                    // caught below, where only the loading view is hidden.
                    presenter.titles = data.data.temp1.split(",");
                    presenter.subtitles = data.data.temp2.split(",");
                    presenter.images = data.data.temp3.split(",");
                    presenter.episodes = data.data.colorSecondText.split(",");
                    presenter.seasons = data.data.colorOther.split(",");
                    SerialPresenter.filterAvailableEpisodes(presenter);

                    // The loop is driven by titles, so every other array needs at least as many
                    // entries. For example, 5 titles and 4 seasons throws at i = 4, and no downloader
                    // is shown, only the loading view is hidden.
                    for (int i = 0; i < presenter.titles.length; i += 1) {
                        // Only the serial id and the episode, season, title, subtitle and image at
                        // index i are non-null. Their positions in this long argument list decide
                        // which fields they fill.
                        infoList.add(new ForceUpdateInfo(null, null, null, null, null, null, null, null, null, null, null,
                                presenter.serialId, null, null, null, null, presenter.episodes[i], presenter.seasons[i], null, null, null, null, null, null, null, null,
                                null, null, presenter.titles[i], presenter.subtitles[i], presenter.images[i], null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null));
                    }
                    // Splitting "," gives an empty array, so this guard keeps a length of 0 from
                    // indexing -1. Splitting "" gives one empty element, which is then logged.
                    if (presenter.episodes.length != 0) Log.e(presenter.tag, "onResponse: last episode : " + presenter.episodes[presenter.episodes.length - 1]);
                    Log.e(presenter.tag, "onResponse: " + infoList.size());
                    EpisodeDownloader downloader = new EpisodeDownloader(presenter.context, infoList);
                    presenter.view.showEpisodes(downloader);

                } catch (Exception e) {
                    e.getMessage();
                    Log.e(presenter.tag, "onResponse: " + e.getMessage());
                    presenter.view.hideLoading();
                }
            }
        }

        @Override
        public final void onError(Throwable throwable) {
            // On an error the loading view is shown, not hidden, so the screen stays in its
            // loading state.
            presenter.view.showLoading();
        }
    }
}
