// Stand-in for the analytics SDK that the app hands its events to (behind util.Analytics and
// analytics.AnalyticsTracker). The real SDK is not available here:
// this one sends nothing anywhere; it keeps the events it gets in memory, in order, so that the
// app's code runs and what it tracked can be read back.
package analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records tracked events in memory.
 */
public final class AnalyticsSdk {

    /**
     * One tracked event.
     *
     * @param name     the event's name
     * @param category its category, or null
     * @param level    its log level, or null
     * @param params   a copy of its parameters
     * @param error    the error it reports, or null
     */
    public record Event(String name, String category, String level, Map<String, Object> params,
                        Throwable error) {
    }

    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private AnalyticsSdk() {
    }

    /**
     * Records an event; the parameters are copied as they are now.
     */
    public static void track(String name, String category, String level, Map<String, ?> params,
                             Throwable error) {
        Map<String, Object> copy = new LinkedHashMap<>();
        if (params != null) {
            copy.putAll(params);
        }
        EVENTS.add(new Event(name, category, level, Collections.unmodifiableMap(copy), error));
    }

    /**
     * @return the events recorded so far, oldest first
     */
    public static List<Event> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    /**
     * Forgets the recorded events.
     */
    public static void clear() {
        EVENTS.clear();
    }
}
