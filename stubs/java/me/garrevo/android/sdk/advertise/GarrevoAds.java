package me.garrevo.android.sdk.advertise;

/** Stand-in for the Garrevo ad service's switches (an ad service is not rebuilt): never test mode. */
public final class GarrevoAds {
    private GarrevoAds() {
    }

    public static boolean isTestMode() {
        return false;
    }
}
