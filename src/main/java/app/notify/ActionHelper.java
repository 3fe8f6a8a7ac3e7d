/*
 * Builds the explicit intent for the sticky action, aimed at NotificationReceiver with the DISMISS
 * action.
 */
package app.notify;

import android.content.Intent;

import com.miretix.NotificationReceiver;
import com.miretix.SdkContext;

/**
 * The sticky action's intent: a broadcast to the app's own receiver that dismisses the
 * notification.
 */
public abstract class ActionHelper {
    public static final String DISMISS = "app.notify.DISMISS";

    public static Intent getStickyIntent(NotificationData payload, int notificationId) {
        // Carries the notification id as the "id" extra; the payload argument is not read.
        return new Intent(SdkContext.appContext, NotificationReceiver.class).setAction(DISMISS).putExtra("id", notificationId);
    }
}
