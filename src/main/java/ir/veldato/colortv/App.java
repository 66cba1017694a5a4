package ir.veldato.colortv;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import ir.veldato.colortv.player.Preferences;

import me.garrevo.android.sdk.core.Garrevo;

/**
 * The application: keeps its context for the parts that have none, and makes the ads whose ids
 * and switches the update check stored in Preferences.
 */
public class App extends Application {
    public static Context appContext;
    private static App instance;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        Garrevo.applicationContext = appContext;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Makes and loads a new interstitial on every call, so the listener that a caller sets right
     * after hears this load's outcome.
     */
    public void initAds(Context context) {
        Preferences.getInstance(context);
        MobileAds.initialize(context, Preferences.getString("app_id", ""));
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(Preferences.getString("Interstitial_id", ""));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void attachBannerAd(FrameLayout container) {
        Preferences.getInstance(container.getContext());
        AdView banner = new AdView(container.getContext());
        banner.setAdSize(AdSize.BANNER);
        banner.setAdUnitId(Preferences.getString("Banner_id", ""));
        container.removeAllViews();
        container.addView(banner);
        banner.loadAd(new AdRequest.Builder().build());
    }
}
