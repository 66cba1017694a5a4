package me.jessyan.autosize;

import android.app.Activity;

/**
 * Stand-in for AndroidAutoSize (not served): it keeps the stopped state that the app checks and
 * sets, and scales no layout.
 */
public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private boolean stop;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public boolean isStop() {
        return stop;
    }

    public void stop(Activity activity) {
        stop = true;
    }

    public void restart() {
        stop = false;
    }
}
