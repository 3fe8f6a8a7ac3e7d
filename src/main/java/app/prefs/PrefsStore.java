/*
 * Reads and writes the user's profile in dvPref. saveEmail and saveProfile commit a fresh editor
 * at once, while clear and setEmail only stage changes on one shared editor that save commits, so
 * log-out runs clear, then setEmail, then save.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.UserSession;

/**
 * The signed-in user's profile, kept in the app's preferences file dvPref beside the session key.
 */
public final class PrefsStore {
    public final SharedPreferences preferences;
    /**
     * Created once and reused, so staged removals and puts pile up across calls until save commits
     * them.
     */
    private final SharedPreferences.Editor editor;

    public PrefsStore(Context context) {
        this.preferences = context.getSharedPreferences("dvPref", Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    public String getSessionKey() {
        // Same file and key as UserSession, so both read one session.
        return preferences.getString(UserSession.SESSION_KEY, null);
    }

    public void saveEmail(String email) {
        // Uses its own editor and commits at once, without flushing anything staged on the shared
        // editor.
        preferences.edit().putString("PREF_KEY_CURRENT_USER_EMAIL", email).commit();
    }

    public void saveProfile(String firstName, String lastName, String mobile, String image, String gender,
                            String country, String dob, String about) {
        // All eight keys go in one commit; a null argument removes its key instead of storing
        // null.
        preferences.edit()
                .putString("PREF_KEY_CURRENT_USER_FIRST_NAME", firstName)
                .putString("PREF_KEY_CURRENT_USER_LAST_NAME", lastName)
                .putString("PREF_KEY_CURRENT_USER_MOBILE", mobile)
                .putString("PREF_KEY_CURRENT_USER_PROFILE_IMAGE", image)
                .putString("PREF_KEY_CURRENT_USER_GENDER", gender)
                .putString("PREF_KEY_CURRENT_USER_COUNTRY", country)
                .putString("PREF_KEY_CURRENT_USER_DOB", dob)
                .putString("PREF_KEY_CURRENT_USER_ABOUT", about)
                .commit();
    }

    /**
     * Every write is committed when it is made, so nothing is left to release.
     */
    public void close() {
    }

    /**
     * Log out: the profile screen clears the stored user and their subscribed titles, sets a blank
     * email and saves both at once; the app's other settings in dvPref stay.
     */
    public void clear() {
        // Only keys already stored are found, so a key that was staged but not yet saved is not
        // removed here. The prefix covers email, mobile and the profile fields; keys like
        // PREF_KEY_SESSION_KEY stay.
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith("PREF_KEY_CURRENT_USER_")) editor.remove(key);
        }
        // Removed by its exact name, since it lacks the user prefix.
        editor.remove("rw_epaper_subscribed_titles");
    }

    public void setEmail(String email) {
        // The editor keeps one pending change per key, so this put replaces the removal of the
        // email key that clear staged.
        editor.putString("PREF_KEY_CURRENT_USER_EMAIL", email);
    }

    public void save() {
        // Commits everything staged since the last save in one write.
        editor.commit();
    }
}
