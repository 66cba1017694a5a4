package team.forceupdate;

import android.app.Activity;

public final class ForceUpdateManager {


    Activity activity;

    public ForceUpdateManager(Activity activity, String packageName) {
        this.activity = activity;
        UpdateState.setPackageName(packageName);
    }


    /**
     * Renaming a constant changes the request key, for example BAZAAR becomes "_bazaar".
     */
    public enum Market {
        GOOGLE, MYKET, BAZAAR
    }
}
