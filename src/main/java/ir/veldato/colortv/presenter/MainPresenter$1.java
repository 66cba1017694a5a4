package ir.veldato.colortv.presenter;

import android.util.Log;

import ir.veldato.colortv.player.Preferences;
import team.forceupdate.UpdateListener;
import team.forceupdate.UpdateResponse;

final class MainPresenter$1 implements UpdateListener {
    final MainPresenter presenter;

    MainPresenter$1(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(UpdateResponse response) {
        Log.e(this.presenter.tag, "onResponse: appId : " + response.data.appId + "\nbannerId : " + response.data.bannerId + "\ninterstitialId : " + response.data.interstitialId);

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

        Log.e(presenter.tag, "onFail: " + t.getMessage());
    }
}
