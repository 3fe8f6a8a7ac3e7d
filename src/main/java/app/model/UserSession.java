/*
 * Static helpers over the dvPref preferences. They read and write the session key, and derive from
 * it the user's token and a user id that stays the same across sign-ins.
 */
package app.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The signed-in session, kept in the app's preferences file dvPref. The session key that the
 * server hands out at sign-in is also the user's token; an empty key means signed out.
 */
public final class UserSession {
    public static final String SESSION_KEY = "PREF_KEY_SESSION_KEY";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("dvPref", Context.MODE_PRIVATE);
    }

    public static String getSessionKey(Context context) {
        return prefs(context).getString(SESSION_KEY, null);
    }

    public static void setSessionKey(Context context, String sessionKey) {
        // commit writes synchronously, so the key is stored before this returns; passing null
        // removes the key, which then reads as signed out.
        prefs(context).edit().putString(SESSION_KEY, sessionKey).commit();
    }

    /**
     * Null when signed out.
     */
    public static String getUserToken(Context context) {
        String key = getSessionKey(context);
        // Turns an empty key into null, so callers test for null only.
        return TextUtils.isEmpty(key) ? null : key;
    }

    /**
     * The signed-in user's email or mobile number, which stays the same from one sign-in to the
     * next (the session key until the profile has given them); null when signed out.
     */
    public static String getUserId(Context context) {
        String key = getUserToken(context);
        // A stored email wins; the mobile number is read only when no email is stored.
        String login = prefs(context).getString("PREF_KEY_CURRENT_USER_EMAIL", "");
        if (TextUtils.isEmpty(login)) {
            login = prefs(context).getString("PREF_KEY_CURRENT_USER_MOBILE", "");
        }
        // With key "k1" and email "a@b" this gives "a@b"; with no email or mobile it gives "k1";
        // when signed out it gives null, even if a login is still stored.
        return key == null || TextUtils.isEmpty(login) ? key : login;
    }
}
