/*
 * Shared static state and steps used while a push notification is shown and tapped. applyOptions
 * loads the message's display options into options, and later reads such as
 * NotificationUtils.getAccentColor take them from there. buildIntent packs the link, type, click
 * flag and payload ids into the extras that TargetActivity.handle reads back. storePayload appends
 * each payload to one JSON array in Prefs, and applyMaxNotification trims the status bar to a cap.
 * Every field is static, so one message's options replace the previous one's for the whole
 * process.
 */
package com.miretix;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import app.notify.NotificationData;
import app.notify.Prefs;
import app.res.R;

/**
 * Settings and steps of showing one push notification: its intents, colours and icon, the
 * impression post, the stored payloads and the limit on shown notifications.
 */
public abstract class NotificationHelper {
    /** Where the impression and click posts go. */
    public static String trackUrl = "https://api.publisher.example/v2/push/track";
    /** The push_type that the tracking posts send. */
    public static final String pushType = "push";
    /** Flags of the message being shown, see NotificationRunnable. */
    public static String analyticsFlag = "0";
    public static int iconColor;
    public static String payloadJsonArray;
    /** The display options of the message being shown. */
    public static JSONObject options = new JSONObject();

    public static void applyOptions(String json) {
        try {
            // Bad or null JSON resets options to an empty object rather than keeping the previous
            // message's values, so optString reads then give "" instead of stale settings.
            options = new JSONObject(json);
        } catch (Exception e) {
            options = new JSONObject();
        }
    }

    /** A colour such as #RRGGBB; 0 (the default colour) when empty or not a colour. */
    public static int parseColor(String color) {
        try {
            // Color.parseColor throws IllegalArgumentException for text that is not a colour;
            // catching every exception also turns a null argument into 0.
            return Color.parseColor(color);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getSmallIcon() {
        return R.drawable.ic_notify_small;
    }

    /** "YES" when a button has no URL and only dismisses its notification, else "NO". */
    public static String getUrlType(String url) {
        // TargetActivity.handle stops on "YES" and opens nothing, so a button with no URL only
        // cancels its notification; an empty string counts the same as null.
        return url == null || url.isEmpty() ? "YES" : "NO";
    }

    /**
     * The intent of a tap on the notification (button 0) or on one of its buttons: for TargetActivity
     * on Android 12 and later, for NotificationReceiver before that. clickFlag "1" tracks the click.
     */
    public static Intent buildIntent(NotificationData payload, String url, String type, String clickFlag, String lastViewFlag, int notificationId, int button) {
        // From Android 12 an activity may not be started from a receiver reached by a notification
        // tap, so there the tap goes straight to TargetActivity; both targets end in
        // TargetActivity.handle.
        Class<?> target = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? TargetActivity.class : NotificationReceiver.class;
        // The extra keys must match the ones TargetActivity.handle reads (url, type, clickFlag,
        // id, btn, cid, rid, title). FLAG_ACTIVITY_NEW_TASK is needed because the intent may be
        // started from the application context, outside any activity.
        return new Intent(SdkContext.appContext, target).putExtra("url", url).putExtra("type", type)
                .putExtra("clickFlag", clickFlag).putExtra("id", notificationId).putExtra("btn", button)
                .putExtra("cid", payload.getCid()).putExtra("rid", payload.getRid()).putExtra("title", payload.getTitle())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Posts the message's view (op=view) to trackUrl. */
    public static void trackImpression(NotificationData payload, String analyticsFlag, String pushTriggered, String pushClicked) {
        // run() is called directly, so the post runs on the caller's thread; only the payload's
        // cid and rid, pushType and trackUrl reach it.
        new ImpressionTask(payload.getCid(), payload.getRid(), pushType, trackUrl).run();
    }

    /** Adds the payload to the JSON array kept under "payloadJsonArray". */
    public static void storePayload(Context context, NotificationData payload) throws Exception {
        Prefs prefs = Prefs.getInstance(context);
        String stored = prefs.getString("payloadJsonArray");
        // An empty stored value starts a new array, otherwise the stored text is parsed; text that
        // is not a JSON array throws, and the exception reaches the caller.
        JSONArray payloads = stored.isEmpty() ? new JSONArray() : new JSONArray(stored);
        // Appends to the end, so payloads stay in the order shown; for example, a stored [{A}]
        // becomes [{A},{B}].
        prefs.putString("payloadJsonArray", payloads.put(new JSONObject(payload.data)).toString());
    }

    /** Cancels the oldest shown notifications until at most max are left (Android M and later). */
    public static void applyMaxNotification(Context context, int max) {
        // NotificationManager.getActiveNotifications exists only from API 23, so on older versions
        // nothing is cancelled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] shown = manager.getActiveNotifications();
        // Ascending post time puts the oldest first, so the loop below cancels from the oldest.
        Arrays.sort(shown, (a, b) -> Long.compare(a.getPostTime(), b.getPostTime()));
        // Cancels the first length − max entries: with 7 shown and max 5, indices 0 and 1 go. When
        // max is at least the number shown, the loop never runs, and max 0 cancels them all.
        for (int i = 0; i < shown.length - max; i++) {
            manager.cancel(shown[i].getTag(), shown[i].getId());
        }
    }
}
