package ir.veldato.colortv.webservice;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/** The User-Agent the app's web requests carry: app package and version, Android and device. */
public final class UserAgentHelper {
    private UserAgentHelper() {
    }

    public static String getUserAgent(Context context) {
        String version = "unknown";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception ignored) {
        }
        return context.getPackageName() + "/" + version + " (Linux; Android " + Build.VERSION.RELEASE
                + "; " + Build.MODEL + ")";
    }
}
