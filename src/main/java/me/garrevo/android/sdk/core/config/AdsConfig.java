/*
 * Keeps the SDK's ad settings (an enabled flag, a config hash and ad unit identifiers) in the
 * shared AppSettings preferences through static methods. Each setter takes AppSettings.lock before
 * writing to the shared editor and commits at once, so the value is stored by the time the call
 * returns. Each getter reads straight from AppSettings. Test mode overrides the stored enabled
 * flag.
 */
package me.garrevo.android.sdk.core.config;

import me.garrevo.android.sdk.advertise.GarrevoAds;
import me.garrevo.android.sdk.core.settings.AppSettings;

public final class AdsConfig {
    /**
     * Eagerly built singleton; every member is static, so the instance holds no state of its own.
     */
    private static final AdsConfig instance = new AdsConfig();

    private AdsConfig(){

    }

    public static AdsConfig getInstance() {
        return instance;
    }

    /**
     * In test mode ads count as enabled whatever flag was last stored.
     */
    public static boolean isAdsEnabled(){
        if(GarrevoAds.isTestMode()){
            return true;
        }
        return AppSettings.getInstance().isGoogleAdsState();
    }

    public static void setGoogleAdsState(boolean state){
        AppSettings settings = AppSettings.getInstance();
        // The lock stops two threads from interleaving edits on the one editor that AppSettings
        // shares.
        synchronized (AppSettings.lock) {
            settings.editor.putBoolean("GOOGLE_ADS_STATE", state).commit();
        }
    }

    public static void setGoogleAdsApplicationId(String id){
        // A null id is ignored, so the id stored before stays in place; the other unit id setters
        // below follow the same rule.
        if(id != null){
            AppSettings settings = AppSettings.getInstance();
            synchronized (AppSettings.lock) {
                settings.editor.putString("GOOGLE_ADS_APPLICATION_ID", id).commit();
            }
        }
    }

    public static void setGoogleAdsBannerUnitId(String id){
        if(id != null){
            AppSettings settings = AppSettings.getInstance();
            synchronized (AppSettings.lock) {
                settings.editor.putString("GOOGLE_ADS_BANNER_UNIT_ID", id).commit();
            }

        }
    }

    public static void setGoogleAdsDialogUnitId(String id){
        if(id != null){
            AppSettings settings = AppSettings.getInstance();
            synchronized (AppSettings.lock) {
                settings.editor.putString("GOOGLE_ADS_DIALOG_UNIT_ID", id).commit();
            }
        }
    }

    /**
     * Unlike the id setters, this passes the hash through without a null check.
     */
    public static void setConfigHash(String hash) {
        AppSettings settings = AppSettings.getInstance();
        synchronized (AppSettings.lock) {
            settings.editor.putString("CONFIG_HASH", hash).commit();
        }
    }
    public static void setGoogleAdsInterstitialUnitId(String id){
        if(id != null){
            AppSettings settings = AppSettings.getInstance();
            synchronized (AppSettings.lock) {
                settings.editor.putString("GOOGLE_ADS_INTERSTITIAL_UNIT_ID", id).commit();
            }
        }
    }

    public static String getGoogleAdsApplicationId(){
        return AppSettings.getInstance().getGoogleAdsApplicationId();
    }

    public static String getGoogleAdsBannerUnitId(){
        return AppSettings.getInstance().getGoogleAdsBannerUnitId();
    }

    public static String getGoogleAdsDialogUnitId(){
        return AppSettings.getInstance().getGoogleAdsDialogUnitId();
    }

    /**
     * ConfigChecker compares an incoming hash with this value and asks NetworkClient for a config
     * refresh when they differ.
     */
    public static String getConfigHash(){
        return AppSettings.getInstance().getConfigHash();
    }

    public static void setGoogleAdsRewardedUnitId(String id){
        if(id != null){
            AppSettings settings = AppSettings.getInstance();
            synchronized (AppSettings.lock) {
                settings.editor.putString("GOOGLE_ADS_REWARDED_UNIT_ID", id).commit();
            }
        }
    }

    public static String getGoogleAdsRewardedUnitId(){
        return AppSettings.getInstance().getGoogleAdsRewardedUnitId();
    }
}
