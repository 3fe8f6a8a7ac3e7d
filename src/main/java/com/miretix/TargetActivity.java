/*
 * Handles a tap on a push notification or one of its buttons. It cancels the notification when
 * needed, tracks the click, resends one queued offline click, and then opens the link or the app.
 * The activity has no screen: onCreate passes its intent to handle and finishes. The static
 * lastLink, lastType and lastTitle hold one tap's values for the click post, so the order in which
 * handle sets and clears them matters.
 */
package com.miretix;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.notify.ActionHelper;
import app.notify.Prefs;

/**
 * Where a tap on a push notification or one of its buttons lands on Android 12 and later (before
 * that NotificationReceiver hears it): it handles the tap and closes.
 */
public final class TargetActivity extends Activity {
    /** The last tap's link, type and notification title, sent with its click as ln, ap and ti. */
    public static String lastLink, lastType, lastTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handling comes before finish(), so the link or app it starts opens from this activity's
        // context.
        handle(this, getIntent());
        finish();
    }

    /**
     * The sticky action dismisses its notification; a button's tap dismisses it too. A tap is
     * tracked when its clickFlag is "1", then opens its link, or the app when there is none.
     */
    static void handle(Context context, Intent intent) {
        // Button 0 is a tap on the notification's body, which leaves the notification for the
        // system to handle; any other button cancels it here by the "id" extra.
        int button = intent.getIntExtra("btn", 0);
        boolean dismiss = ActionHelper.DISMISS.equals(intent.getAction());
        if (dismiss || button != 0) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(intent.getIntExtra("id", 0));
        }
        // The sticky action only dismisses: it is neither tracked nor opened.
        if (dismiss) {
            return;
        }
        boolean track = "1".equals(intent.getStringExtra("clickFlag"));
        if (track) {
            // A queued click goes again without this tap's link, type and title.
            lastLink = lastType = lastTitle = null;
            // This happens before the new values are set, so the resent click goes without them;
            // setting them first would send this tap's link with the queued click.
            resendOfflineClick(context);
        }
        lastLink = intent.getStringExtra("url");
        lastType = intent.getStringExtra("type");
        lastTitle = intent.getStringExtra("title");
        if (track) {
            new NotificationClickTask(button, context, intent.getStringExtra("cid"), intent.getStringExtra("rid"),
                    NotificationHelper.pushType, NotificationHelper.trackUrl, -1).run();
        }
        // "YES" comes from NotificationHelper.getUrlType for a button without a URL, so after
        // tracking there is nothing to open.
        if ("YES".equals(lastType)) {
            return;
        }
        // With no link the app's launch intent is used; that can be null when the package has no
        // launcher activity, which the check below covers.
        Intent open = lastLink == null || lastLink.isEmpty() ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(lastLink));
        if (open != null) {
            // NEW_TASK is needed when handle runs from NotificationReceiver, whose context is not
            // an activity.
            context.startActivity(open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Sends the oldest click that could not be sent again; once sent it leaves the queue. */
    private static void resendOfflineClick(Context context) {
        try {
            // Index 0 is the oldest click, because storeOfflineClick appends. An empty stored
            // value is not valid JSON and an empty array has no index 0; both throw JSONException.
            // Only one click is resent per tap.
            JSONObject click = new JSONArray(Prefs.getInstance(context).getValue("iZ_Notification_Click_Offline")).getJSONObject(0);
            new NotificationClickTask(click.optInt("btn"), context, click.optString("cid"), click.optString("rid"),
                    NotificationHelper.pushType, click.optString("url"), 0).run();
        } catch (JSONException e) {
            // Nothing is queued.
        }
    }
}
