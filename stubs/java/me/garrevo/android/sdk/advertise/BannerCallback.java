package me.garrevo.android.sdk.advertise;

/** Stand-in for the Garrevo banner ad service's callback (an ad service is not rebuilt). */
public interface BannerCallback {
    void onAdLoaded();

    void onAdOpened();

    void onAdFailedToLoad();
}
