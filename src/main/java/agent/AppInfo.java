package agent;

import android.os.Build;

/**
 * The User-Agent header of the app's requests: the platform's HTTP agent.
 */
public final class AppInfo {

    public static String getUserAgent() {
        return System.getProperty("http.agent", "Android " + Build.VERSION.RELEASE);
    }
}
