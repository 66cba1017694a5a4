/*
 * Wraps one SharedPreferences and its editor in static fields, built through a Builder and cached
 * in a static singleton. getInstance builds on the default preferences, and getInstanceNamed
 * builds on a private named file. Whichever of the two runs first fixes the instance, so later
 * calls return it regardless of name. Each public constructor call overwrites the static fields.
 * The static putString and getString need some instance to have been built first.
 */
package ir.veldato.colortv.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class Preferences {
    static SharedPreferences.Editor editor;
    static SharedPreferences preferences;
    static Preferences instance;

    private Preferences() {}

    public Preferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }

    public Preferences(Context context, String shName, int mode) {
        preferences = context.getSharedPreferences(shName, mode);
        editor = preferences.edit();
    }

    public static Preferences getInstance(Context context) {
        if (instance == null) {
            // Passing a null name and mode -1 makes build choose the default preferences.
            instance = new Preferences.Builder(context, null, -1).build();
        }

        return instance;
    }

    public static Preferences getInstanceNamed(Context context, String shName) {
        if (instance == null) {
            instance = new Preferences.Builder(context, shName, Context.MODE_PRIVATE).build();
        }

        return instance;
    }

    public static void putString(String key, String value) {
        // apply writes asynchronously: getString sees the value at once, but it may not have
        // reached disk yet.
        editor.putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    static final class Builder {
        private final Context context;
        private final String name;
        private final int mode;

        public Builder(Context context, String name, int mode) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            // Using the application context keeps the cached instance from holding on to an
            // activity.
            this.context = context.getApplicationContext();
            this.name = name;
            this.mode = mode;
        }

        public final Preferences build() {
            return (mode != -1 && name != null) ? new Preferences(context, name, mode) : new Preferences(context);
        }
    }
}
