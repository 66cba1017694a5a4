package me.garrevo.android.sdk.core.util;

import android.content.Context;

public final class AppInfo {
    private AppInfo() {
    }

    /** The host app's version code, or 0 when it can't be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
