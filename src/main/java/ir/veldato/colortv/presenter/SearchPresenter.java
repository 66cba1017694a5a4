/*
 * Keeps the search activity as its ChannelsView along with the application context. The channels
 * list starts null and is not filled anywhere in this class.
 */
package ir.veldato.colortv.presenter;

import android.content.Context;

import ir.veldato.colortv.model.data_model.Channel;
import ir.veldato.colortv.view.activity.SearchActivity;
import ir.veldato.colortv.view.callback.ChannelsView;

import java.util.List;

public final class SearchPresenter {
    public List<Channel> channels;
    public ChannelsView view;
    public Context context;
    public static String tag = "alex";

    public SearchPresenter(SearchActivity activity) {
        this.view = activity;
        this.context = activity.getApplicationContext();
    }
}
