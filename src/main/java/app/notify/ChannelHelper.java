/*
 * Gives every push notification the same channel id, creating the channel first on devices that
 * support channels.
 */
package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The one channel that push notifications are posted on; created on Android O and later.
 */
public abstract class ChannelHelper {
    public static final String CHANNEL_ID = "push";

    public static String getChannelId(Context context, NotificationManager manager, NotificationData payload) {
        // Below API 26 channels do not exist, so the id is returned without creating anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every call; creating a channel that already exists with the same values has
            // no effect. The payload is not read.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(NotificationStrings.channelName), NotificationManager.IMPORTANCE_HIGH));
        }
        return CHANNEL_ID;
    }
}
