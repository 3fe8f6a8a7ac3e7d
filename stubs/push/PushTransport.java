package push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import app.notify.NotificationData;
import app.notify.NotificationExecutor;
import app.notify.NotificationRunnable;

/**
 * Stand-in for the push transport (the messaging service that delivers a message to the device),
 * which can't be had here. deliver is its receipt of a message: it hands the message's data to the
 * app's notification code, as that service would.
 */
public final class PushTransport {

    public static void deliver(Context context, Map<String, String> data) {
        NotificationData payload = new NotificationData(data);
        new NotificationExecutor(context.getApplicationContext()).execute(payload, new Handler(Looper.getMainLooper()), new NotificationRunnable(payload));
    }
}
