/*
 * Static holders for the application context and the callbacks run after a notification is shown.
 * Both context fields start null and are read directly by other classes, such as NotificationUtils
 * and NotificationHelper.buildIntent, so they must be set before any notification work. Both
 * callbacks only write a log line through Logger.
 */
package com.miretix;

import android.content.Context;

import app.notify.NotificationData;
import app.util.Logger;

/**
 * The push code's application context, under the two names its classes read; the application sets
 * both. The host app hears of each shown notification here.
 */
public final class SdkContext {
    public static Context appContext;
    public static Context context;

    public static void onNotificationShown(NotificationData payload) {
        Logger.log(appContext, "shown " + payload.getRid(), "SdkContext");
    }

    /** payloadJsonArray holds every stored payload, this one last. */
    public static void onHybridNotificationShown(String payloadJsonArray, NotificationData payload) {
        // The whole array is logged as text, so the line grows with every stored payload.
        Logger.log(appContext, "shown " + payload.getRid() + " of " + payloadJsonArray, "SdkContext");
    }
}
