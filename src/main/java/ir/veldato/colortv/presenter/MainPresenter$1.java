package ir.veldato.colortv.presenter;

import android.util.Log;

import ir.veldato.colortv.player.Preferences;
import team.forceupdate.f;

final class MainPresenter$1 implements team.pnx.forceupdate.d {
    final MainPresenter presenter;

    MainPresenter$1(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(f response) {
        Log.e(this.presenter.tag, "onResponse: appId : " + response.a.v + "\nbannerId : " + response.a.C + "\ninterstitialId : " + response.a.w);

        Preferences.getInstance(this.presenter.context);
        Preferences.putString("app_id", response.a.v);
        Preferences.getInstance(this.presenter.context);
        Preferences.putString("Banner_id", response.a.C);
        Preferences.getInstance(this.presenter.context);
        Preferences.putString("Banner_status", response.a.D);
        Preferences.getInstance(this.presenter.context);
        Preferences.putString("Interstitial_id", response.a.w);
        Preferences.getInstance(this.presenter.context);
        Preferences.putString("Interstitial_status", response.a.x);
    }

    @Override
    public void a(Throwable t) {

        Log.e(presenter.tag, "onFail: " + t.getMessage());
    }
}
