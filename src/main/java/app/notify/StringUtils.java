/*
 * True for null or a zero-length string; whitespace counts as content, so " " gives false.
 */
package app.notify;

public abstract class StringUtils {
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
