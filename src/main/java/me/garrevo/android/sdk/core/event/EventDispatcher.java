/*
 * Turns exceptions, tag lists and custom events into event records and hands each one to a shared
 * two-thread pool, where an EventTask logs it off the caller's thread. Each public method catches
 * any exception thrown while it builds or submits the record, so callers never see a failure and
 * the event is silently lost.
 */
package me.garrevo.android.sdk.core.event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.garrevo.android.sdk.core.event2.CustomEvent;
import me.garrevo.android.sdk.core.event2.EventRecord;
import me.garrevo.android.sdk.core.event2.ExceptionEvent;
import me.garrevo.android.sdk.core.event2.TagsEvent;
import me.garrevo.android.sdk.core.util.Strings;

public final class EventDispatcher {
    /**
     * Two fixed threads with an unbounded queue, so with two workers events may be logged out of
     * submission order.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 1, TimeUnit.SECONDS, new LinkedBlockingQueue());
    public HashMap<String, Object> params;

    public EventDispatcher() {
        this.params = new HashMap();
        // The static field is already set when the class loads, so this branch runs only if the
        // field has since been set to null.
        if (executor == null) {
            executor = new ThreadPoolExecutor(2, 2, 1, TimeUnit.SECONDS, new LinkedBlockingQueue());
        }
    }

    public static void sendException(String message, Throwable exception, boolean isFatal) {
        try {
            // Fatal exceptions use code 13 and all others use code 15.
            execute(isFatal ? new ExceptionEvent(13, message, exception) : new ExceptionEvent(15, message, exception));
        } catch (Exception e) {
        }
    }

    public static void sendListEvent(String action, List<String> labels) {
        try {
            execute(new TagsEvent(24, action, labels));
        } catch (Exception e) {
        }
    }

    /**
     * Null event names are dropped. If both CH_EVENT_CATEGORY and CH_EVENT_ACTION are present,
     * they must parse as longs; a value such as "abc" throws NumberFormatException, which is
     * caught, and the event is lost. Both keys are removed from the caller's own map, so that map
     * must be mutable. For example, {CH_EVENT_CATEGORY=5, CH_EVENT_ACTION=7, k=v} gives category
     * 5, type 7 and params {k=v}. Without both keys, the defaults 3 and 18 apply.
     */
    public static void trackEvent(String event, Map<String, String> params) {
        if (event != null) {
            try {
                CustomEvent customEvent;
                if (params.containsKey("CH_EVENT_CATEGORY") && params.containsKey("CH_EVENT_ACTION")) {
                    long category = Long.valueOf(params.get("CH_EVENT_CATEGORY")).longValue();
                    long type = Long.valueOf(params.get("CH_EVENT_ACTION")).longValue();
                    params.remove("CH_EVENT_CATEGORY");
                    params.remove("CH_EVENT_ACTION");
                    customEvent = new CustomEvent(category, type, Strings.normalize(event), params);
                } else {
                    customEvent = new CustomEvent(3, 18, Strings.normalize(event), params);
                }
                execute(customEvent);
            } catch (Exception e) {
            }
        }
    }

    public static void sendTags(List<String> tags) {
        try {
            execute(new TagsEvent(23, "tags", tags));
        } catch (Exception e) {
        }
    }

    /**
     * Every caller wraps this call in a try block, so a rejected submission is swallowed there.
     */
    private static void execute(EventRecord event) {
        executor.execute(new EventTask(event));
    }
}
