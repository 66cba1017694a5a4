/*
 * Presenter for a channel list fragment. Construction makes the fragment the ChannelCallback view
 * and opens a ChannelQuery on the fragment's context. It then reads the "type" and "category"
 * arguments and at once asks the view to show the category title.
 */
package ir.veldato.colortv.presenter2;

import android.content.Context;

import ir.veldato.colortv.model.data_model.Channel;
import ir.veldato.colortv.model.database.ChannelQuery;
import ir.veldato.colortv.view.callback.ChannelCallback;
import ir.veldato.colortv.view.fragment.ChannelsFragment;

import java.util.List;

public final class ChannelsPresenter {

    /**
     * The constructor overwrites this default, and Bundle.getString yields null when the
     * "category" key is missing.
     */
    public String category = "";
    public String type;
    public String tag = getClass().getSimpleName();
    public ChannelQuery dataStore;
    public List<Channel> channels;
    public ChannelCallback view;
    public Context context;

    /**
     * Reads "type" and "category" from the fragment's arguments, which must not be null, and passes the
     * category straight to view.showCategoryTitle.
     */
    public ChannelsPresenter(ChannelsFragment channelsFragment) {
        view = channelsFragment;
        context = channelsFragment.getContext();
        dataStore = new ChannelQuery(channelsFragment.getContext());
        this.type = channelsFragment.getArguments().getString("type");
        this.category = channelsFragment.getArguments().getString("category");
        view.showCategoryTitle(category);

    }
}
