/*
 * Helpers used while building a notification and handling its clicks: fetching its image, reading
 * its flags, timeout, accent colour and title, making ids, and queueing clicks that could not be
 * sent. Errors are not thrown but logged through handleException, which logError also uses. The
 * click queue written by storeOfflineClick is the one that TargetActivity.resendOfflineClick reads
 * back from its front.
 */
package com.miretix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;

import androidx.core.text.HtmlCompat;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import app.notify.NotificationData;
import app.notify.Prefs;
import app.util.Logger;

public abstract class NotificationUtils {

    /** Downloads an image; null when it can't be had. */
    public static Bitmap getBitmapFromUrl(String url) {
        // The try-with-resources closes the stream even when decoding fails; any failure, such as
        // a bad URL or a network error, ends in the catch.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // SdkContext.appContext must be set before this is used, because the log call is given
            // it.
            handleException(SdkContext.appContext, e.toString(), "NotificationUtils", "getBitmapFromUrl");
            return null;
        }
    }

    public static void handleException(Context context, String message, String className, String method) {
        Logger.log(context, method + ": " + message, className);
    }

    public static void logError(Context context, String message, String className, String method) {
        handleException(context, message, className, method);
    }

    /**
     * The server sends the flags as a decimal number, one bit a flag; this gives its binary digits,
     * at least 10 of them, so that bit 0 is the last char. "" when the status is missing or not a number.
     */
    public static String decodeStatus(String encodedStatus) {
        try {
            // "5" gives toBinaryString "101", which %10s pads to seven spaces then 101, and the
            // spaces become zeros: "0000000101". Values above 1023 give more than 10 digits, and a
            // negative number gives its 32 two's-complement digits. A null status also throws
            // NumberFormatException and so gives "".
            return String.format("%10s", Integer.toBinaryString(Integer.parseInt(encodedStatus))).replace(' ', '0');
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static boolean isOngoing(NotificationData payload) {
        return "1".equals(payload.getMakeSticky());
    }

    /** Milliseconds until the notification goes, 0 for never; an ongoing one stays. */
    public static long getTimeout(NotificationData payload) {
        // TTL is in seconds; the long literal keeps the multiplication from overflowing int, so
        // 3600 gives 3600000 ms.
        return isOngoing(payload) ? 0 : payload.getTtl() * 1000L;
    }

    /** The options' accentColor, hex ARGB digits such as FF2196F3; null when not given. */
    public static BigInteger getAccentColor() {
        String hex = NotificationHelper.options.optString("accentColor");
        // optString gives "" when the key is missing. BigInteger holds ARGB values beyond int's
        // positive range: "FF2196F3" gives 4280391411. Text that is not hex throws
        // NumberFormatException to the caller.
        return hex.isEmpty() ? null : new BigInteger(hex, 16);
    }

    /** The title, its simple HTML tags applied. */
    public static CharSequence formatSummary(String title) {
        // A null title becomes "", so the HTML parsing always has a string to work on.
        return HtmlCompat.fromHtml(title == null ? "" : title, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /** The same tag always gives the same id. */
    public static int toNotificationId(String tag) {
        // Different tags can share a hash code, and so the same id; a null tag throws.
        return tag.hashCode();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The device's key that the tracking posts send as bKey. */
    public static String getBKey(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Adds a click to the queue of clicks not yet sent, kept as a JSON array under prefsKey. */
    public static void storeOfflineClick(Context context, String url, String prefsKey, String rid, String cid, int button) {
        Prefs prefs = Prefs.getInstance(context);
        try {
            String queued = prefs.getValue(prefsKey);
            // An empty stored value starts a new queue. New clicks go to the end, so index 0 stays
            // the oldest one, which TargetActivity resends first.
            JSONArray clicks = queued.isEmpty() ? new JSONArray() : new JSONArray(queued);
            clicks.put(new JSONObject().put("url", url).put("rid", rid).put("cid", cid).put("btn", button));
            prefs.putString(prefsKey, clicks.toString());
        } catch (Exception e) {
            // On a parse or write failure the click is logged and dropped; the stored queue is
            // left as it was.
            handleException(context, e.toString(), "NotificationUtils", "storeOfflineClick");
        }
    }
}
