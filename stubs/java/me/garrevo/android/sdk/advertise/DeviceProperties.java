package me.garrevo.android.sdk.advertise;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/** Stand-in for the Garrevo ad service's device properties (an ad service is not rebuilt). */
public final class DeviceProperties {
    private DeviceProperties() {
    }

    public static Object getProperty(Context context, String key) {
        switch (key) {
            case "MODEL":
                return Build.MODEL;
            case "ANDROID_VERSION":
                return Build.VERSION.RELEASE;
            case "ANDROID":
                return Build.VERSION.SDK_INT;
            case "LANGUAGE":
                return Locale.getDefault().getLanguage();
            case "PACKAGE_NAME":
                return context.getPackageName();
            case "BRAND":
                return Build.BRAND;
            default:
                return null;
        }
    }
}
