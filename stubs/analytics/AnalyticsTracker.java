package analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics service's screen and event tracker, which is not rebuilt here: it
 * sends nothing and keeps each hit it is given, in order, in hits ("screen Home",
 * "event category/action/label/value").
 */
public final class AnalyticsTracker {
    public static Context context;
    public static final List<String> hits = new ArrayList<>();

    public static void init(Context context) {
        AnalyticsTracker.context = context;
    }

    public static void trackScreen(String screen) {
        hits.add("screen " + screen);
    }

    public static void trackEvent(String category, String action, String label, int value) {
        hits.add("event " + category + "/" + action + "/" + label + "/" + value);
    }
}
