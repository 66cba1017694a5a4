/*
 * Drives the fullscreen player for one channel. It takes the channel from the launching intent and
 * builds a per-url server list for it. On each loadVideo it starts playback, fetches EPG data in
 * the background and updates the view's favorite, quality and EPG controls. Both the changeServer
 * receiver and switchServer set serverNum and call loadVideo again, and serverNum decides whether
 * url or url2 plays. ChannelListHelper writes currentChannel and isAutoplay directly and plays
 * through view, so that state is shared with it.
 */
package ir.veldato.colortv.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.analytics.EventProperties;

import ir.veldato.colortv.model.data_model.Channel;
import ir.veldato.colortv.model.data_model.ServerItem;
import ir.veldato.colortv.model.database.ChannelQuery;
import ir.veldato.colortv.view.activity.FullscreenChannelActivity;
import ir.veldato.colortv.view.callback.PlayerView;
import ir.veldato.colortv.webservice.client.ApiClient;
import ir.veldato.colortv.webservice.model.epg.Channels;
import ir.veldato.colortv.webservice.model.epg.EpgConfig;
import ir.veldato.colortv.webservice.model.epg.EpgProgram;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FullscreenChannelPresenter {
    final String tag = FullscreenChannelPresenter.class.getSimpleName();
    public ChannelQuery dbHelper;
    public PlayerView view;
    public Context appContext;
    public Channel currentChannel = new Channel();
    public List<Channel> channels;
    public List<ServerItem> playlist;
    public List<EpgProgram> epgItems;
    public List<Channels> epgChannels;
    private boolean autoStart = true;
    /**
     * In loadVideo, 1 plays url and 2 plays url2; any other value plays nothing.
     */
    private int serverNum = 1;
    private boolean dirty = false;
    /**
     * Index of currentChannel within channels, updated at the end of loadVideo.
     */
    public int currentIndex = 0;
    public boolean isAutoplay = true;
    public int retryCount = 0;
    FullscreenChannelActivity activity;
    public BroadcastReceiver receiver;


    public FullscreenChannelPresenter(FullscreenChannelActivity activity) {
        view = activity;
        // Both launchers put the Channel under this key. Its name is read a few lines below, so
        // the extra must be present.
        currentChannel = activity.getIntent().getParcelableExtra("channel");
        dbHelper = new ChannelQuery(activity.getApplicationContext());
        this.activity = activity;
        this.appContext = activity.getApplicationContext();

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle data = intent.getExtras();
                // The broadcast must carry serverNum and a channel; both are stored before the
                // reload so loadVideo plays the matching url.
                serverNum = data.getInt("serverNum");
                currentChannel = intent.getParcelableExtra("channel");
                loadVideo();
            }
        };
        // Registered on the application context, so it stays registered, independent of the
        // activity, until it is explicitly unregistered.
        appContext.registerReceiver(receiver, new IntentFilter("changeServer"));
        Log.e(tag, "PFullscreenChannelActivity: " + currentChannel.name);
        // Each database row found by the name search contributes its urls to the playlist.
        playlist = buildPlaylist(dbHelper.searchChannelsByName(currentChannel.name));
    }


    /**
     * Each channel yields up to two entries. A non-empty url gives one with serverNum 1, numbered
     * by index1, and a non-empty url2 gives one with serverNum 2, numbered by index2, with
     * separate counters. For channels A (url and url2) and B (url only), the result is A/1 index1
     * 1, A/2 index2 1, B/1 index1 2. A channel with neither url adds nothing.
     */
    private ArrayList<ServerItem> buildPlaylist(List<Channel> channelTmp) {
        ArrayList<ServerItem> playlist = new ArrayList<>();
        /**
         * One playlist entry per available stream url of each channel
         */
        int mainUrlCount = 1;
        int altUrlCount = 1;

        for (Channel channel : channelTmp) {
            //check url
            if (channel.url == null || TextUtils.isEmpty(channel.url)) {
                Log.e(tag, "getListProcces: chanel get more 1 is null ");
            } else {
                // Now process main url
                ServerItem item = new ServerItem();
                item.type = channel.type;
                item.url = channel.url;
                item.url2 = channel.url2;
                item.category = channel.category;
                item.type = channel.type;
                item.category = channel.category;
                item.name = channel.name;
                item.favorite = channel.favorite;
                item.image = channel.image;
                item.index1 = mainUrlCount;
                mainUrlCount++;
                item.serverNum = 1;

                playlist.add(item);
            }
            //check url2
            if (channel.url2 == null || TextUtils.isEmpty(channel.url2)) {
                Log.e(tag, "getListProcces: chanel get more 2 is null ");
            } else {
                // Now process alt urls
                ServerItem alt = new ServerItem();
                alt.type = channel.type;
                alt.name = channel.name;
                alt.favorite = channel.favorite;
                alt.image = channel.image;
                alt.url = channel.url;
                alt.url2 = channel.url2;
                alt.category = channel.category;
                alt.type = channel.type;
                alt.category = channel.category;
                alt.serverNum = 2;

                playlist.add(alt);
                // Setting index2 after add still changes the listed item, because the list holds
                // the same reference.
                alt.index2 = altUrlCount;
                altUrlCount++;
            }
        }
        return playlist;
    }


    /**
     * The EPG request runs asynchronously while everything else runs on the calling thread, so the
     * player and controls update before any EPG result arrives.
     */
    public void loadVideo() {
        Log.e(tag, "loadVideo: checkItem:" + currentChannel.name + " & " + currentChannel.url);

        channels = new ArrayList<>();

        ApiClient apiClient = new ApiClient();
        apiClient.categoryService.getChild().enqueue(new Callback<EpgConfig>() {
            @Override
            public void onResponse(Call<EpgConfig> call, Response<EpgConfig> response) {

                try {
                    epgChannels = new ArrayList<>();

                    // Flattens every category's channel list into one list. A null body or list
                    // throws, which the catch below turns into a hidden EPG.
                    for (int i = 0; i < response.body().categories.size(); i++) {
                        epgChannels.addAll(response.body().categories.get(i).channels);
                    }


                    epgItems = new ArrayList<>();
                    for (Channels channels : epgChannels) {
                        // Names are matched after trimming and ignoring case. If several entries
                        // match, the last one wins, and a null epg list there makes size() throw
                        // and hides the EPG.
                        if (channels.channelName.trim().equalsIgnoreCase(currentChannel.name)) {
                            epgItems = channels.epg;
                        }
                    }

                    for (EpgProgram epgProgram : epgItems) {
                        Log.e(tag, "onResponse: EPG : " + epgProgram.name);
                    }

                    //set epg visible
                    if (epgItems.size() > 0) {
                        view.setEpgVisible(true);
                    } else {
                        view.setEpgVisible(false);
                    }
                    Log.e(tag, "onResponse: ");
                } catch (Exception e) {
                    view.setEpgVisible(false);
                    Log.e(tag, "onResponse load epg: " + e);
                }

            }

            @Override
            public void onFailure(Call<EpgConfig> call, Throwable t) {
                view.setEpgVisible(false);
                Log.e(tag, "onFailure load epg: " + t.getMessage());
            }

        });

        // Only the first comma-separated category is used; for example, "news,sport" looks up
        // "news".
        channels = dbHelper.getChannelsByCategory(currentChannel.category.split(",")[0]);
        //show favorite status
        view.setFavoriteIcon(currentChannel.favorite);

        //quality button
        String query = "SELECT COUNT(*) FROM 'tbl_tv' WHERE channel_name LIKE " + DatabaseUtils.sqlEscapeString(currentChannel.name + "%") + " AND category LIKE 'daroni%'";

        // The query counts tbl_tv rows whose channel_name starts with the current name and whose
        // category starts with daroni. sqlEscapeString quotes the whole pattern and doubles single
        // quotes, while % and _ in the name still act as LIKE wildcards.
        Cursor c = dbHelper.query(query);
        // COUNT(*) returns exactly one row, so reading the first row is enough.
        c.moveToFirst();

        int count = c.getInt(0);
        c.close();
        // The button is hidden only when at most one row matched and the channel lacks url or
        // url2. For example, a count of 1 with an empty url2 hides it, while a count of 2, or two
        // non-empty urls, shows it.
        if (count <= 1 && (currentChannel.url == null || currentChannel.url2 == null || currentChannel.url.equalsIgnoreCase("") || currentChannel.url2.equalsIgnoreCase(""))) {
            view.setQualityVisible(false);
        } else {
            view.setQualityVisible(true);
        }

        // serverNum keeps its value between calls, so after a switch to 2, later reloads keep
        // playing url2 until it is set again.
        switch (serverNum) {
            case 1:
                serverNum = 1;
                view.playChannel(currentChannel.name, Uri.parse(currentChannel.url));
                break;
            case 2:
                serverNum = 2;
                view.playChannel(currentChannel.name, Uri.parse(currentChannel.url2));
                break;
        }


        // Keeps the last index whose name equals the current name exactly. With no match,
        // currentIndex keeps its earlier value.
        for (int i = 0; i < channels.size(); i++) {
            if (currentChannel.name.equals(channels.get(i).name)) {
                currentIndex = i;
            }
        }
    }


    /**
     * Like the changeServer broadcast, this reloads everything, including a new EPG request and
     * both database queries.
     */
    public void switchServer(int select) {
        serverNum = select;
        loadVideo();
    }


    /**
     * Sends one key-value pair under the same event name to App Center and Answers.
     */
    public static void trackEvent(String eventName, String key, String value) {
        EventProperties myProperties = new EventProperties().set(key, value);
        Analytics.trackEvent(eventName, myProperties);

        //crashlytics answers track
        Answers.getInstance().logCustom(new CustomEvent(eventName)
                .putCustomAttribute(key, value));
    }
}
