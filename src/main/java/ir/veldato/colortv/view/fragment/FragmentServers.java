/*
 * Shows the available servers for one channel, named by the channelName argument. onCreateView
 * binds the list, creates a ServersPresenter, finds channels matching that name in its data store
 * and passes them to the presenter's view callback. showChannels here turns each channel's two
 * stream URLs into separate server rows and gives them to a ServersAdapter that holds this
 * fragment.
 */
package ir.veldato.colortv.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import io.fabric.sdk.android.Fabric;

import ir.veldato.colortv.R;
import ir.veldato.colortv.model.data_model.Channel;
import ir.veldato.colortv.model.data_model.ServerItem;
import ir.veldato.colortv.presenter2.ServersPresenter;
import ir.veldato.colortv.view.adapter.ServersAdapter;
import ir.veldato.colortv.view.callback.ChannelListCallback;

import java.util.ArrayList;
import java.util.List;

public class FragmentServers extends Fragment implements ChannelListCallback {
    View rootView;

    ServersPresenter presenter;
    @BindView(R.id.recyclerServers)
    RecyclerView recyclerView;
    Bundle arguments;
    String channelName;
    private ServersAdapter serversAdapter;
    private String tag = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(getContext(), new Crashlytics());
        AppCenter.start(getActivity().getApplication(), "YOUR_APP_CENTER_SECRET", Analytics.class, Crashes.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_servers, container, false);
        ButterKnife.bind(this, rootView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        arguments = getArguments();
        // getArguments must be non-null. A missing channelName entry gives null, which the log
        // below prints as "null".
        channelName = arguments.getString("channelName");
        presenter = new ServersPresenter(this);
        Log.e(presenter.tag, "loadServers: ".concat(String.valueOf(channelName)));
        List<Channel> channels = presenter.dataStore.searchChannelsByName(channelName);
        presenter.view.showChannels(channels);
        return rootView;

    }

    @Override
    public void showChannels(List<Channel> channels) {
        // The layout manager set in onCreateView is replaced here with a new vertical one.
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
        ArrayList<ServerItem> serverItems = new ArrayList<>();
        // m1 numbers the serverNum 1 rows and m2 the serverNum 2 rows, each starting from 1.
        int m1 = 1;
        int m2 = 1;
        // Each channel yields up to two rows, in order: one for a non-empty url and one for a
        // non-empty url2. E.g. channel A with both URLs and channel B with only url2 give [A
        // serverNum 1 index1 1, A serverNum 2 index2 1, B serverNum 2 index2 2].
        for (Channel channel : channels) {
            if (channel.url != null && !TextUtils.isEmpty(channel.url)) {
                // Each row carries both URLs of its channel, and serverNum tells which one the row
                // stands for.
                ServerItem channel1 = new ServerItem();
                channel1.type = channel.type;
                channel1.url = channel.url;
                channel1.url2 = channel.url2;
                channel1.category = channel.category;
                channel1.type = channel.type;
                channel1.category = channel.category;
                channel1.name = channel.name;
                channel1.index1 = m1;
                m1++;
                channel1.serverNum = 1;
                serverItems.add(channel1);
            } else Log.e(tag, "getListProcces: chanel get more 1 is null ");
            if (channel.url2 != null && !TextUtils.isEmpty(channel.url2)) {
                ServerItem channel2 = new ServerItem();
                channel2.type = channel.type;
                channel2.name = channel.name;
                channel2.url = channel.url;
                channel2.url2 = channel.url2;
                channel2.category = channel.category;
                channel2.type = channel.type;
                channel2.category = channel.category;
                channel2.serverNum = 2;
                channel2.index2 = m2;
                m2++;
                serverItems.add(channel2);
            } else Log.e(tag, "getListProcces: chanel get more 2 is null ");
        }
        // With no rows, no adapter is created, so the list keeps whatever adapter it already had.
        if (serverItems.size() > 0) {
            Log.e(tag, "onGetServers: " + serverItems.size());
            serversAdapter = new ServersAdapter(getContext(), serverItems, this);
            recyclerView.setAdapter(serversAdapter);
        } else Log.e(tag, "onGetServers: lis is null  ");
    }

}
