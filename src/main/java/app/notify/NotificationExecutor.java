/*
 * Loads a notification's icon and image bitmaps on a background thread, stores them on the
 * NotificationData, and then posts the given runnable to the handler so it can read the loaded
 * bitmaps. Each call creates its own single-thread executor and shuts it down right after
 * submitting. Nothing happens when the context is null. Failures are passed to
 * NotificationUtils.handleException rather than thrown.
 */
package app.notify;

import android.content.Context;
import android.os.Handler;

import com.miretix.NotificationUtils;
import com.miretix.SdkContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NotificationExecutor {
    public final Context context;

    public NotificationExecutor(Context context) {
        this.context = context;
    }

    public final void execute(NotificationData notificationData, Handler handler, Runnable notificationRunnable) {
        if (context != null) {
            try {
                // A fresh executor per call means loads for different notifications don't wait on
                // each other.
                ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
                // Images are loaded off the main thread, then the notification is posted through the handler
                backgroundExecutor.submit(() -> {
                    try {
                        String largeIcon = notificationData.getIconUrl();
                        String image = notificationData.getImageUrl();

                        // A null or empty URL leaves that bitmap unset, so the runnable reads null
                        // for it.
                        if (largeIcon != null && !largeIcon.isEmpty()) {
                            notificationData.setIconBitmap(NotificationUtils.getBitmapFromUrl(largeIcon));
                        }
                        if (image != null && !image.isEmpty()) {
                            notificationData.setImageBitmap(NotificationUtils.getBitmapFromUrl(image));
                        }

                        // Posting comes after both loads, so the runnable sees the bitmaps; if a
                        // load throws, the catch skips the post and no notification is shown.
                        handler.post(notificationRunnable);
                    } catch (Exception e) {
                        NotificationUtils.handleException(SdkContext.appContext, e.toString(), "NotificationExecutorService", "executeNotification");
                    }
                });

                // shutdown lets the submitted task finish but accepts no further tasks.
                backgroundExecutor.shutdown();
            } catch (Exception e) {
                NotificationUtils.handleException(SdkContext.appContext, e.toString(), "NotificationExecutorService", "executeNotification");
            }
        }
    }
}
