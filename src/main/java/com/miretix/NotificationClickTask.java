/*
 * Sends one notification click to the server and keeps a persistent queue of failed clicks under
 * the "iZ_Notification_Click_Offline" preference. On failure the click is added to that stored
 * JSON array unless one with the same notification id is already there. On success, a task built
 * to resend a queued click removes that entry by its index. The tasks share the queue only through
 * Prefs, so one task's writes change the indexes later tasks see.
 */
package com.miretix;

import app.util.Logger;
import app.notify.Prefs;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONArray;

public final class NotificationClickTask implements Runnable {
    public final int offlineIndex;
    public final int buttonId;
    public final Context context;
    public final String clickId;
    public final String notificationId;
    public final String pushType;
    public final String url;

    public NotificationClickTask(int buttonId, Context context, String clickId,
                                 String notificationId, String pushType, String url, int offlineIndex) {
        this.context = context;

        this.clickId = clickId;
        this.notificationId = notificationId;
        this.pushType = pushType;
        this.buttonId = buttonId;
        this.url = url;
        // The index of the queued click this one sends again; a negative index means none, and
        // onSuccess touches the queue only for indexes of 0 or more.
        this.offlineIndex = offlineIndex;
    }


    @Override
    public final void run() {
        final Prefs prefs = Prefs.getInstance(context);
        // Built afresh on each run, so a retried task sends the current TargetActivity link, type
        // and title, not those from when the click was first made.
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", prefs.getString("pid"));
        map.put("ver", "2.6.6");
        map.put("cid", clickId);
        map.put("bKey", NotificationUtils.getBKey(context));
        map.put("rid", notificationId);
        map.put("push_type", pushType);
        map.put("op", "click");
        map.put("ln", TargetActivity.lastLink);
        map.put("ap", TargetActivity.lastType);
        map.put("ti", TargetActivity.lastTitle);
        // A buttonId of 0 means the body of the notification was clicked, so "btn" is left out;
        // for example 2 becomes "btn"="2".
        if (buttonId != 0) map.put("btn", buttonId + "");

        Logger.log(SdkContext.context, String.valueOf(map), "clickData");

        ApiClient.post(url, map, null, new ApiClient.ApiCallback() {
            @Override
            public final void onFailure(int statusCode, String message, Throwable throwable) {
                super.onFailure(statusCode, message, throwable);
                try {
                    // Queue the click for a later retry unless this notification is already queued
                    if (!prefs.getValue("iZ_Notification_Click_Offline").isEmpty()) {
                        JSONArray offlineClick = new JSONArray(prefs.getValue("iZ_Notification_Click_Offline"));
                        // Duplicates are found by text match on the serialized array: for
                        // notification id 42 it looks for "rid":"42" anywhere in the JSON, so it
                        // depends on the stored entries keeping that exact key and quoting.
                        String searchString = "\"rid\":\"" + (notificationId) + "\"";
                        if (!offlineClick.toString().contains(searchString)) {
                            NotificationUtils.
                                    storeOfflineClick(context, url, "iZ_Notification_Click_Offline", notificationId, clickId, buttonId);
                        }
                    } else {
                        NotificationUtils.
                                storeOfflineClick(context, url, "iZ_Notification_Click_Offline", notificationId, clickId, buttonId);
                    }
                } catch (Exception e) {
                    // A stored value that is not valid JSON makes the JSONArray constructor throw;
                    // it ends up here and the click is not queued.
                    NotificationUtils.logError
                            (SdkContext.context, e.toString(), "NotificationActionManager", "notificationClickAPI->onFailure");
                }
            }

            @Override
            public final void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    // A fresh click (negative index) or an empty queue leaves the stored array
                    // untouched.
                    if (!(prefs.getValue("iZ_Notification_Click_Offline").isEmpty())
                            && offlineIndex >= 0) {
                        JSONArray offlineClick = new JSONArray(prefs.getValue("iZ_Notification_Click_Offline"));
                        // The index is trusted as it stands; if earlier removals have shifted the
                        // array since this task was made, a different entry is removed.
                        offlineClick.remove(offlineIndex);

                        // Writing the shortened array back is what stops the same click from being
                        // resent on the next retry pass.
                        prefs.putString("iZ_Notification_Click_Offline", offlineClick.toString());
                    }

                } catch (Exception e) {
                    NotificationUtils.logError
                            (SdkContext.context, e.toString(), "NotificationActionManager", "notificationClickAPI");
                }
            }
        });
    }
}
