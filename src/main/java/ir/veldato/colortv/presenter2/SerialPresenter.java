package ir.veldato.colortv.presenter2;

import android.content.Context;

import ir.veldato.colortv.view.callback.EpgView;
import ir.veldato.colortv.view.fragment.SerialFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the parallel arrays parsed from a serial response. Index i in titles, subtitles, images,
 * episodes and seasons describes the same entry.
 */
public final class SerialPresenter {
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
        // A null episodes array leaves the list empty rather than throwing.
        if (episodes != null) {
            for (String episode : episodes) {
                if (!episode.equalsIgnoreCase("Coming Soon...")) {
                    available.add(episode);
                }
            }
        }
    }

}
