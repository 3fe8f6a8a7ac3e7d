/*
 * Every method writes to Log.d under the tag it is given; debug and both log variants behave the
 * same.
 */
package app.util;

import android.content.Context;
import android.util.Log;

/**
 * The app's one debug logger; the first argument is the log tag.
 */
public final class Logger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * The context is the caller's; the message goes under the given tag.
     */
    public static void log(Context context, String message, String tag) {
        // Only tag and message reach the log; here the tag comes last, unlike the two-string
        // variants.
        Log.d(tag, message);
    }
}
