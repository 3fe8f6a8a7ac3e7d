/*
 * Wraps the private SharedPreferences file dvPref with one shared editor. Each put commits
 * synchronously, blocking until the write finishes, and callers read values straight from prefs.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Store for short saving strings and booleans
 */

public final class PreferenceStore {

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;


    public final void putString(String key, String value) {
        this.editor.putString(key, value);
        this.editor.commit();
    }


    public final void putBoolean(String key, boolean b) {
        this.editor.putBoolean(key, b);
        this.editor.commit();
    }


    public PreferenceStore(Context context) {
        this.prefs = context.getSharedPreferences("dvPref", Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }
}
