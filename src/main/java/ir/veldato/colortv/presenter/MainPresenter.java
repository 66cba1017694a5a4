/*
 * Prepares the main screen and refreshes ad settings. startUpdateCheck first hands the view a
 * ChannelLauncher over the favorite channels, then starts a background update check. The check's
 * listener stores ad ids and statuses in Preferences, and Interstitial_status in particular later
 * decides whether the launchers show an interstitial before playback.
 */
package ir.veldato.colortv.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import ir.veldato.colortv.R;
import ir.veldato.colortv.download.ChannelLauncher;
import ir.veldato.colortv.model.data_model.Channel;
import ir.veldato.colortv.model.database.ChannelQuery;
import ir.veldato.colortv.player.Preferences;
import ir.veldato.colortv.view.activity.MainActivity;
import ir.veldato.colortv.view.callback.DataCallback;
import team.forceupdate.ForceUpdateManager;
import team.forceupdate.UpdateListener;
import team.forceupdate.UpdateResponse;

import java.util.List;

public final class MainPresenter {
    DataCallback view;
    ChannelQuery dbHelper;
    Activity activity;
    String tag = this.getClass().getSimpleName();
    Context context;

    public MainPresenter(MainActivity activity) {
        this.view = activity;
        this.dbHelper = new ChannelQuery(activity.getApplicationContext());
        this.context = activity.getApplicationContext();
        this.activity = activity;
    }

    public final void startUpdateCheck() {
        // Favorites are read and delivered before the update check starts, so a failure below
        // leaves the list already handed over.
        List<Channel> favoritesChannels = this.dbHelper.getFavoriteChannels();
        ChannelLauncher launcher = new ChannelLauncher(favoritesChannels, this.context);
        view.onDataReady(launcher);

        try {
            // The update server address comes from a string resource. Any exception in this setup
            // is printed and otherwise ignored.
            ForceUpdateManager forceUpdateManager = new ForceUpdateManager(activity, context.getString(R.string.update_server_url));
            int versionCode;
            try {
                versionCode = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // 0 is reported as the installed version when the package lookup fails.
                versionCode = 0;
            }

            String packageName = this.context.getPackageName();
            ForceUpdateManager.Market market = ForceUpdateManager.Market.GOOGLE;
            AdSettingsListener result = new AdSettingsListener(this);
            // The check runs on its own thread, so startUpdateCheck returns without waiting for
            // the reply.
            new Thread(new ForceUpdateManager.UpdateCheck(forceUpdateManager, packageName, market, versionCode, result)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives the update-server reply and uses only its ad-related fields.
     */
    static final class AdSettingsListener implements UpdateListener {
        final MainPresenter presenter;

        AdSettingsListener(MainPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(UpdateResponse response) {
            Log.e(this.presenter.tag, "onResponse: appId : " + response.data.appId + "\nbannerId : " + response.data.bannerId + "\ninterstitialId : " + response.data.interstitialId);

            // Each value goes under a fixed key; Interstitial_status is the one the launchers
            // compare with "enable".
            Preferences.getInstance(this.presenter.context);
            Preferences.putString("app_id", response.data.appId);
            Preferences.getInstance(this.presenter.context);
            Preferences.putString("Banner_id", response.data.bannerId);
            Preferences.getInstance(this.presenter.context);
            Preferences.putString("Banner_status", response.data.bannerStatus);
            Preferences.getInstance(this.presenter.context);
            Preferences.putString("Interstitial_id", response.data.interstitialId);
            Preferences.getInstance(this.presenter.context);
            Preferences.putString("Interstitial_status", response.data.interstitialStatus);
        }

        @Override
        public void onError(Throwable t) {

            // On error nothing is stored, so earlier values, or the launchers' "disable" default,
            // stay in effect.
            Log.e(presenter.tag, "onFail: " + t.getMessage());
        }
    }
}
