package ir.veldato.colortv.presenter2;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import team.forceupdate.ForceUpdateInfo;
import team.forceupdate.UpdateListener;
import team.forceupdate.UpdateResponse;

import ir.veldato.colortv.download.EpisodeDownloader;

public final class SerialPresenter$1 implements UpdateListener {

    final SerialPresenter presenter;
    public SerialPresenter$1(SerialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(UpdateResponse data) {
        Log.e(presenter.tag, "onResponse: ");
        // A null colorSecondText means there is no episode list, so only the loading view is
        // hidden.
        if (data.data.colorSecondText == null) {
            presenter.view.hideLoading();
        } else {
            try {
                if (data.data.colorPrimaryText != null) presenter.view.showError(data.data.colorPrimaryText.trim());
                if (data.data.colorBackground != null) presenter.view.showMessage(data.data.colorBackground);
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
                    // Every entry carries the same serialId, taken from data.date.
                    infoList.add(new ForceUpdateInfo(null, null, null, null, null, null, null, null, null, null, null,
                            presenter.serialId, null, null, null, null, presenter.episodes[i], presenter.seasons[i], null, null, null, null, null, null, null, null,
                            null, null, presenter.titles[i], presenter.subtitles[i], presenter.images[i], null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null));
                }
                if (presenter.episodes.length != 0) Log.e(presenter.tag, "onResponse: last episode : " + presenter.episodes[presenter.episodes.length - 1]);
                Log.e(presenter.tag, "onResponse: " + infoList.size());
                EpisodeDownloader downloader = new EpisodeDownloader(presenter.context, infoList);
                presenter.view.showChannelDetails(downloader);

            } catch (Exception e) {
                e.getMessage();
                Log.e(presenter.tag, "onResponse: " + e.getMessage());
                presenter.view.hideLoading();
            }
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        presenter.view.showLoading();
    }
}
