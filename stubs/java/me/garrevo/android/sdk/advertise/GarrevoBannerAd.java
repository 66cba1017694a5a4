package me.garrevo.android.sdk.advertise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Garrevo banner (an ad service is not rebuilt): it shows no ad and tells its
 * callback that none could be loaded.
 */
public class GarrevoBannerAd extends FrameLayout {
    public GarrevoBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(BannerCallback callback) {
        callback.onAdFailedToLoad();
    }
}
