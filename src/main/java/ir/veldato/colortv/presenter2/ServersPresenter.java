package ir.veldato.colortv.presenter2;

import android.content.Context;

import ir.veldato.colortv.model.database.ChannelQuery;
import ir.veldato.colortv.view.callback.ChannelListCallback;
import ir.veldato.colortv.view.fragment.FragmentServers;

public final class ServersPresenter {

    Context context;
    public String tag = getClass().getSimpleName();
    public ChannelQuery dataStore;
    public ChannelListCallback view;

    /**
     * The view and ChannelQuery both take their context from the fragment's getContext() at construction,
     * so it must already be available.
     */
    public ServersPresenter(FragmentServers fragmentServers) {
        view = fragmentServers;
        context = fragmentServers.getContext();
        dataStore = new ChannelQuery(context);
    }
}
