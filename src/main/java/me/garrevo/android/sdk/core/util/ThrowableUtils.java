/*
 * Splits a Throwable into its message, stack frames and class name.
 */
package me.garrevo.android.sdk.core.util;

import org.json.JSONArray;

/** A Throwable's parts as the event log keeps them; a null Throwable gives nulls. */
public final class ThrowableUtils {
    private ThrowableUtils() {
    }

    public static String getMessage(Throwable throwable) {
        return throwable == null ? null : throwable.getMessage();
    }

    /**
     * Gives one string per frame, innermost call first, in StackTraceElement.toString form. Frames
     * of any cause are not included.
     */
    public static JSONArray getStackTrace(Throwable throwable) {
        if (throwable == null)
            return null;
        JSONArray frames = new JSONArray();
        for (StackTraceElement frame : throwable.getStackTrace())
            frames.put(frame.toString());
        return frames;
    }

    /**
     * The fully qualified class name, such as java.lang.IllegalStateException.
     */
    public static String getType(Throwable throwable) {
        return throwable == null ? null : throwable.getClass().getName();
    }
}
