/*
 * Thin wrapper over a private SharedPreferences file. A missing long reads as 0 and a missing
 * boolean as false; wrappers hold no state of their own.
 */
package app.notify;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push code's stored values, in the private prefs file "miretix". A missing string reads as "".
 */
public final class Prefs {
    private final SharedPreferences prefs;

    private Prefs(Context context) {
        // The application context is used, so a wrapper made from an activity does not hold that
        // activity.
        prefs = context.getApplicationContext().getSharedPreferences("miretix", Context.MODE_PRIVATE);
    }

    /** The context keeps the prefs object, so each call may make a new wrapper. */
    public static Prefs getInstance(Context context) {
        return new Prefs(context);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    /**
     * Same result as getString, under a second name.
     */
    public String getValue(String key) {
        return getString(key);
    }

    public void putString(String key, String value) {
        // commit writes synchronously and returns once the file is saved; its boolean result is
        // dropped.
        prefs.edit().putString(key, value).commit();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }
}
