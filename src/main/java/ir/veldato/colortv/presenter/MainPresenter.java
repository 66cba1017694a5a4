package ir.veldato.colortv.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import ir.veldato.colortv.download.ChannelLauncher;
import ir.veldato.colortv.model.data_model.Channel;
import ir.veldato.colortv.model.database.ChannelQuery;
import ir.veldato.colortv.view.activity.MainActivity;
import ir.veldato.colortv.view.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;

import ir.veldato.colortv.R;
import team.forceupdate.ForceUpdateManager;
import team.forceupdate.ForceUpdateManager$1;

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
        new ArrayList();
        List<Channel> favoritesChannels = this.dbHelper.getFavoriteChannels();
        ChannelLauncher listHelper = new ChannelLauncher(favoritesChannels, this.context);
        view.onDataReady(listHelper);

        try {
            ForceUpdateManager forceUpdateManager = new ForceUpdateManager(activity, context.getString(R.string.update_server_url));
            int versionCode;
            try {
                versionCode = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = 0;
            }

            String packageName = this.context.getPackageName();
            ForceUpdateManager.Market market = ForceUpdateManager.Market.GOOGLE;
            MainPresenter$1 result = new MainPresenter$1(this);
            new Thread(new ForceUpdateManager$1(forceUpdateManager, packageName, market, versionCode, result)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
