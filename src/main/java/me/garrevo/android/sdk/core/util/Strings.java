package me.garrevo.android.sdk.core.util;

public final class Strings {
    private Strings() {
    }

    /** An event name without surrounding blanks and with inner runs of blanks made single. */
    public static String normalize(String name) {
        return name.trim().replaceAll("\\s+", " ");
    }
}
