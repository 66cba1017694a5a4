/*
 * Holds the SDK's persistent settings in one private SharedPreferences file behind a lazily built
 * singleton. Getters read the preferences directly and return a fixed default when a key is
 * absent. Setters stage into the single shared editor and commit synchronously while holding the
 * static lock. getInstance needs Garrevo.applicationContext to be set before its first call,
 * because that context opens the file.
 */
package me.garrevo.android.sdk.core.settings;

import android.content.Context;
import android.content.SharedPreferences;

import me.garrevo.android.sdk.core.Garrevo;

/**
 * The SDK's settings store, one SharedPreferences file. Writers take {@link #lock} and commit
 * through {@link #editor}. Times are in seconds unless a name says otherwise.
 */
public final class AppSettings {
    /**
     * Static, so it guards the one editor of the singleton for every writer, inside this class or
     * outside it.
     */
    public static final Object lock = new Object();
    private static AppSettings instance;
    private final SharedPreferences preferences;
    /**
     * All writers use this one editor, so each write must be staged and committed under lock.
     * Otherwise two writers' values could land in the same commit, or one could be lost between
     * them.
     */
    public final SharedPreferences.Editor editor;

    private AppSettings(Context context) {
        preferences = context.getSharedPreferences("garrevo_settings", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Builds the instance on the first call. The method is synchronized so that two threads racing
     * that first call get the same instance.
     */
    public static synchronized AppSettings getInstance() {
        if (instance == null)
            instance = new AppSettings(Garrevo.applicationContext);
        return instance;
    }

    /**
     * commit writes to disk before returning, so a read made right after it sees the new value.
     */
    private void put(String key, long value) {
        synchronized (lock) {
            editor.putLong(key, value).commit();
        }
    }

    /** When the last event was handled; 0 once a session has ended. */
    public long getLastActive() {
        return preferences.getLong("LAST_ACTIVE", 0);
    }

    public void setLastActive(long seconds) {
        put("LAST_ACTIVE", seconds);
    }

    /** The current session's number, stamped on every event. */
    public Long getRecordId() {
        // Defaults to 1, so the first session is numbered 1 until resetSession raises it.
        return preferences.getLong("RECORD_ID", 1);
    }

    /** Starts the next session. */
    public void resetSession() {
        // Reads the current number and stores it plus one, so 1 becomes 2. When nothing was stored
        // yet, the default 1 also gives 2.
        put("RECORD_ID", getRecordId() + 1);
    }

    public String getDeviceId() {
        return preferences.getString("DEVICE_ID", null);
    }

    public void setDeviceId(String deviceId) {
        synchronized (lock) {
            editor.putString("DEVICE_ID", deviceId).commit();
        }
    }

    public String getAppKey() {
        return preferences.getString("APP_KEY", null);
    }

    public String getAdvertiseId() {
        return preferences.getString("ADVERTISE_ID", null);
    }

    /**
     * Defaults to true when the key was never written.
     */
    public boolean isInfoSendEnabled() {
        return preferences.getBoolean("INFO_SEND_ENABLED", true);
    }

    public void setUpdateDialogShownAt(long seconds) {
        put("UPDATE_DIALOG_SHOWN_AT", seconds);
    }

    public long getLastSendTime() {
        return preferences.getLong("LAST_SEND_TIME", 0);
    }

    public void setLastSendTime(long seconds) {
        put("LAST_SEND_TIME", seconds);
    }

    /** How long, in milliseconds, the SDK waits between two sends. */
    public long getSendInterval() {
        // The default of 600000 ms is ten minutes. getLastSendTime is in seconds, so comparing the
        // two needs a conversion: 600000 / 1000 = 600 s.
        return preferences.getLong("SEND_INTERVAL", 600000);
    }

    /** The time a send starts now. */
    public long getSendTimestamp() {
        // Integer division drops the milliseconds, so 12,345 ms gives 12 s.
        return System.currentTimeMillis() / 1000;
    }

    /** Whether events were logged since the last successful send. */
    public boolean isEventSendRequired() {
        return preferences.getBoolean("EVENT_SEND_REQUIRED", false);
    }

    public void setEventSendRequired(boolean required) {
        synchronized (lock) {
            editor.putBoolean("EVENT_SEND_REQUIRED", required).commit();
        }
    }

    /**
     * Defaults to true when the key was never written, while the device-id request flag below
     * defaults to false.
     */
    public boolean isNetworkSyncEnabled() {
        return preferences.getBoolean("NETWORK_SYNC_ENABLED", true);
    }

    public boolean isDeviceIdRequested() {
        return preferences.getBoolean("IS_SEND_DEVICEID_BROADCAST", false);
    }

    public long getDeviceIdRequestTime() {
        return preferences.getLong("DEVICEID_BROADCAST_TIMESTAMP", 0);
    }

    public boolean isGoogleAdsState() {
        return preferences.getBoolean("GOOGLE_ADS_STATE", false);
    }

    public String getGoogleAdsApplicationId() {
        return preferences.getString("GOOGLE_ADS_APPLICATION_ID", null);
    }

    public String getGoogleAdsBannerUnitId() {
        return preferences.getString("GOOGLE_ADS_BANNER_UNIT_ID", null);
    }

    public String getGoogleAdsDialogUnitId() {
        return preferences.getString("GOOGLE_ADS_DIALOG_UNIT_ID", null);
    }

    public String getGoogleAdsRewardedUnitId() {
        return preferences.getString("GOOGLE_ADS_REWARDED_UNIT_ID", null);
    }

    public String getConfigHash() {
        return preferences.getString("CONFIG_HASH", null);
    }
}
