/*
 * Sends one "view" event for a notification: when run, it gathers the stored pid, the click id,
 * the notification id, the push type and a fixed version into a form map and posts it to the given
 * url. The parameters are read when run executes, not when the task is built, so the stored pid is
 * whatever Prefs holds at that moment. Only a failed post has an effect here: it is logged
 * together with the map.
 */
package com.miretix;

import app.notify.Prefs;

import java.util.HashMap;

public final class ImpressionTask implements Runnable {
    public final String clickId;
    public final String notificationId;
    public final String pushType;
    public final String url;

    public ImpressionTask(String clickId, String notificationId, String pushType, String url) {
        this.clickId = clickId;
        this.notificationId = notificationId;
        this.pushType = pushType;
        this.url = url;
    }

    @Override
    public final void run() {
        final Prefs prefs = Prefs.getInstance(SdkContext.context);
        // Keys match the click task's map except "op", which tells the server this is a view
        // rather than a click.
        final HashMap<String, String> map = new HashMap<>();
        map.put("pid", prefs.getString("pid"));
        map.put("cid", clickId);
        map.put("bKey", NotificationUtils.getBKey(SdkContext.context));
        map.put("rid", notificationId);
        map.put("op", "view");
        map.put("push_type", pushType);
        map.put("ver", "2.6.6");

        // The third argument is passed as null; the anonymous callback decides what a failure
        // does.
        ApiClient.post(url, map, null, new ApiClient.ApiCallback() {
            @Override
            public final void onFailure(int statusCode, String message, Throwable throwable) {
                super.onFailure(statusCode, message, throwable);
                // The map's toString joined with "Failure" makes the logged message, so the log
                // entry shows every parameter that was sent.
                NotificationUtils.logError(SdkContext.context, map + "Failure",
                        "NotificationEventManager", "impressionNotification");
            }

            @Override
            public final void onSuccess(String response) {
                super.onSuccess(response);
            }
        });
    }

}
