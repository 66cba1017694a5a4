/*
 * Holds the state for the serial-episode player. The constructor takes the episode name and stream
 * url from the launching intent's episode_name and url extras, logs them, and keeps the activity
 * as its UriCallback view. Nothing in this class starts playback.
 */
package ir.veldato.colortv.presenter;

import android.content.Context;
import android.util.Log;

import ir.veldato.colortv.view.activity.FullscreenSerialActivity;
import ir.veldato.colortv.view.callback.UriCallback;

public class FullscreenSerialPresenter {
    public final String tag = FullscreenSerialPresenter.class.getSimpleName();
    public UriCallback view;
    Context context;
    FullscreenSerialActivity activity;
    public String episodeName;
    public String url;
    private boolean autoPlay = true;
    private boolean loaded = false;

    public FullscreenSerialPresenter(FullscreenSerialActivity activity) {
        this.view = activity;
        episodeName = activity.getIntent().getStringExtra("episode_name");
        url = activity.getIntent().getStringExtra("url");
        this.activity = activity;
        this.context = activity.getApplicationContext();
        Log.e(tag, "PFullscreenSerialActivity: name : " + episodeName + " & url : " + url);
    }
}
