/*
 * Maps scheme codes 1, 2 and 3 to "data", "https" and "http"; any other code throws a
 * NullPointerException.
 */
package app.notify;

public abstract class UrlScheme {
    public static String getScheme(int scheme) {
        switch (scheme) {
            case 1:
                return "data";
            case 2:
                return "https";
            case 3:
                return "http";
        }
        throw null;
    }
}
